// Part of the stand-in backend (stubs/server): the holiday packages and enquiries of the agent database.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

class HolidayService extends Service {
    HolidayService(StandInServer server) {
        super(server);
        on("getPackagesList", request -> packagesList());
        on("getPackagesDetials", request -> packageDetails(request.optString("PackageId")));
        on("sendPackageRequest", this::packageRequest);
        on("submitHoldiayQuery", this::tourQuery);
    }

    private static JSONObject packageById(String id) throws Exception {
        JSONArray all = new JSONArray(Store.data("holidays.json"));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("holiday_id").equals(id)) return all.getJSONObject(i);
        }
        return null;
    }

    private JSONObject packagesList() throws Exception {
        JSONArray all = new JSONArray(Store.data("holidays.json")), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            list.put(Json.obj("holiday_id", p.get("holiday_id"), "holiday_name", p.get("holiday_name"),
                    "holiday_feature_image", p.get("holiday_feature_image"), "holiday_start_price", p.get("holiday_start_price")));
        }
        return Json.ok(Json.obj("packageData", list));
    }

    private JSONObject packageDetails(String id) throws Exception {
        JSONObject p = packageById(id);
        if (p == null) return Json.fail("2", "Package not found");
        JSONObject booking = Json.obj("holiday_name", p.get("holiday_name"), "holiday_long_description",
                p.get("holiday_long_description"), "holiday_start_price", p.get("holiday_start_price"),
                "holiday_policy", p.get("holiday_policy"));
        return Json.ok(Json.obj("PackageDetials", Json.obj("bookingdetail", booking, "Bitinerary", p.get("Bitinerary"),
                "Binclusion", p.get("Binclusion"), "Bexclusion", p.get("Bexclusion"))));
    }

    /** A custom trip asked for by a logged-in agent: stored with a new id. */
    private JSONObject packageRequest(JSONObject request) throws Exception {
        if (store.agent(request.optString("agentId")) == null) return Json.fail("4", "Invalid agent");
        return Json.ok(Json.obj("EnquiryId", store.addHolidayEnquiry(request, "package_request")));
    }

    /** A customer's enquiry about one package of the catalogue. */
    private JSONObject tourQuery(JSONObject request) throws Exception {
        if (packageById(request.optString("tour_ID")) == null) return Json.fail("2", "Tour not found");
        return Json.ok(Json.obj("EnquiryId", store.addHolidayEnquiry(request, "tour_query")));
    }
}
