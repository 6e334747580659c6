// Part of the stand-in backend (stubs/server): the flight service (search, fare quote and rule, ticketing) and the flight booking records of the agent database.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class FlightService extends Service {
    static final String FLIGHT_USER = "flight-user", FLIGHT_PASSWORD = "flight-pass", SRDV_TYPE = "MixAPI";
    private final Map<String, Map<String, JSONObject>> searches = store.flightSearches;
    private final AtomicInteger traces = new AtomicInteger();

    FlightService(StandInServer server) {
        super(server);
        on("flight/Search", this::search);
        on("flight/FareQuote", this::fareQuote);
        on("flight/FareRule", this::fareRule);
        on("flight/TicketLCC", request -> issue(request, "Ticketed"));
        on("flight/Hold", request -> issue(request, "Held"));
        on("flight/TicketGDS", this::ticketGds);
        on("InsertBooking", this::insertBooking);
        on("InsertPaxDetail", this::insertPax);
        on("InsertTempData", this::insertTempData);
        on("UpdateOBTicketStatus", request -> updateTicketStatus(request, "OB", "Ob"));
        on("UpdateIBTicketStatus", request -> updateTicketStatus(request, "IB", "Ib"));
        on("GetAllBookingsList", this::bookingsList);
        on("print_ticket", this::printTicket);
    }

    @Override
    Object handle(String path, String query, String body) throws Exception {
        if (path.equals("FullAirportCode")) return Json.ok(new JSONArray(Store.data("airports.json")));
        if (path.equals("flight/GetCalendarFare")) return calendarFare(new JSONObject(body));
        return super.handle(path, query, body);
    }

    // ---- search, calendar fares, fare quote and rule (flight search and fares) ----

    /** One-way (JourneyType 1), domestic return (onward and return lists) or international return (itineraries). */
    private JSONObject search(JSONObject request) throws Exception {
        if (!flightUser(request)) return flightError(3, "InValid Session");
        int[] pax = {request.getInt("AdultCount"), request.getInt("ChildCount"), request.getInt("InfantCount")};
        JSONArray segments = request.getJSONArray("Segments");
        JSONObject onwardSegment = segments.getJSONObject(0);
        String from = onwardSegment.getString("Origin"), to = onwardSegment.getString("Destination");
        LocalDate out = date(onwardSegment.getString("PreferredDepartureTime"));
        boolean roundTrip = "2".equals(request.optString("JourneyType")), domestic = india(from) && india(to);
        if (out.isBefore(LocalDate.now())) return flightError(2, "Departure Date can not less than today date");
        List<JSONObject> onward = flights(from, to, out, pax, cabin(onwardSegment), "OB");
        JSONArray results = new JSONArray();
        if (!roundTrip) {
            results.put(new JSONArray(onward));
        } else {
            JSONObject returnSegment = segments.getJSONObject(1);
            LocalDate back = date(returnSegment.getString("PreferredDepartureTime"));
            if (back.isBefore(out)) return flightError(2, "Departure date of 2nd segment can't be less than arrival of 1st segment.");
            List<JSONObject> inbound = flights(to, from, back, pax, cabin(returnSegment), "IB");
            if (inbound.isEmpty()) onward.clear();
            if (domestic) {
                results.put(new JSONArray(onward)).put(new JSONArray(inbound));
            } else {
                JSONArray itineraries = new JSONArray();
                for (JSONObject o : onward) for (JSONObject i : inbound) itineraries.put(itinerary(o, i, itineraries.length() + 1));
                results.put(itineraries);
            }
        }
        if (onward.isEmpty()) return flightError(25, roundTrip && !domestic ? "No Result Found" : "No Result Found.");
        String traceId = "TR" + (1000 + traces.incrementAndGet());
        Map<String, JSONObject> byIndex = new LinkedHashMap<>();
        for (int i = 0; i < results.length(); i++) {
            for (int j = 0; j < results.getJSONArray(i).length(); j++) {
                JSONObject fare = results.getJSONArray(i).getJSONObject(j);
                byIndex.put(fare.getString("ResultIndex"), fare);
            }
        }
        searches.put(traceId, byIndex);
        return Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "TraceId", traceId, "SrdvType", SRDV_TYPE,
                "Results", results);
    }

    /** The lowest one-adult fare of each of the 30 days from the asked date. */
    private JSONObject calendarFare(JSONObject request) throws Exception {
        if (!flightUser(request)) return flightError(3, "InValid Session");
        JSONObject segment = request.getJSONArray("Segments").getJSONObject(0);
        LocalDate first = date(segment.getString("PreferredDepartureTime"));
        JSONArray results = new JSONArray();
        for (LocalDate day = first; day.isBefore(first.plusDays(30)); day = day.plusDays(1)) {
            JSONObject cheapest = null;
            for (JSONObject fare : flights(segment.getString("Origin"), segment.getString("Destination"), day, new int[]{1, 0, 0}, cabin(segment), "CF")) {
                if (cheapest == null || fare.getJSONObject("Fare").getLong("PublishedFare") < cheapest.getJSONObject("Fare").getLong("PublishedFare")) cheapest = fare;
            }
            if (cheapest != null) {
                results.put(Json.obj("AirlineCode", cheapest.getString("AirlineCode"), "Fare", cheapest.getJSONObject("Fare").get("PublishedFare"),
                        "DepartureDate", day + "T00:00:00"));
            }
        }
        return Json.obj("Error", Json.obj("ErrorCode", "0", "ErrorMessage", ""), "Results", results);
    }

    private JSONObject fareQuote(JSONObject request) throws Exception {
        JSONObject fare = searchedFare(request);
        if (fare == null) return quoteError(request);
        JSONObject result = new JSONObject(fare.toString()).put("IsPriceChanged", false);
        return Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "TraceId", request.getString("TraceId"),
                "SrdvType", SRDV_TYPE, "Results", result);
    }

    private JSONObject fareRule(JSONObject request) throws Exception {
        JSONObject fare = searchedFare(request);
        if (fare == null) return quoteError(request);
        StringBuilder rule = new StringBuilder();
        JSONArray directions = fare.getJSONArray("Segments");
        long adultBase = fare.getJSONArray("FareBreakdown").getJSONObject(0).getLong("BaseFare")
                / fare.getJSONArray("FareBreakdown").getJSONObject(0).getLong("PassengerCount");
        for (int i = 0; i < directions.length(); i++) {
            JSONArray legs = directions.getJSONArray(i);
            JSONObject first = legs.getJSONObject(0), last = legs.getJSONObject(legs.length() - 1);
            rule.append("<p><b>").append(first.getJSONObject("Origin").getString("AirportCode")).append("-")
                    .append(last.getJSONObject("Destination").getString("AirportCode")).append(" ")
                    .append(first.getJSONObject("Airline").getString("AirlineCode")).append(" ")
                    .append(first.getJSONObject("Airline").getString("FlightNumber")).append("</b></p>");
        }
        rule.append(fare.getBoolean("IsRefundable")
                ? "<p>Cancellation fee: Rs " + Math.min(3000, adultBase / 2) + " per passenger, up to 4 hours before departure.</p>"
                : "<p>Non-refundable: only taxes are returned on cancellation.</p>");
        rule.append("<p>Date change fee: Rs ").append(Math.min(2500, adultBase / 3)).append(" per passenger plus any fare difference.</p>");
        return Json.obj("Error", Json.obj("ErrorCode", 0, "ErrorMessage", ""), "TraceId", request.getString("TraceId"),
                "SrdvType", SRDV_TYPE, "Results", new JSONArray().put(Json.obj("FareRuleDetail", rule.toString())));
    }

    /** The result that the request's TraceId, ResultIndex and SrdvIndex name, or null. */
    private JSONObject searchedFare(JSONObject request) throws JSONException {
        Map<String, JSONObject> results = flightUser(request) ? searches.get(request.optString("TraceId")) : null;
        JSONObject fare = results == null ? null : results.get(request.optString("ResultIndex"));
        return fare != null && fare.getString("SrdvIndex").equals(request.optString("SrdvIndex")) ? fare : null;
    }

    private JSONObject quoteError(JSONObject request) {
        return searches.containsKey(request.optString("TraceId")) && flightUser(request)
                ? flightError(25, "No Result Found") : flightError(6, "Your session (TraceId) is expired.");
    }

    /** The scheduled flights from one airport to another on a day, priced for the passengers (adult, child, infant). */
    private List<JSONObject> flights(String from, String to, LocalDate day, int[] pax, int cabin, String prefix) throws JSONException {
        JSONObject schedule = new JSONObject(Store.data("flight_schedule.json"));
        JSONArray all = schedule.getJSONArray("flights");
        List<JSONObject> found = new ArrayList<>();
        for (int f = 0; f < all.length(); f++) {
            JSONObject flight = all.getJSONObject(f);
            JSONArray legs = flight.getJSONArray("Legs");
            if (!legs.getJSONObject(0).getString("From").equalsIgnoreCase(from)
                    || !legs.getJSONObject(legs.length() - 1).getString("To").equalsIgnoreCase(to)
                    || !flight.getString("Days").contains(String.valueOf(day.getDayOfWeek().getValue()))) continue;
            JSONArray priced = new JSONArray();
            LocalDateTime start = day.atTime(LocalTime.parse(legs.getJSONObject(0).getString("Dep"))), arrival = start;
            for (int l = 0; l < legs.length(); l++) {
                JSONObject leg = legs.getJSONObject(l);
                LocalDateTime dep = arrival.toLocalDate().atTime(LocalTime.parse(leg.getString("Dep")));
                if (dep.isBefore(arrival)) dep = dep.plusDays(1);
                arrival = dep.plusMinutes(leg.getInt("Minutes"));
                priced.put(Json.obj("Airline", Json.obj("AirlineCode", leg.getString("Airline"),
                                "AirlineName", schedule.getJSONObject("airlines").getString(leg.getString("Airline")), "FlightNumber", leg.getString("Number")),
                        "Origin", airport(leg.getString("From")), "Destination", airport(leg.getString("To")),
                        "DepTime", dep + ":00", "ArrTime", arrival + ":00", "Duration", leg.getInt("Minutes"),
                        "AccumulatedDuration", ChronoUnit.MINUTES.between(start, arrival)));
            }
            JSONObject fare = flight.getJSONObject("Fare");
            long base = fare.getLong("Base") * cabin, yq = fare.getLong("YQ") * cabin, tax = fare.getLong("Tax") + yq;
            long[][] perPax = {{base, tax}, {Math.round(base * 0.75), tax}, {Math.round(base * 0.1), Math.round(fare.getLong("Tax") * 0.2)}};
            JSONArray breakdown = new JSONArray();
            long baseTotal = 0, taxTotal = 0;
            for (int type = 0; type < 3; type++) {
                if (pax[type] == 0) continue;
                breakdown.put(Json.obj("PassengerType", type + 1, "PassengerCount", pax[type],
                        "BaseFare", perPax[type][0] * pax[type], "Tax", perPax[type][1] * pax[type],
                        "YQTax", type < 2 ? yq * pax[type] : 0, "AdditionalTxnFeeOfrd", 0, "AdditionalTxnFeePub", 0));
                baseTotal += perPax[type][0] * pax[type];
                taxTotal += perPax[type][1] * pax[type];
            }
            String index = prefix + (found.size() + 1);
            found.add(Json.obj("ResultIndex", index, "SrdvIndex", "SRDV-" + index, "IsRefundable", flight.getBoolean("Refundable"),
                    "IsLCC", flight.getBoolean("LCC"), "GSTAllowed", true, "IsGSTMandatory", flight.optBoolean("GSTMandatory"),
                    "AirlineCode", legs.getJSONObject(0).getString("Airline"),
                    "Fare", fare(baseTotal, taxTotal, yq * (pax[0] + pax[1])), "FareBreakdown", breakdown,
                    "Segments", new JSONArray().put(priced)));
        }
        return found;
    }

    /** An international return: the onward and the return flight as one result. */
    private static JSONObject itinerary(JSONObject onward, JSONObject back, int number) throws JSONException {
        JSONObject a = onward.getJSONObject("Fare"), b = back.getJSONObject("Fare");
        JSONArray breakdown = new JSONArray();
        for (int i = 0; i < onward.getJSONArray("FareBreakdown").length(); i++) {
            JSONObject x = onward.getJSONArray("FareBreakdown").getJSONObject(i), y = back.getJSONArray("FareBreakdown").getJSONObject(i);
            breakdown.put(new JSONObject(x.toString()).put("BaseFare", x.getLong("BaseFare") + y.getLong("BaseFare"))
                    .put("Tax", x.getLong("Tax") + y.getLong("Tax")));
        }
        String index = "IT" + number;
        return Json.obj("ResultIndex", index, "SrdvIndex", "SRDV-" + index,
                "IsRefundable", onward.getBoolean("IsRefundable") && back.getBoolean("IsRefundable"),
                "IsLCC", onward.getBoolean("IsLCC") && back.getBoolean("IsLCC"), "GSTAllowed", true,
                "IsGSTMandatory", onward.getBoolean("IsGSTMandatory") || back.getBoolean("IsGSTMandatory"),
                "AirlineCode", onward.getString("AirlineCode"),
                "Fare", fare(a.getLong("BaseFare") + b.getLong("BaseFare"), a.getLong("Tax") + b.getLong("Tax"), a.getLong("YQTax") + b.getLong("YQTax")),
                "FareBreakdown", breakdown,
                "Segments", new JSONArray().put(onward.getJSONArray("Segments").get(0)).put(back.getJSONArray("Segments").get(0)));
    }

    /** The published fare is base plus taxes; the offered fare leaves the agent a 3% commission on the base. */
    private static JSONObject fare(long base, long tax, long yq) {
        return Json.obj("BaseFare", base, "Tax", tax, "YQTax", yq, "PublishedFare", base + tax,
                "OfferedFare", base + tax - Math.round(base * 0.03));
    }

    private static JSONObject airport(String code) throws JSONException {
        JSONArray airports = new JSONArray(Store.data("airports.json"));
        for (int i = 0; i < airports.length(); i++) {
            JSONObject a = airports.getJSONObject(i);
            if (a.getString("airport_code").equalsIgnoreCase(code)) {
                return Json.obj("AirportCode", a.getString("airport_code"), "AirportName", a.getString("airport_name"),
                        "CityName", a.getString("airport_city_name"), "CountryName", a.getString("airport_country_name"));
            }
        }
        return Json.obj("AirportCode", code, "AirportName", code, "CityName", code, "CountryName", "");
    }

    private static boolean india(String code) throws JSONException {
        return airport(code).getString("CountryName").equalsIgnoreCase("INDIA");
    }

    /** Cabin class 4 (business) costs three times economy, 6 (first) five times; any other value is economy. */
    private static int cabin(JSONObject segment) {
        String cabin = segment.optString("FlightCabinClass");
        return cabin.equals("4") ? 3 : cabin.equals("6") ? 5 : 1;
    }

    /** A date sent as "yyyy-M-dTHH:mm:ss", padded or not. */
    private static LocalDate date(String text) {
        String[] parts = text.split("T")[0].split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static boolean flightUser(JSONObject request) {
        return FLIGHT_USER.equals(request.optString("UserName")) && FLIGHT_PASSWORD.equals(request.optString("Password"));
    }

    private static JSONObject flightError(int code, String message) {
        return Json.obj("Error", Json.obj("ErrorCode", code, "ErrorMessage", message), "Results", new JSONArray());
    }

    // ---- ticketing (TicketLCC, Hold, TicketGDS) and the flight booking records ----

    /** The supplier's answer to TicketLCC and Hold: a new PNR and booking id for the quoted flight, kept with its status. */
    private JSONObject issue(JSONObject request, String status) throws Exception {
        JSONObject fare = searchedFare(request);
        if (fare == null) return supplierError(flightUser(request) ? "Your session (TraceId) is expired." : "InValid Session");
        JSONArray passengers = request.optJSONArray("Passengers");
        if (passengers == null || passengers.length() == 0) return supplierError("Passenger details are missing");
        JSONArray segments = new JSONArray();
        for (int d = 0; d < fare.getJSONArray("Segments").length(); d++) {
            JSONArray legs = fare.getJSONArray("Segments").getJSONArray(d);
            for (int l = 0; l < legs.length(); l++) {
                JSONObject leg = new JSONObject(legs.getJSONObject(l).toString()).put("FlightStatus", "Confirmed").put("Status", "HK");
                leg.getJSONObject("Airline").put("FareClass", "Y").put("OperatingCarrier", leg.getJSONObject("Airline").getString("AirlineCode"));
                for (String end : new String[]{"Origin", "Destination"}) {
                    JSONObject airport = leg.getJSONObject(end);
                    airport.put("Terminal", "1").put("CityCode", airport.getString("AirportCode"))
                            .put("CountryCode", airport.getString("CountryName").equalsIgnoreCase("India") ? "IN" : "");
                }
                segments.put(leg);
            }
        }
        JSONObject ticket;
        synchronized (store) {
            int n = store.flightTickets.size() + 1;
            String pnr = "PN" + (4100 + n), bookingId = String.valueOf(780000 + n);
            JSONArray pax = new JSONArray();
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject p = passengers.getJSONObject(i);
                pax.put(Json.obj("PaxId", i + 1, "Title", p.optString("Title"), "FirstName", p.optString("FirstName"),
                        "LastName", p.optString("LastName"), "AddressLine1", p.optString("AddressLine1"), "City", p.optString("City"),
                        "ContactNo", p.optString("ContactNo"), "Email", p.optString("Email"), "CountryName", p.optString("CountryName"),
                        "CountryCode", p.optString("CountryCode"), "Nationality", p.optString("CountryCode"),
                        "Ticket", Json.obj("TicketId", bookingId + (i + 1), "TicketNumber", "", "IssueDate", Store.today()),
                        "SegmentAdditionalInfo", new JSONArray().put(Json.obj("FareBasis", "Y", "Baggage", "15 Kg", "Seat", "", "Meal", ""))));
            }
            JSONObject itinerary = Json.obj("BookingId", bookingId,
                    "Origin", segments.getJSONObject(0).getJSONObject("Origin").getString("AirportCode"),
                    "Destination", segments.getJSONObject(segments.length() - 1).getJSONObject("Destination").getString("AirportCode"),
                    "AirlineCode", fare.getString("AirlineCode"), "InvoiceNo", "INV" + bookingId, "InvoiceStatus", "Held",
                    "InvoiceCreatedOn", Store.today(), "Passenger", pax, "Segments", segments);
            ticket = Json.obj("PNR", pnr, "BookingId", bookingId, "Status", "Held", "SSRDenied", "false", "FlightItinerary", itinerary);
            if (status.equals("Ticketed")) issueTickets(ticket);
            store.flightTickets.put(pnr, ticket);
        }
        JSONObject response = new JSONObject(ticket.toString()).put("ResponseStatus", 1)
                .put("ResultIndex", request.optString("ResultIndex")).put("Message", status.equals("Held") ? "Booking held" : "Ticket issued");
        return Json.obj("Error", Json.obj("ErrorCode", "0", "ErrorMessage", ""), "ResponseStatus", 1, "Response", response);
    }

    /** Tickets a held booking, found by its PNR and booking id. */
    private JSONObject ticketGds(JSONObject request) throws Exception {
        if (!flightUser(request)) return supplierError("InValid Session");
        synchronized (store) {
            JSONObject ticket = store.flightTickets.get(request.optString("PNR"));
            if (ticket == null || !ticket.getString("BookingId").equals(request.optString("BookingId"))) {
                return supplierError("No booking is held under this PNR");
            }
            boolean held = ticket.getString("Status").equals("Held");
            if (held) issueTickets(ticket);
            JSONObject response = Json.obj("TicketStatus", held ? "1" : "0", "PNR", ticket.getString("PNR"),
                    "BookingId", ticket.getString("BookingId"), "Message", held ? "Ticket issued" : "This booking is already ticketed",
                    "FlightItinerary", ticket.getJSONObject("FlightItinerary"));
            return Json.obj("Error", Json.obj("ErrorCode", "0", "ErrorMessage", held ? "" : "Already ticketed"), "Response", response);
        }
    }

    /** Marks a booking ticketed and gives each passenger a ticket number. */
    private static void issueTickets(JSONObject ticket) throws JSONException {
        ticket.put("Status", "Ticketed");
        JSONObject itinerary = ticket.getJSONObject("FlightItinerary").put("InvoiceStatus", "Ticketed");
        for (int i = 0; i < itinerary.getJSONArray("Passenger").length(); i++) {
            JSONObject ticketOf = itinerary.getJSONArray("Passenger").getJSONObject(i).getJSONObject("Ticket");
            ticketOf.put("TicketNumber", "098-" + ticketOf.getString("TicketId"));
        }
    }

    private static JSONObject supplierError(String message) {
        return Json.obj("Error", Json.obj("ErrorCode", "1", "ErrorMessage", message), "ResponseStatus", 2,
                "Response", Json.obj("ResponseStatus", 2, "Message", message));
    }

    private JSONObject insertBooking(JSONObject request) throws Exception {
        if (store.agent(request.optString("AgentID")) == null) return Json.fail("4", "Invalide Customer ID");
        JSONObject booking = new JSONObject(request.toString());
        for (String key : new String[]{"UserID", "UserType", "AppID", "AppPassword"}) booking.remove(key);
        synchronized (store) {
            String id = String.valueOf(5001 + store.flightBookings.size());
            booking.put("BookingId", id).put("BookingDate", Store.today())
                    .put("DepartCode", request.optString("DepartAirportCode")).put("ArriveCode", request.optString("ArriveAirportCode"))
                    .put("ContactEmailID", request.optString("CustomerEmail")).put("ContactPhone", request.optString("CustomerPhone"))
                    .put("OBBookingStatus", request.optString("obBookingStatus")).put("IBBookingStatus", request.optString("ibBookingStatus"))
                    .put("OBTicketPNR", request.optString("obPNR")).put("IBTicketPNR", request.optString("ibPNR"))
                    .put("Passengers", new JSONArray()).put("TempData", new JSONObject());
            store.flightBookings.add(booking);
            return Json.ok(Json.obj("BookingID", id, "RefID", id));
        }
    }

    private JSONObject insertPax(JSONObject request) throws Exception {
        JSONArray passengers = request.optJSONArray("PassegerDetail");
        if (passengers == null || passengers.length() == 0) return Json.fail("6", "No passenger details");
        synchronized (store) {
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject booking = booking(passengers.getJSONObject(i).optString("BookingId"));
                if (booking == null) return Json.fail("5", "Invalid BookingId");
                booking.getJSONArray("Passengers").put(passengers.getJSONObject(i));
            }
        }
        return Json.ok(Json.obj("Inserted", passengers.length()));
    }

    private JSONObject insertTempData(JSONObject request) throws Exception {
        synchronized (store) {
            JSONObject booking = booking(request.optString("RefId"));
            if (booking == null) return Json.fail("5", "Invalid BookingId");
            booking.getJSONObject("TempData").put(request.optString("Key"), request.optString("Data"));
            return Json.ok(Json.obj("TempDataID", booking.getString("BookingId") + "-" + request.optString("Key")));
        }
    }

    /** The status update of one leg: BookingId is the booking record's id, the leg's keys carry the ticket. */
    private JSONObject updateTicketStatus(JSONObject request, String leg, String recordLeg) throws Exception {
        synchronized (store) {
            JSONObject booking = booking(request.optString("BookingId"));
            if (booking == null) return Json.fail("5", "Invalid BookingId");
            booking.put(leg + "BookingStatus", request.optString(leg + "TicketStatus"))
                    .put(leg + "TicketPNR", request.optString(leg + "TicketPNR"))
                    .put(recordLeg + "BookingID", request.optString(leg + "TicketBookingID"))
                    .put(recordLeg + "BookError", request.optString(leg + "BookError"));
            return Json.ok(Json.obj("UpdatedID", booking.getString("BookingId")));
        }
    }

    private JSONObject bookingsList(JSONObject request) throws Exception {
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject booking : store.flightBookings) {
                if (booking.getString("AgentID").equals(request.optString("AgentID"))) list.put(booking);
            }
        }
        return list.length() == 0 ? Json.fail("4", "No bookings found") : Json.ok(list);
    }

    /** Mails the e-ticket of a booking: the booking record keeps the address it went to. */
    private JSONObject printTicket(JSONObject request) throws Exception {
        String email = request.optString("email");
        synchronized (store) {
            JSONObject booking = booking(request.optString("bookingID"));
            if (booking == null) return Json.fail("5", "Invalid BookingId");
            if (email.isEmpty()) return Json.fail("7", "No email address");
            booking.put("TicketMailedTo", email);
        }
        return Json.ok("Ticket sent to " + email);
    }

    private JSONObject booking(String id) {
        for (JSONObject booking : store.flightBookings) {
            if (booking.optString("BookingId").equals(id)) return booking;
        }
        return null;
    }
}
