// Part of the stand-in backend (stubs/server): the recharge and bill payment service and the recharge records.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recharge API under "recharge/" (its own ClientId, UserName and Password, as getApiUrlData hands
 * them out) and the agent DB calls that keep the recharge records, at the root. Operators, plans and
 * bills come from data/recharge_*.json, commissions from data/commission.json (as getRechargeFare).
 */
class RechargeService extends Service {
    static final String CLIENT_ID = "recharge-client", USER_NAME = "recharge-user", PASSWORD = "recharge-pass";
    private static final List<String> BILL_TYPES = Arrays.asList("LANDLINE", "ELECTRICITY", "GAS");
    private final Map<String, Handler> api = new HashMap<>();
    /** What is still due on each bill, by "operator|number". */
    private final Map<String, Double> dues = new HashMap<>();
    private int nextBookingId = 5001, nextRechargeId = 880001;

    RechargeService(StandInServer server) {
        super(server);
        api.put("OperatorList", request -> operatorList());
        api.put("GetOperator", request -> {
            JSONObject operator = byPrefix(request.optString("mobile"));
            return operator == null ? Json.fail("3", "Operator not found")
                    : Json.ok(Json.obj("OperatorCode", operator.getString("OperatorCode"), "OperatorName", operator.getString("OperatorName")));
        });
        api.put("GetOffer", this::offers);
        api.put("MobileRecharge", request -> recharge(request, false));
        api.put("PayBill", request -> recharge(request, true));
        api.put("FetchBill", this::fetchBill);
        on("InsertRechargeBooking", this::insertBooking);
        on("InsertRechargeTempData", this::insertTempData);
        on("getRecharge", this::getRecharge);
        on("UpdateRechargeStatus", this::updateStatus);
        on("getAllRecharge", this::allRecharges);
        on("rechargeMarginSlab", this::marginSlab);
        try {
            for (JSONObject bill : list(new JSONArray(Store.data("recharge_bills.json")))) {
                dues.put(bill.getString("Operator") + "|" + bill.getString("Number"), Double.parseDouble(bill.getString("DueAmount")));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    Object handle(String path, String query, String body) throws Exception {
        synchronized (store) {
            if (!path.startsWith("recharge/")) return super.handle(path, query, body);
            Handler handler = api.get(path.substring("recharge/".length()));
            if (handler == null) return null;
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (!CLIENT_ID.equals(request.optString("ClientId")) || !USER_NAME.equals(request.optString("UserName"))
                    || !PASSWORD.equals(request.optString("Password"))) {
                return Json.fail("2", "Invalid recharge API credentials");
            }
            return handler.answer(request);
        }
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static List<JSONObject> operators() throws Exception {
        return list(new JSONArray(Store.data("recharge_operators.json")));
    }

    private static JSONObject operator(String code) throws Exception {
        for (JSONObject operator : operators()) if (operator.getString("OperatorCode").equals(code)) return operator;
        return null;
    }

    /** The operator whose number series holds the number's first four digits. */
    private static JSONObject byPrefix(String number) throws Exception {
        if (number.length() < 4) return null;
        for (JSONObject operator : operators()) {
            JSONArray prefixes = operator.optJSONArray("Prefixes");
            for (int i = 0; prefixes != null && i < prefixes.length(); i++) {
                if (number.startsWith(prefixes.getString(i))) return operator;
            }
        }
        return null;
    }

    private JSONObject operatorList() throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject operator : operators()) {
            result.put(Json.obj("OperatorCode", operator.getString("OperatorCode"), "OperatorName", operator.getString("OperatorName"),
                    "OperatorType", operator.getString("OperatorType"), "Status", operator.getString("Status")));
        }
        return Json.ok(result);
    }

    private JSONObject offers(JSONObject request) throws Exception {
        JSONObject operator = byPrefix(request.optString("mobile"));
        JSONArray plans = operator == null ? null
                : new JSONObject(Store.data("recharge_plans.json")).optJSONArray(operator.getString("OperatorCode"));
        return plans == null ? Json.fail("3", "No plans found for this number") : Json.ok(Json.obj("plans", plans));
    }

    /** MobileRecharge and PayBill: checks the request against the operator, plan or bill, and settles the booking. */
    private JSONObject recharge(JSONObject request, boolean bill) throws Exception {
        JSONObject booking = store.recharges.get(request.optString("RefID"));
        if (booking == null) return Json.obj("Error", Json.obj("ErrorCode", "4", "ErrorMessage", "Unknown reference"));
        JSONObject operator = operator(request.optString("Operator"));
        double amount = parse(request.optString("Amount"));
        String key = request.optString("Operator") + "|" + request.optString("Number"), error = null;
        if (operator == null || !operator.getString("Status").equals("Active")) error = "Operator not available";
        else if (BILL_TYPES.contains(operator.getString("OperatorType")) != bill) error = "Wrong service for this operator";
        else if (!(amount > 0)) error = "Invalid amount";
        else if (bill && !dues.containsKey(key)) error = "Invalid account number";
        else if (bill && dues.get(key) <= 0) error = "No bill due for this account";
        else if (!bill && !planAmounts(operator).isEmpty() && !planAmounts(operator).contains(amount)) {
            error = "Invalid recharge amount for " + operator.getString("OperatorName");
        }
        String status = error != null ? "Fail" : operator.optBoolean("Queued") ? "Pending" : "Success";
        String rechargeId = error != null ? "" : "OP" + nextRechargeId++;
        if (error == null && bill) dues.put(key, Math.max(0, dues.get(key) - amount));
        if (error != null && booking.getString("reculst_status").equals("Pending")) {
            store.credit(booking.getString("AgentId"), booking.getDouble("AgentFare"),
                    "Refund Recharge (ID-" + booking.getString("BookingID") + ")");
        }
        booking.put("reculst_status", status).put("reculst_transaction_id", rechargeId);
        return Json.obj("Error", Json.obj("ErrorCode", error == null ? "0" : "1", "ErrorMessage", error == null ? "" : error),
                "Result", Json.obj("Status", status, "Request", Json.obj("RechargeID", rechargeId)));
    }

    private static List<Double> planAmounts(JSONObject operator) throws Exception {
        JSONArray plans = new JSONObject(Store.data("recharge_plans.json")).optJSONArray(operator.getString("OperatorCode"));
        List<Double> amounts = new ArrayList<>();
        for (int i = 0; plans != null && i < plans.length(); i++) amounts.add(parse(plans.getJSONObject(i).getString("Amount")));
        return amounts;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private JSONObject fetchBill(JSONObject request) throws Exception {
        String operator = request.optString("Operator"), number = request.optString("Number");
        Double due = dues.get(operator + "|" + number);
        String error = due == null ? "Invalid consumer number" : due <= 0 ? "No bill due for this consumer number" : null;
        if (error != null) {
            return Json.obj("Result", Json.obj("Status", "Fail"), "Error", Json.obj("ErrorCode", "1", "ErrorMessage", error));
        }
        for (JSONObject bill : list(new JSONArray(Store.data("recharge_bills.json")))) {
            if (bill.getString("Operator").equals(operator) && bill.getString("Number").equals(number)) {
                return Json.ok(Json.obj("Status", "Success", "DueAmount", Store.money(due), "DueDate", bill.getString("DueDate"),
                        "CustomerName", bill.getString("CustomerName"), "BillNo", bill.getString("BillNo")));
            }
        }
        return null;
    }

    private JSONObject insertBooking(JSONObject request) throws Exception {
        if (store.agent(request.optString("AgentId")) == null) return Json.fail("4", "Invalide Customer ID");
        String id = String.valueOf(nextBookingId++);
        store.recharges.put(id, Json.obj("BookingID", id, "AgentId", request.getString("AgentId"),
                "AgentFare", request.optDouble("AgentFare"), "reculst_transaction_id", "",
                "reculst_mobile_account_number", request.optString("MobileAccountNo"),
                "reculst_mobile_account_type", request.optString("MobileAccountType"),
                "reculst_operator_name", request.optString("OperatorName"), "reculst_operator_id", request.optString("OperatorId"),
                "reculst_customer_fare", request.optString("CustomerFare"),
                "reculst_agent_commission", Store.money(request.optDouble("AgentComission", 0)),
                "reculst_entry_date", Store.today(), "reculst_status", request.optString("Status", "Pending")));
        return Json.ok(Json.obj("BookingID", id));
    }

    private JSONObject insertTempData(JSONObject request) throws Exception {
        JSONObject booking = store.recharges.get(request.optString("BookingId"));
        if (booking == null) return Json.fail("4", "Unknown booking");
        booking.put(request.getString("reTempKey"), request.getJSONObject("reTempData"));
        return Json.ok("Success");
    }

    /** The operator's answer for a booking; a queued recharge is confirmed when asked after. */
    private JSONObject getRecharge(JSONObject request) throws Exception {
        JSONObject booking = store.recharges.get(request.optString("RefId"));
        if (booking == null) return Json.fail("4", "Unknown booking");
        if (booking.getString("reculst_status").equals("Pending") && !booking.getString("reculst_transaction_id").isEmpty()) {
            booking.put("reculst_status", "Success");
        }
        return Json.ok(Json.obj("RechargeData", Json.obj("reculst_status", booking.getString("reculst_status"),
                "reculst_transaction_id", booking.getString("reculst_transaction_id"))));
    }

    private JSONObject updateStatus(JSONObject request) throws Exception {
        JSONObject booking = store.recharges.get(request.optString("BookingId"));
        if (booking == null) return Json.fail("4", "Unknown booking");
        booking.put("reculst_status", request.getString("Status"));
        if (!request.optString("RechargeID").isEmpty()) booking.put("reculst_transaction_id", request.getString("RechargeID"));
        return Json.ok("Success");
    }

    private static final String[] RECORD_KEYS = {"reculst_transaction_id", "reculst_mobile_account_number",
            "reculst_mobile_account_type", "reculst_operator_name", "reculst_operator_id", "reculst_customer_fare",
            "reculst_agent_commission", "reculst_entry_date", "reculst_status"};

    private JSONObject allRecharges(JSONObject request) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject booking : store.recharges.values()) {
            if (!booking.getString("AgentId").equals(request.optString("agentId"))) continue;
            JSONObject row = new JSONObject();
            for (String key : RECORD_KEYS) row.put(key, booking.getString(key));
            rows.add(row);
        }
        if (rows.isEmpty()) return Json.fail("1", "No recharge found");
        Collections.reverse(rows);
        return Json.ok(Json.obj("RechargeData", new JSONArray(rows)));
    }

    /** The agent's commission per active operator, from the same table as getRechargeFare. */
    private JSONObject marginSlab(JSONObject request) throws Exception {
        if (store.agent(request.optString("agentId")) == null) return Json.fail("4", "Invalide Customer ID");
        JSONObject table = new JSONObject(Store.data("commission.json"));
        JSONArray slab = new JSONArray();
        for (JSONObject operator : operators()) {
            if (!operator.getString("Status").equals("Active")) continue;
            JSONObject rates = table.optJSONObject(operator.getString("OperatorCode"));
            slab.put(Json.obj("recudsaopr_operator_name", operator.getString("OperatorName"),
                    "recudsaopr_operator_type", operator.getString("OperatorType"),
                    "recudsaopr_commission", Store.money((rates == null ? table.getJSONObject("all") : rates).getDouble("agentCommission")),
                    "recudsaopr_commission_type", "Percent"));
        }
        return Json.ok(Json.obj("MarginSlab", slab));
    }
}
