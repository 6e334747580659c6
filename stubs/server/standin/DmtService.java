// Part of the stand-in backend (stubs/server): the money transfer (DMT) service: customers, beneficiaries, transfers.
// The agent database keeps the app's records (dmt_* at the root, rows in the Store); the provider under
// "dmt/" registers customers by OTP (sent by SMS through the store's outbox), beneficiaries and transfers.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class DmtService extends Service {
    static final String CLIENT_ID = "dmt-client", USER_NAME = "dmt-user", PASSWORD = "dmt-pass";
    private static final String[][] CUSTOMER_FIELDS = {{"firstName", "first_name"}, {"lastName", "last_name"},
            {"email", "email"}, {"remark", "remark"}, {"address1", "address1"}, {"address2", "address2"},
            {"city", "city"}, {"state", "state"}, {"country", "country"}, {"pin", "pin"}};

    /** Provider endpoints, which take the DMT credentials (ClientId, UserName, Password) instead of UserID. */
    private final Map<String, Handler> provider = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>(), refIds = new HashSet<>();
    private final Map<String, JSONObject> providerBeneficiaries = new HashMap<>(), temp = new HashMap<>();
    private final Random random = new Random();

    DmtService(StandInServer server) {
        super(server);
        on("dmt_add_customer", this::addCustomer);
        on("dmt_edit_customer", this::editCustomer);
        on("dmt_otp_customer_status", this::customerStatus);
        on("dmt_get_all_customer", r -> list(store.dmtCustomers, "dmcusli_agent_id", r.optString("agentId"), "CustomerData", "No customer found"));
        on("dmt_get_customerbyMobile", this::customerByMobile);
        on("dmt_add_beneficiary", this::addBeneficiary);
        on("dmt_get_beneficiary", this::beneficiaries);
        on("dmt_transaction", this::transaction);
        on("dmt_add_temp", this::addTemp);
        on("dmt_trans_status", this::transStatus);
        on("dmt_get_all_transaction", this::transactions);
        provider.put("getAllBank", r -> Json.ok(Json.obj("BankList", new JSONArray(Store.data("dmt_banks.json")))));
        provider.put("dmt/AddCustomer", this::registerCustomer);
        provider.put("dmt/GenerateOtp", this::generateOtp);
        provider.put("dmt/AddCustomerConfirm", this::confirmCustomer);
        provider.put("dmt/AddBeneficiary", this::registerBeneficiary);
        provider.put("dmt/Transaction", this::transfer);
    }

    @Override
    Object handle(String path, String query, String body) throws Exception {
        synchronized (store) {
            Handler handler = provider.get(path);
            if (handler == null) return super.handle(path, query, body);
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            if (!CLIENT_ID.equals(request.optString("ClientId")) || !USER_NAME.equals(request.optString("UserName"))
                    || !PASSWORD.equals(request.optString("Password"))) {
                return providerReply("1", "Invalid DMT credentials", null);
            }
            return handler.answer(request);
        }
    }

    /** The provider's reply: the base shape plus Error.ErrorMessage, which its callers read. */
    private static JSONObject providerReply(String code, String message, Object result) throws Exception {
        JSONObject reply = Json.reply(code, message, result);
        reply.getJSONObject("Error").put("ErrorMessage", message);
        return reply;
    }

    // ---- agent database: customers ----

    private JSONObject addCustomer(JSONObject r) throws Exception {
        String mobile = r.optString("mobile").trim();
        if (store.agent(r.optString("agentId")) == null) return Json.fail("4", "Invalid agent");
        if (mobile.isEmpty() || find(store.dmtCustomers, "dmcusli_mobile", mobile) != null) {
            return Json.fail("2", "Customer already exists with this mobile");
        }
        JSONObject customer = Json.obj("dmcusli_id", String.valueOf(store.dmtCustomers.size() + 1),
                "dmcusli_agent_id", r.optString("agentId"), "dmcusli_dsa_id", r.optString("dsaId"), "dmcusli_mobile", mobile,
                "dmcusli_status", "Inactive", "dmcusli_otp_verification", "Pending", "dmcusli_entry_date", Store.today());
        fill(customer, r);
        store.dmtCustomers.add(customer);
        return Json.ok(Json.obj("CustID", customer.getString("dmcusli_id")));
    }

    private JSONObject editCustomer(JSONObject r) throws Exception {
        JSONObject customer = find(store.dmtCustomers, "dmcusli_id", r.optString("customerId"));
        if (customer == null) return Json.fail("4", "Customer not found");
        fill(customer, r);
        return Json.ok(Json.obj("CustID", customer.getString("dmcusli_id")));
    }

    private static void fill(JSONObject customer, JSONObject r) throws Exception {
        for (String[] field : CUSTOMER_FIELDS) customer.put("dmcusli_" + field[1], r.optString(field[0]));
    }

    private JSONObject customerStatus(JSONObject r) throws Exception {
        JSONObject customer = find(store.dmtCustomers, "dmcusli_id", r.optString("CustomerID"));
        if (customer == null) return Json.reply("4", "Customer not found", Json.obj("Status", "Failed"));
        customer.put("dmcusli_otp_verification", r.optString("verificationStatus"));
        if (r.optString("verificationStatus").equals("Success")) customer.put("dmcusli_status", r.optString("customerStatus", "Active"));
        return Json.ok(Json.obj("Status", "Success"));
    }

    private JSONObject customerByMobile(JSONObject r) throws Exception {
        JSONObject customer = find(store.dmtCustomers, "dmcusli_mobile", r.optString("customerMobile").trim());
        return customer == null ? Json.reply("4", "Customer not found", new JSONObject()) : Json.ok(Json.obj("CustomerData", customer));
    }

    // ---- agent database: beneficiaries ----

    private JSONObject addBeneficiary(JSONObject r) throws Exception {
        JSONObject customer = find(store.dmtCustomers, "dmcusli_id", r.optString("customerId"));
        if (customer == null) return Json.fail("4", "Customer not found");
        String id = String.valueOf(store.dmtBeneficiaries.size() + 1), now = Store.today();
        store.dmtBeneficiaries.add(Json.obj("dmtbene_id", id, "dmtbene_entry_date", now, "dmtbene_update_date", now,
                "dmtbene_dsa_id", r.optString("dsaId"), "dmtbene_agent_id", r.optString("agentId"),
                "dmtbene_customer_id", customer.getString("dmcusli_id"), "dmtbene_status", "Active", "dmtbene_verification", "Success",
                "dmtbene_customer_name", r.optString("customerName"), "dmtbene_customer_mobile", r.optString("customerMobile"),
                "dmtbene_beneficiary_mobile", r.optString("benefMobile"), "dmtbene_beneficiary_name", r.optString("benefName"),
                "dmtbene_beneficiary_id", r.optString("benefId"), "dmtbene_account_number", r.optString("benefAccountNumber"),
                "dmtbene_account_type", r.optString("benefAccountType"), "dmtbene_bank_name", r.optString("benefBankName"),
                "dmtbene_ifsc", r.optString("benefIfsc"), "dmtbene_remark", r.optString("benefRemark"), "dmtbene_mod", "app"));
        return Json.ok(Json.obj("srdvBenefID", id));
    }

    private JSONObject beneficiaries(JSONObject r) throws Exception {
        String customerId = r.optString("customerId");
        if (find(store.dmtCustomers, "dmcusli_id", customerId) == null) return Json.reply("4", "Customer not found", Json.obj("Status", "Failed"));
        JSONArray rows = new JSONArray();
        for (JSONObject row : store.dmtBeneficiaries) if (row.getString("dmtbene_customer_id").equals(customerId)) rows.put(row);
        return Json.ok(Json.obj("Status", "Success", "beneficiary", rows));
    }

    // ---- agent database: transfers ----

    private JSONObject transaction(JSONObject r) throws Exception {
        if (find(store.dmtCustomers, "dmcusli_id", r.optString("customerId")) == null) return Json.fail("4", "Customer not found");
        if (Double.parseDouble(r.optString("amount", "0")) <= 0) return Json.fail("5", "Invalid amount");
        String id = String.valueOf(store.dmtTransactions.size() + 1);
        store.dmtTransactions.add(Json.obj("dmttran_id", id, "dmttran_entry_date", Store.today(), "dmttran_dsa_id", r.optString("dsaId"),
                "dmttran_agent_id", r.optString("agentId"), "dmttran_customer_id", r.optString("customerId"),
                "dmttran_srdv_benef_id", r.optString("srdvBenefID"), "dmttran_server_benef_id", r.optString("serverBenefID"),
                "dmttran_customer_name", r.optString("customerName"), "dmttran_customer_mobile", r.optString("customerMobile"),
                "dmttran_beneficiary_mobile", r.optString("beneficiaryMobile"), "dmttran_beneficiary_name", r.optString("beneficiaryName"),
                "dmttran_account_number", r.optString("accountNumber"), "dmttran_account_type", r.optString("accounttType"),
                "dmttran_bank_name", r.optString("bankName"), "dmttran_ifsc", r.optString("ifsc"), "dmttran_remark", r.optString("remark"),
                "dmttran_payment_mode", r.optString("paymentMode"), "dmttran_amount", r.optString("amount"),
                "dmttran_agent_amount", r.optString("agentAmount"), "dmttran_dsa_markup", r.optString("dsaMarkup"),
                "dmttran_agent_markup", r.optString("agentMarkup"), "dmttran_status", "Pending",
                "dmttran_transaction_id", "", "dmttran_utr", ""));
        return Json.ok(Json.obj("srdvTxnId", id));
    }

    private JSONObject addTemp(JSONObject r) throws Exception {
        if (find(store.dmtTransactions, "dmttran_id", r.optString("refId")) == null) return Json.fail("4", "Transaction not found");
        JSONObject data = temp.computeIfAbsent(r.optString("refId"), id -> new JSONObject());
        data.put(r.optString("tempKey"), r.optString("tempDate"));
        return Json.ok(Json.obj("tempID", r.optString("refId") + "-" + data.length()));
    }

    private JSONObject transStatus(JSONObject r) throws Exception {
        JSONObject row = find(store.dmtTransactions, "dmttran_id", r.optString("transId"));
        if (row == null) return Json.fail("4", "Transaction not found");
        row.put("dmttran_status", r.optString("transStatus")).put("dmttran_transaction_id", r.optString("transID"))
                .put("dmttran_utr", r.optString("transUTR"));
        return Json.ok(Json.obj("Status", r.optString("transStatus")));
    }

    /** The agent's transfers, each with the provider's answer (or a note of why there is none) in dmtempda_data. */
    private JSONObject transactions(JSONObject r) throws Exception {
        JSONObject reply = list(store.dmtTransactions, "dmttran_agent_id", r.optString("agentID"), "transactions", "No transaction found");
        JSONArray rows = reply.has("Result") ? reply.getJSONObject("Result").getJSONArray("transactions") : new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            JSONObject data = temp.get(row.getString("dmttran_id"));
            String note = row.getString("dmttran_status").equals("Pending") ? "Transaction pending" : "Transaction failed";
            row.put("dmtempda_data", data != null && data.has("dmt_response") ? data.getString("dmt_response")
                    : Json.obj("Error", Json.obj("ErrorMessage", note)).toString());
            rows.put(i, row);
        }
        return reply;
    }

    // ---- provider ----

    private JSONObject registerCustomer(JSONObject r) throws Exception {
        String mobile = r.optString("Mobile").trim();
        if (mobile.isEmpty()) return providerReply("2", "Mobile number is required", null);
        if (verified.contains(mobile)) return providerReply("2", "Customer already registered", null);
        sendOtp(mobile);
        return providerReply("0", "OTP has successfully sent on your registered mobile number", null);
    }

    private JSONObject generateOtp(JSONObject r) throws Exception {
        String mobile = r.optString("Mobile").trim();
        if (verified.contains(mobile)) return providerReply("2", "Customer already verified", null);
        if (!otps.containsKey(mobile)) return providerReply("2", "Customer not registered", null);
        sendOtp(mobile);
        return providerReply("0", "OTP has successfully sent on your registered mobile number", null);
    }

    private void sendOtp(String mobile) {
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        store.sendSms(mobile, "Your money transfer registration OTP is " + otp + ". Do not share it with anyone.");
    }

    private JSONObject confirmCustomer(JSONObject r) throws Exception {
        String mobile = r.optString("Mobile").trim(), otp = otps.get(mobile);
        if (otp == null || !otp.equals(r.optString("Otp").trim())) return providerReply("3", "Invalid OTP", null);
        otps.remove(mobile);
        verified.add(mobile);
        return providerReply("0", "OTP verification successfully done!", null);
    }

    private JSONObject registerBeneficiary(JSONObject r) throws Exception {
        if (!verified.contains(r.optString("Mobile"))) return providerReply("3", "Customer not verified", null);
        JSONArray banks = new JSONArray(Store.data("dmt_banks.json"));
        boolean active = false;
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            active |= bank.getString("dmbanlst_full_name").equals(r.optString("BeneficiaryBankName")) && bank.getString("dmbanlst_status").equals("Active");
        }
        if (!active) return providerReply("4", "Bank not supported", null);
        String id = String.valueOf(70001 + providerBeneficiaries.size());
        providerBeneficiaries.put(id, Json.obj("Mobile", r.optString("Mobile"), "Account", r.optString("BeneficiaryAccountNumber")));
        return providerReply("0", "Beneficiary added successfully", Json.obj("BeneficiaryID", id));
    }

    private JSONObject transfer(JSONObject r) throws Exception {
        boolean known = false;
        for (JSONObject bene : providerBeneficiaries.values()) {
            known |= bene.getString("Mobile").equals(r.optString("Mobile")) && bene.getString("Account").equals(r.optString("BeneficiaryAccountNumber"));
        }
        if (!known) return providerReply("3", "Beneficiary not found", null);
        double amount = Double.parseDouble(r.optString("Amount", "0"));
        if (amount <= 0) return providerReply("4", "Invalid amount", null);
        if (!refIds.add(r.optString("RefID"))) return providerReply("5", "Duplicate reference id", null);
        String txn = "TXN" + (900000 + refIds.size()), utr = String.format(Locale.ROOT, "%012d", (long) (random.nextDouble() * 1e12));
        return providerReply("0", "Transaction Successful", Json.obj("TxnID", txn, "UTR", utr, "RefID", r.optString("RefID"),
                "Amount", Store.money(amount), "TransferMode", r.optString("TransferMode").equals("1") ? "NEFT" : "IMPS"));
    }

    // ---- helpers ----

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) if (row.optString(key).equals(value)) return row;
        return null;
    }

    private static JSONObject list(List<JSONObject> rows, String key, String value, String name, String none) {
        JSONArray hits = new JSONArray();
        for (JSONObject row : rows) if (row.optString(key).equals(value)) hits.put(row);
        return hits.length() == 0 ? Json.fail("4", none) : Json.ok(Json.obj(name, hits));
    }
}
