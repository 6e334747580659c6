// Part of the stand-in backend (stubs/server): the hotel service (search, hotel info, rooms, block and book) and the hotel records of the agent database.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class HotelService extends Service {
    /** Searches by TraceId: the request, the hotels found, and later the rooms offered and blocked per ResultIndex. */
    private final Map<String, JSONObject> searches = new HashMap<>();
    private final Map<String, Handler> supplier = new HashMap<>();
    private final JSONObject data = catalogue();
    private int nextTrace = 1, nextBooking = 1001, nextSupplierBooking = 880001;

    HotelService(StandInServer server) {
        super(server);
        supplier.put("hotel/Search", this::search);
        supplier.put("hotel/getHotelInfo", this::hotelInfo);
        supplier.put("hotel/GetHotelRoom", this::rooms);
        supplier.put("hotel/BlockRoom", this::block);
        supplier.put("hotel/Book", this::book);
        on("FullhotelCityCode", this::cities);
        on("InsertHotelBooking", this::insertBooking);
        on("InsertHotelPaxDetail", this::insertPax);
        on("InsertHotelTempData", this::insertTempData);
        on("UpdateHotelBookingStatus", this::updateStatus);
        on("get_hotel_booking", this::booking);
        on("sendTicket", this::sendVoucher);
        on("GetAllHotelBookingsList", this::bookingList);
    }

    private static JSONObject catalogue() {
        try {
            return new JSONObject(Store.data("hotels.json"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The supplier calls carry the hotel credentials of getApiUrlData instead of the agent database's. */
    @Override
    Object handle(String path, String query, String body) throws Exception {
        Handler handler = supplier.get(path);
        if (handler == null) return super.handle(path, query, body);
        JSONObject request = new JSONObject(body);
        if (!request.optString("UserName").equals("hotel-user") || !request.optString("Password").equals("hotel-pass")) {
            return error(1, "Invalid supplier credentials");
        }
        synchronized (store) {
            return handler.answer(request);
        }
    }

    private static JSONObject error(int code, String message) {
        return Json.obj("Error", Json.obj("ErrorCode", code, "ErrorMessage", message));
    }

    private static JSONObject wrap(String key, int code, String message) {
        return Json.obj(key, error(code, message));
    }

    private static String day(Date date, int plusDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(cal.getTime());
    }

    // ---------------- supplier API ----------------

    private JSONObject search(JSONObject r) throws Exception {
        JSONArray guests = r.optJSONArray("RoomGuests");
        int rooms = r.optInt("NoOfRooms"), nights = r.optInt("NoOfNights");
        Date in;
        try {
            in = new SimpleDateFormat("d/M/yyyy", Locale.ROOT).parse(r.optString("CheckInDate"));
        } catch (Exception e) {
            in = null;
        }
        if (guests == null || rooms < 1 || guests.length() != rooms || nights < 1 || in == null) {
            return error(2, "Please check the dates and the guests of every room");
        }
        String trace = "HTR" + nextTrace++;
        JSONObject search = Json.obj("request", r, "checkIn", day(in, 0), "checkOut", day(in, nights), "hotels", new JSONArray());
        JSONArray results = new JSONArray(), hotels = data.getJSONArray("hotels");
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject hotel = hotels.getJSONObject(i);
            JSONArray fitting = fittingRooms(hotel, guests);
            if (!hotel.getString("cityid").equals(r.optString("CityId")) || fitting.length() == 0) continue;
            long cheapest = Long.MAX_VALUE;
            for (int k = 0; k < fitting.length(); k++) cheapest = Math.min(cheapest, fitting.getJSONObject(k).getLong("perNight"));
            search.getJSONArray("hotels").put(hotel);
            JSONObject price = price(cheapest * nights * rooms);
            results.put(Json.obj("ResultIndex", String.valueOf(results.length() + 1), "SrdvIndex", "SRDV-" + hotel.getString("HotelCode"),
                    "HotelCode", hotel.getString("HotelCode"), "HotelName", hotel.getString("HotelName"), "HotelCategory", "",
                    "StarRating", hotel.getInt("StarRating"), "HotelDescription", hotel.getString("Description"), "HotelPromotion", "",
                    "HotelPolicy", "", "HotelPicture", image(hotel.getJSONArray("Images").getString(0)),
                    "HotelAddress", hotel.getString("Address"), "HotelContactNo", "", "Latitude", hotel.getString("Latitude"),
                    "Longitude", hotel.getString("Longitude"), "HotelLocation", "", "SupplierPrice", "", "Price", price));
        }
        if (results.length() == 0) return error(25, "No hotels found for this city and these guests");
        searches.put(trace, search);
        return Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "TraceId", trace, "SrdvType", "SingleTB",
                "CheckInDate", search.getString("checkIn"), "CheckOutDate", search.getString("checkOut"),
                "PreferredCurrency", "INR", "NoOfRooms", guests, "Results", results);
    }

    private String image(String file) {
        return server.baseUrl() + "hotel/images/" + file;
    }

    /** The hotel's room types that hold the fullest room of the search. */
    private static JSONArray fittingRooms(JSONObject hotel, JSONArray guests) throws Exception {
        int most = 0;
        for (int g = 0; g < guests.length(); g++) {
            JSONObject room = guests.getJSONObject(g);
            most = Math.max(most, room.optInt("NoOfAdults") + room.optInt("NoOfChild"));
        }
        JSONArray fitting = new JSONArray(), types = hotel.getJSONArray("rooms");
        for (int t = 0; t < types.length(); t++) {
            if (types.getJSONObject(t).getInt("maxGuests") >= most) fitting.put(types.getJSONObject(t));
        }
        return fitting;
    }

    /** Room price plus 12% tax is the published price; the supplier offers it to agents 10% lower. */
    private static JSONObject price(long roomPrice) {
        long tax = Math.round(roomPrice * 0.12), published = roomPrice + tax, offered = Math.round(published * 0.9);
        return Json.obj("CurrencyCode", "INR", "RoomPrice", roomPrice, "Tax", tax, "ExtraGuestCharge", 0, "ChildCharge", 0,
                "OtherCharges", 0, "Discount", 0, "PublishedPrice", published, "PublishedPriceRoundedOff", published,
                "OfferedPrice", offered, "OfferedPriceRoundedOff", offered, "AgentCommission", published - offered,
                "AgentMarkUp", 0, "ServiceTax", 0, "TDS", 0, "ServiceCharge", 0, "TotalGSTAmount", tax,
                "GST", Json.obj("CGSTAmount", tax / 2, "CGSTRate", 6, "CessAmount", 0, "CessRate", 0, "IGSTAmount", 0,
                        "IGSTRate", 0, "SGSTAmount", tax - tax / 2, "SGSTRate", 6, "TaxableAmount", roomPrice));
    }

    /** The search and hotel a call names by TraceId and ResultIndex, or null. */
    private JSONObject hotelOf(JSONObject r) throws Exception {
        JSONObject search = searches.get(r.optString("TraceId"));
        int index = r.optInt("ResultIndex");
        if (search == null || index < 1 || index > search.getJSONArray("hotels").length()) return null;
        JSONObject hotel = search.getJSONArray("hotels").getJSONObject(index - 1);
        return hotel.getString("HotelCode").equals(r.optString("HotelCode")) ? hotel : null;
    }

    private JSONObject hotelInfo(JSONObject r) throws Exception {
        JSONObject hotel = hotelOf(r);
        if (hotel == null) return wrap("HotelInfoResult", 3, "Your search has expired, please search again");
        JSONArray images = new JSONArray();
        for (int i = 0; i < hotel.getJSONArray("Images").length(); i++) images.put(image(hotel.getJSONArray("Images").getString(i)));
        JSONObject details = Json.obj("HotelCode", hotel.getString("HotelCode"), "HotelName", hotel.getString("HotelName"),
                "StarRating", hotel.getInt("StarRating"), "Description", hotel.getString("Description"), "SpecialInstructions", "",
                "HotelPolicy", "Check-in from 12:00, check-out by 11:00.", "HotelPicture", images.getString(0),
                "Address", hotel.getString("Address"), "HotelContactNo", "", "Latitude", hotel.getString("Latitude"),
                "Longitude", hotel.getString("Longitude"), "RoomData", "", "RoomFacilities", "", "PinCode", "",
                "CountryName", "India", "Services", "", "HotelFacilities", hotel.getJSONArray("Facilities"), "Images", images);
        return Json.obj("HotelInfoResult", Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""),
                "TraceId", r.optString("TraceId"), "SrdvType", "SingleTB", "ResultIndex", r.optString("ResultIndex"), "HotelDetails", details));
    }

    /** One room entry per booked room of each fitting type, with combinations of the type's entries. */
    private JSONObject rooms(JSONObject r) throws Exception {
        JSONObject hotel = hotelOf(r);
        if (hotel == null) return wrap("GetHotelRoomResult", 3, "Your search has expired, please search again");
        JSONObject search = searches.get(r.optString("TraceId")), request = search.getJSONObject("request");
        JSONArray guests = request.getJSONArray("RoomGuests"), fitting = fittingRooms(hotel, guests);
        int nights = request.getInt("NoOfNights"), n = guests.length();
        Date in = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(search.getString("checkIn"));
        JSONArray list = new JSONArray(), combinations = new JSONArray();
        for (int t = 0; t < fitting.length(); t++) {
            JSONObject type = fitting.getJSONObject(t);
            JSONArray combination = new JSONArray(), dayRates = new JSONArray();
            for (int d = 0; d < nights; d++) dayRates.put(Json.obj("Amount", type.getLong("perNight"), "Date", day(in, d)));
            String lastFree = day(in, -type.getInt("freeCancelDays"));
            for (int k = 0; k < n; k++) {
                int index = t * n + k + 1;
                combination.put(index);
                list.put(Json.obj("ChildCount", guests.getJSONObject(k).optInt("NoOfChild"), "RequireAllPaxDetails", false,
                        "RoomId", t + 1, "RoomStatus", 1, "RoomIndex", index, "RoomTypeCode", type.getString("RoomTypeCode"),
                        "RoomTypeName", type.getString("RoomTypeName"), "RatePlanCode", "RP-" + type.getString("RoomTypeCode"),
                        "RatePlan", 1, "InfoSource", "FixedCombination", "SequenceNo", String.valueOf(index), "DayRates", dayRates,
                        "SupplierPrice", "", "Price", price(type.getLong("perNight") * nights), "RoomPromotion", "",
                        "Amenities", new JSONArray().put(type.getString("Inclusion")), "Amenity", new JSONArray(),
                        "CancellationPolicies", new JSONArray()
                                .put(Json.obj("Charge", 0, "ChargeType", 1, "Currency", "INR", "FromDate", day(new Date(), 0), "ToDate", lastFree))
                                .put(Json.obj("Charge", 100, "ChargeType", 2, "Currency", "INR", "FromDate", day(in, 1 - type.getInt("freeCancelDays")), "ToDate", day(in, 0))),
                        "BedTypes", new JSONArray(), "HotelSupplements", new JSONArray(), "LastCancellationDate", lastFree,
                        "CancellationPolicy", "Free cancellation until " + lastFree + "; after that the full price is charged.",
                        "Inclusion", type.getString("Inclusion")));
            }
            combinations.put(combination);
        }
        search.put("rooms" + r.optString("ResultIndex"), list);
        return Json.obj("GetHotelRoomResult", Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "HotelRoomsDetails", list,
                "RoomCombinations", Json.obj("InfoSource", "FixedCombination", "RoomCombination", combinations)));
    }

    /** The offered rooms whose RoomIndex the request lists, or null when one is unknown or the count is not the search's. */
    private JSONArray chosenRooms(JSONObject r, JSONArray offered) throws Exception {
        JSONArray asked = r.optJSONArray("HotelRoomsDetails"), chosen = new JSONArray();
        if (offered == null || asked == null) return null;
        for (int a = 0; a < asked.length(); a++) {
            for (int o = 0; o < offered.length(); o++) {
                if (offered.getJSONObject(o).getInt("RoomIndex") == asked.getJSONObject(a).optInt("RoomIndex")) chosen.put(offered.getJSONObject(o));
            }
        }
        int rooms = searches.get(r.optString("TraceId")).getJSONObject("request").getInt("NoOfRooms");
        return chosen.length() == asked.length() && chosen.length() == rooms ? chosen : null;
    }

    private JSONObject block(JSONObject r) throws Exception {
        JSONObject hotel = hotelOf(r);
        if (hotel == null) return wrap("BlockRoomResult", 3, "Your search has expired, please search again");
        JSONObject search = searches.get(r.optString("TraceId"));
        JSONArray chosen = chosenRooms(r, search.optJSONArray("rooms" + r.optString("ResultIndex")));
        if (chosen == null) return wrap("BlockRoomResult", 2, "Please choose one room for each room searched");
        search.put("blocked", chosen).put("blockedHotel", hotel.getString("HotelCode"));
        return Json.obj("BlockRoomResult", Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "AvailabilityType", "Confirm",
                "HotelName", hotel.getString("HotelName"), "AddressLine1", hotel.getString("Address"), "StarRating", hotel.getInt("StarRating"),
                "HotelPolicyDetail", "Inclusions: " + chosen.getJSONObject(0).getString("Inclusion") + ". Check-in from 12:00, check-out by 11:00.",
                "Latitude", hotel.getString("Latitude"), "Longitude", hotel.getString("Longitude"), "BookingAllowedForRoamer", true,
                "HotelRoomsDetails", chosen, "RoomCombinations", Json.obj("InfoSource", "FixedCombination")));
    }

    /** Books the blocked rooms when every room names its guests, as many as the search had, with a lead guest, and keeps each room with its guests. */
    private JSONObject book(JSONObject r) throws Exception {
        JSONObject hotel = hotelOf(r);
        JSONObject search = hotel == null ? null : searches.get(r.optString("TraceId"));
        if (search == null || !hotel.getString("HotelCode").equals(search.optString("blockedHotel"))) {
            return wrap("BookResult", 3, "The room is not blocked, please choose it again");
        }
        JSONArray rooms = chosenRooms(r, search.optJSONArray("blocked")), guests = search.getJSONObject("request").getJSONArray("RoomGuests");
        if (rooms == null) return wrap("BookResult", 3, "The room is not blocked, please choose it again");
        for (int i = 0; i < rooms.length(); i++) {
            JSONArray pax = r.getJSONArray("HotelRoomsDetails").getJSONObject(i).optJSONArray("HotelPassenger");
            JSONObject room = guests.getJSONObject(i);
            if (pax == null || pax.length() != room.optInt("NoOfAdults") + room.optInt("NoOfChild")
                    || !pax.getJSONObject(0).optBoolean("LeadPassenger") || pax.getJSONObject(0).optString("FirstName").isEmpty()) {
                return wrap("BookResult", 4, "Guest details do not match room " + (i + 1));
            }
        }
        search.remove("blocked");
        int id = nextSupplierBooking++;
        store.hotelSupplierBookings.put(String.valueOf(id), r.getJSONArray("HotelRoomsDetails"));
        return Json.obj("BookResult", Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "BookingId", String.valueOf(id),
                "BookingRefNo", "HB" + id, "ConfirmationNo", "CNF" + id, "HotelBookingStatus", "Confirmed"));
    }

    // ---------------- agent database: hotel records ----------------

    private JSONObject cities(JSONObject r) throws Exception {
        String text = r.optString("searchText").toLowerCase(Locale.ROOT);
        JSONArray all = data.getJSONArray("cities"), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("Destination").toLowerCase(Locale.ROOT).contains(text)) found.put(all.getJSONObject(i));
        }
        return found.length() == 0 ? Json.fail("4", "No city found") : Json.ok(found);
    }

    private JSONObject insertBooking(JSONObject r) throws Exception {
        if (store.agent(r.optString("agentId")) == null || r.optString("HotelName").isEmpty()) return Json.fail("2", "Invalid booking details");
        JSONObject booking = new JSONObject(r.toString());
        for (String key : new String[]{"UserID", "UserType", "AppID", "AppPassword"}) booking.remove(key);
        synchronized (store) {
            int id = nextBooking++;
            booking.put("BookingID", id).put("RefID", r.optString("PreFix") + id).put("pax", new JSONArray()).put("temp", new JSONObject());
            store.hotelBookings.put(String.valueOf(id), booking);
            return Json.ok(Json.obj("BookingID", id, "RefID", booking.getString("RefID")));
        }
    }

    private JSONObject insertPax(JSONObject r) throws Exception {
        JSONArray pax = r.optJSONArray("PassegerDetail");
        if (pax == null || pax.length() == 0) return Json.fail("2", "No passenger details");
        synchronized (store) {
            for (int i = 0; i < pax.length(); i++) {
                JSONObject booking = store.hotelBookings.get(pax.getJSONObject(i).optString("BookingId"));
                if (booking == null) return Json.fail("4", "Booking not found");
                booking.getJSONArray("pax").put(pax.getJSONObject(i));
            }
        }
        return Json.ok("Success");
    }

    private JSONObject insertTempData(JSONObject r) throws Exception {
        synchronized (store) {
            JSONObject booking = store.hotelBookings.get(r.optString("RefId"));
            if (booking == null) return Json.fail("4", "Booking not found");
            booking.getJSONObject("temp").put(r.optString("Key"), r.optString("Data"));
        }
        return Json.ok("Success");
    }

    private JSONObject updateStatus(JSONObject r) throws Exception {
        synchronized (store) {
            JSONObject booking = store.hotelBookings.get(r.optString("bookingId"));
            if (booking == null) return Json.reply("4", "Booking not found", new JSONObject());
            booking.put("bookingStatus", r.optString("Status")).put("hotelBookingId", r.optString("hotelBookingId"))
                    .put("hotelRefNumber", r.optString("hotelRefNumber"));
            return Json.ok(Json.obj("bookingId", booking.getInt("BookingID"), "Status", booking.getString("bookingStatus")));
        }
    }

    private JSONObject booking(JSONObject r) throws Exception {
        synchronized (store) {
            JSONObject b = store.hotelBookings.get(r.optString("bookingId"));
            if (b == null) return Json.fail("4", "Booking not found");
            JSONArray pax = new JSONArray();
            for (int i = 0; i < b.getJSONArray("pax").length(); i++) {
                JSONObject p = b.getJSONArray("pax").getJSONObject(i);
                pax.put(Json.obj("hotbopax_first_name", p.optString("FirstName"), "hotbopax_last_name", p.optString("LastName"),
                        "hotbopax_type", p.optString("Type")));
            }
            return Json.ok(Json.obj("bookingData", Json.obj("hotboli_book_confim_number", b.optString("hotelRefNumber"),
                    "hotboli_booking_id", b.getInt("BookingID"), "hotboli_mobile", b.optString("phoneNo"),
                    "hotboli_email", b.optString("emailId"), "hotboli_check_in_date", b.optString("checkInDate"),
                    "hotboli_check_out_date", b.optString("checkOutDate"), "hotboli_customer_fare", b.optString("customerFare"),
                    "hotboli_booking_status", b.optString("bookingStatus")), "paxData", pax));
        }
    }

    private JSONObject sendVoucher(JSONObject r) throws Exception {
        synchronized (store) {
            JSONObject booking = store.hotelBookings.get(r.optString("bookingId"));
            if (booking == null) return Json.fail("4", "Booking not found");
            booking.put("voucherSentTo", r.optString("email"));
        }
        return Json.ok("Success");
    }

    private JSONObject bookingList(JSONObject r) throws Exception {
        JSONArray rows = new JSONArray();
        synchronized (store) {
            for (JSONObject b : store.hotelBookings.values()) {
                if (!b.optString("agentId").equals(r.optString("agentId"))) continue;
                rows.put(Json.obj("HotelName", b.optString("HotelName"), "BookingStatus", b.optString("bookingStatus"),
                        "ChackInDate", b.optString("checkInDate"), "ChackOutDate", b.optString("checkOutDate"),
                        "Location", b.optString("cityName"), "RefId", b.optString("RefID"), "Room", b.optString("Room"),
                        "Adult", b.optString("Adult")));
            }
        }
        return rows.length() == 0 ? Json.fail("4", "No booking found") : Json.ok(rows);
    }
}
