// Part of the stand-in backend (stubs/server): the bus service (search, seat layouts) and the bus and cab
// city lists of the agent database.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class BusService extends Service {
    /** The buses each search found, by its TraceID, for the seat layouts asked for afterwards. */
    private final Map<String, JSONArray> traces = new HashMap<>();

    BusService(StandInServer server) {
        super(server);
    }

    /**
     * The city lists are asked for with a fixed DSA id rather than the handed-out credentials, and
     * the seat layout with the bus credentials alone, so this service checks what each call sends.
     */
    @Override
    Object handle(String path, String query, String body) throws Exception {
        switch (path) {
            case "BusFromCityCodes":
                return Json.ok(matching(new JSONObject(body), new JSONObject(Store.data("bus.json")).getJSONArray("cities"),
                        "busodma_destination_name"));
            case "carCityList":
                return Json.ok(Json.obj("cityList", matching(new JSONObject(body), new JSONArray(Store.data("cab-cities.json")),
                        "caoncitlst_city_name")));
            case "bus/Search":
            case "bus/GetAndoridSeatLayOut":
                JSONObject request = new JSONObject(body);
                if (!"bus-client".equals(request.optString("ClientId")) || !"bus-user".equals(request.optString("UserName"))
                        || !"bus-pass".equals(request.optString("Password"))) {
                    return error("1", "Invalid bus credentials");
                }
                return path.equals("bus/Search") ? search(request) : seatLayout(request);
            default:
                return null;
        }
    }

    /** The cities whose name holds searchText (sent lowercased); all of them for none. */
    private static JSONArray matching(JSONObject request, JSONArray cities, String nameKey) throws Exception {
        String text = request.optString("searchText").toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString(nameKey).toLowerCase(Locale.ROOT).contains(text)) found.put(cities.get(i));
        }
        return found;
    }

    /** The bus's Error block carries ErrorMessage too. */
    private static JSONObject error(String code, String message) throws Exception {
        return withMessage(Json.fail(code, message), message);
    }

    private static JSONObject withMessage(JSONObject reply, String message) throws Exception {
        reply.getJSONObject("Error").put("ErrorMessage", message);
        return reply;
    }

    /** Buses of the route (by city code) that run on the weekday of depart_date. */
    private JSONObject search(JSONObject request) throws Exception {
        if (!AgentDbService.USER_ID.equals(request.optString("UserID"))) return error("1", "Invalid application credentials");
        LocalDate date;
        try {
            date = LocalDate.parse(request.optString("depart_date").split("T")[0]);
        } catch (RuntimeException e) {
            return error("3", "Invalid journey date");
        }
        JSONArray buses = new JSONObject(Store.data("bus.json")).getJSONArray("buses"), results = new JSONArray();
        for (int i = 0; i < buses.length(); i++) {
            JSONObject bus = buses.getJSONObject(i);
            if (!bus.getString("from").equals(request.optString("source_code"))
                    || !bus.getString("to").equals(request.optString("destination_code"))
                    || !bus.getJSONArray("days").toString().matches(".*\\b" + date.getDayOfWeek().getValue() + "\\b.*")) {
                continue;
            }
            LocalDate arrival = bus.getString("arrives").compareTo(bus.getString("departs")) < 0 ? date.plusDays(1) : date;
            int seats = 4 * bus.getInt("length") - bus.getJSONArray("booked").length();
            results.put(Json.obj("RouteId", bus.get("RouteId"), "BusType", bus.get("BusType"), "ServiceName", bus.get("ServiceName"),
                    "TravelName", bus.get("TravelName"), "Currency", "INR", "DepartureTime", date + "T" + bus.getString("departs") + ":00",
                    "ArrivalTime", arrival + "T" + bus.getString("arrives") + ":00", "BusSource", "1", "AvailableSeats", seats,
                    "AvailableFares", bus.get("fare"), "SrdvIndex", String.valueOf(results.length() + 1),
                    "Price", Json.obj("PublishedFare", bus.get("fare")), "CancelPolicy", new JSONArray(),
                    "BoardingPointsDetails", new JSONArray(), "DroppingPointsDetails", new JSONArray()).put("bus", bus));
        }
        if (results.length() == 0) return error("2", "No buses found on this route for " + date);
        String traceId;
        synchronized (traces) {
            traceId = "BT" + (traces.size() + 1);
            traces.put(traceId, results);
        }
        JSONArray shown = new JSONArray();
        for (int i = 0; i < results.length(); i++) {
            JSONObject row = new JSONObject(results.getJSONObject(i).toString());
            row.remove("bus");
            shown.put(row);
        }
        return withMessage(Json.ok(Json.obj("TraceID", traceId, "BusResult", shown)), "");
    }

    /**
     * The lower deck of the bus picked by TraceId and SrdvIndex: rows 0-1 and 3-4 hold the seats along
     * the bus ("row-column" names, booked ones not available), row 2 is the aisle.
     */
    private JSONObject seatLayout(JSONObject request) throws Exception {
        JSONArray results;
        synchronized (traces) {
            results = traces.get(request.optString("TraceId"));
        }
        int index = request.optInt("SrdvIndex", 0);
        if (results == null || index < 1 || index > results.length()) return error("2", "Invalid TraceId or SrdvIndex");
        JSONObject bus = results.getJSONObject(index - 1).getJSONObject("bus"), lower = new JSONObject();
        int length = bus.getInt("length");
        for (int row = 0; row < 5; row++) {
            JSONArray seats = new JSONArray();
            for (int col = 0; row != 2 && col < length; col++) {
                String name = row + "-" + col;
                seats.put(Json.obj("SeatName", name, "SeatStatus", !bus.getJSONArray("booked").toString().contains("\"" + name + "\""),
                        "Price", Json.obj("PublishedPrice", bus.get("fare"))));
            }
            lower.put("row" + row, row == 2 ? new JSONArray().put(Json.obj("SeatName", "")) : seats);
        }
        return Json.ok(Json.obj("SeatLayout", Json.obj("LowerSeat", lower)));
    }
}
