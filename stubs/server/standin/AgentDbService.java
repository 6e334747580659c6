// Part of the stand-in backend (stubs/server): the agent database API (agents, logins, wallets) and the
// configuration call getApiUrlData that hands out every service's address and credentials.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AgentDbService extends Service {
    static final String USER_ID = "b2b-app", USER_TYPE = "app", APP_ID = "agent-android", APP_PASSWORD = "app-pass-1";
    /** Password-reset OTPs by mobile, made by forgotPassword and used up by verifyOTP. */
    private final Map<String, String> resetOtps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AgentDbService(StandInServer server) {
        super(server);
        on("AgentLogin", this::login);
        on("AgentDataByAgentID", request -> agentData(request.optString("AgentID")));
        on("getBalanceLog", this::balanceLog);
        on("imageUpload", this::imageUpload);
        on("CustomerRegistration", this::customerRegistration);
        on("deductAgentBalance", this::deductBalance);
        on("insertBalanceLog", this::insertBalanceLog);
        on("getRechargeFare", this::rechargeFare);
        on("get_dmt_fare", this::dmtFare);
        on("get_flight_agent_fare", request -> Json.ok(new JSONObject(Store.data("markup.json")).getJSONObject("flight")));
        on("get_hotel_fare", request -> Json.ok(new JSONObject(Store.data("markup.json")).getJSONObject("hotel")));
        on("agentClassList", request -> Json.ok(Json.obj("classList", new JSONArray(Store.data("agent_classes.json")))));
        on("CountryList", request -> Json.ok(Json.obj("Status", "Success", "countryList", places(null))));
        on("StateList", request -> Json.ok(Json.obj("Status", "Success", "countryList", places(request.optString("CountryID")))));
        on("agenRegistrationStep1", this::registrationStep1);
        on("agenRegistrationStep2", request -> updateAgent(request.optString("AgentID"), request, "ContactPersonName",
                "ContactPersonEmail", "ContactPersonMobile", "ContactPersonDesignation", "Address", "Remark", "City", "State",
                "Country", "Pincode"));
        on("agenRegistrationStep3", request -> updateAgent(request.optString("AgentID"), request, "GstNumber", "PanNumber", "PanName"));
        on("documentUpload", this::documentUpload);
        on("getAgentDataByMobile", request -> {
            JSONObject agent = store.agentByLogin(request.optString("MobileNo"));
            return agent == null ? Json.fail("4", "No agent with this mobile number") : agentData(agent.getString("Id"));
        });
        on("sendOtp", request -> {
            store.sendSms(request.optString("MobileNo"), "Your OTP is " + request.optString("Text"));
            return Json.reply("0", "OTP sent to " + request.optString("MobileNo"), null);
        });
        on("agentRegistration", request -> register(request, request.optString("agentType").toLowerCase(Locale.ROOT), "0"));
        on("addAgent", request -> register(request, "agent", request.optString("distributorId")));
        on("agenRegistrationFeeUpdate", request -> updateAgent(request.optString("agentId"), Json.obj(
                "RegistrationFeeStatus", request.optString("registrationFeeStatus"),
                "RegistrationTxnId", request.optString("registrationTxnId")), "RegistrationFeeStatus", "RegistrationTxnId"));
        on("forgotPassword", this::forgotPassword);
        on("verifyOTP", request -> request.optString("OTP").equals(resetOtps.get(request.optString("MobileNo")))
                && resetOtps.remove(request.optString("MobileNo")) != null ? Json.reply("0", "OTP verified", null)
                : Json.fail("5", "Invalid OTP"));
        on("changePassword", this::changePassword);
        on("UpdateAgentData", this::updateAgentData);
        on("DisAgentList", this::agentList);
        on("agentAddBalance", request -> transfer(request, true));
        on("agentDebitBalance", request -> transfer(request, false));
    }

    @Override
    Object handle(String path, String query, String body) throws Exception {
        return path.equals("getApiUrlData") ? apiUrlData() : super.handle(path, query, body);
    }

    private JSONObject apiUrlData() {
        String base = server.baseUrl();
        return Json.ok(Json.obj(
                "FLIGHT", Json.obj("API_URL", base + "flight/", "ENDUSERIP", "127.0.0.1", "CLIENTID", "flight-client",
                        "USERNAME", "flight-user", "PASSWORD", "flight-pass"),
                "AGENT_DB_API", Json.obj("API_DB_URL", base, "USERID", USER_ID, "APPPASSWORD", APP_PASSWORD,
                        "APPID", APP_ID, "USERTYPE", USER_TYPE, "API_AGENT_DB_URL", base),
                "BUS", Json.obj("API_URL", base + "bus/", "CLIENTID", "bus-client", "USERNAME", "bus-user", "PASSWORD", "bus-pass"),
                "HOTEL", Json.obj("API_URL", base + "hotel/", "USERNAME", "hotel-user", "PASSWORD", "hotel-pass", "CLIENTID", "hotel-client"),
                "DMT", Json.obj("API_URL", base + "dmt/", "USERNAME", "dmt-user", "PASSWORD", "dmt-pass", "CLIENTID", "dmt-client"),
                "RECHARGE", Json.obj("API_URL", base + "recharge/", "ENDUSERIP", "127.0.0.1", "CLIENTID", "recharge-client",
                        "USERNAME", "recharge-user", "PASSWORD", "recharge-pass"),
                "SMS", Json.obj("API_URL", base + "sms/send", "AUTHKEY", "sms-key", "SENDORID", "AGENTS"),
                "PAYMENTGETWAY", Json.obj("PG_API_KEY", "pg-key", "PG_HOSTNAME", base + "pg", "PG_RETURN_URL", base + "pg/return",
                        "PG_SALT_KEY", "pg-salt", "PG_MODE", "TEST"),
                "SITEBASEURL", Json.obj("SITE_BASE_URL", base + "site/")));
    }

    private JSONObject login(JSONObject request) throws Exception {
        JSONObject agent = store.agentByLogin(request.optString("MobileNo"));
        if (agent == null || !agent.getString("Password").equals(request.optString("Password"))) {
            return Json.fail("2", "Invalid login details");
        }
        return Json.ok(Json.obj("CompanyName", agent.getString("CompanyName"), "AgentId", agent.getString("Id"),
                "Email", agent.getString("Email"), "Mobile", agent.getString("Mobile"),
                "DistributorId", agent.getString("DistributorId"), "ProfilePic", agent.optString("ProfilePic")));
    }

    private JSONObject deductBalance(JSONObject request) {
        double amount = Double.parseDouble(request.optString("DeductAmount"));
        boolean done = store.debit(request.optString("AgentID"), amount, request.optString("Remark"));
        return done ? Json.reply("0", "Success", "Success") : Json.reply("3", "Insufficient balance", "Insufficient balance");
    }

    private JSONObject insertBalanceLog(JSONObject request) throws Exception {
        JSONObject agent = store.agent(request.optString("agentId"));
        if (agent == null) return Json.fail("4", "Invalide Customer ID");
        synchronized (store) {
            store.balanceLogs.computeIfAbsent(agent.getString("Id"), id -> new ArrayList<>()).add(Json.obj(
                    "balance_log_detail", request.optString("remark"), "balance_log_debit", request.optString("amount"),
                    "balance_log_credit", "0.00", "balance_log_balance", agent.getString("Balance"),
                    "balance_log_entry_date", Store.today()));
        }
        return Json.ok("Success");
    }

    /** Prices a recharge from the operator's row of data/commission.json (percentages of the amount). */
    private JSONObject rechargeFare(JSONObject request) throws Exception {
        JSONObject table = new JSONObject(Store.data("commission.json"));
        JSONObject rates = table.optJSONObject(request.optString("operatorCode"));
        if (rates == null) rates = table.getJSONObject("all");
        double amount = Double.parseDouble(request.optString("amount", "0"));
        double agent = amount * rates.getDouble("agentCommission") / 100, dsa = amount * rates.getDouble("dsaCommission") / 100;
        return Json.ok(Json.obj("agentPrice", Store.money(amount - agent), "dsaPrice", Store.money(amount - dsa),
                "agentCommission", Store.money(agent), "dsaCommission", Store.money(dsa),
                "distributorCommission", Store.money(amount * rates.getDouble("distributorCommission") / 100)));
    }

    private JSONObject dmtFare(JSONObject request) throws Exception {
        JSONObject rule = new JSONObject(Store.data("markup.json")).getJSONObject("dmt");
        double amount = Double.parseDouble(request.optString("amount", "0"));
        double dsaMarkup = amount * rule.getDouble("dsaMarkupPercent") / 100, agentMarkup = amount * rule.getDouble("agentMarkupPercent") / 100;
        return Json.ok(Json.obj("agentAmount", Store.money(amount + dsaMarkup + agentMarkup), "dsaMarkup", Store.money(dsaMarkup),
                "dsaAmount", Store.money(amount + dsaMarkup), "agentMarkup", Store.money(agentMarkup)));
    }

    /** The countries of data/countries.json, or the states of one country when countryId is given. */
    private JSONArray places(String countryId) throws Exception {
        JSONArray countries = new JSONArray(Store.data("countries.json")), list = new JSONArray();
        for (int i = 0; i < countries.length(); i++) {
            JSONObject country = countries.getJSONObject(i);
            JSONArray states = (JSONArray) country.remove("states");
            if (countryId == null) list.put(country);
            else if (country.getString("country_id").equals(countryId)) {
                for (int j = 0; j < states.length(); j++) list.put(states.getJSONObject(j).put("country_id", countryId));
            }
        }
        return list;
    }

    /** A new agent record with an empty wallet, or null when the mobile or email is taken. */
    private JSONObject newAgent(String mobile, String email, String password, String type, String agentClass, String distributorId)
            throws Exception {
        synchronized (store) {
            if (store.agentByLogin(mobile) != null || store.agentByLogin(email) != null) return null;
            int id = 100;
            for (String key : store.agents.keySet()) id = Math.max(id, Integer.parseInt(key));
            JSONObject agent = Json.obj("Id", String.valueOf(id + 1), "EntryDate", Store.today().substring(0, 10), "Type", type,
                    "Class", agentClass, "Mobile", mobile, "Email", email, "Password", password, "Status", "1",
                    "DistributorId", distributorId, "Balance", "0.00", "CreditLimit", "0.00", "agentCapping", "0.00",
                    "agentMinValue", "0.00", "AgentLogo", "", "ProfilePic", "");
            for (String key : new String[]{"CompanyName", "OfficeMobile", "Address", "City", "State", "Country", "Pincode",
                    "PanNumber", "GstNumber", "ContactPersonName", "ContactPersonEmail", "ContactPersonMobile", "Remark"}) {
                agent.put(key, "");
            }
            store.agents.put(agent.getString("Id"), agent);
            return agent;
        }
    }

    /** Copies the given keys from values to the agent's record. */
    private JSONObject updateAgent(String id, JSONObject values, String... keys) throws Exception {
        JSONObject agent = store.agent(id);
        if (agent == null) return Json.fail("4", "Invalide Customer ID");
        synchronized (store) {
            for (String key : keys) agent.put(key, values.optString(key));
        }
        return Json.reply("0", "Details saved", null);
    }

    private JSONObject registrationStep1(JSONObject request) throws Exception {
        JSONObject agent = newAgent(request.optString("MobileNo"), request.optString("Email"), request.optString("Password"),
                request.optString("Type"), request.optString("Class"), "0");
        if (agent == null) return Json.fail("6", "Mobile number or email already registered");
        synchronized (store) {
            agent.put("CompanyName", request.optString("CompanyName")).put("OfficeMobile", request.optString("OfficeNo"));
        }
        return Json.reply("0", "Registration step 1 saved", Json.obj("AgentID", agent.getString("Id"))).put("result",
                Json.obj("AgentID", agent.getString("Id")));
    }

    private JSONObject documentUpload(JSONObject request) throws Exception {
        JSONObject agent = store.agent(request.optString("agentId"));
        String type = request.optString("DocType");
        if (agent == null) return Json.fail("4", "Invalide Customer ID");
        if (!Arrays.asList("aadharcard", "pancard", "GSTCertificate", "photograph").contains(type)) {
            return Json.fail("7", "Unknown document type");
        }
        byte[] image = Base64.getMimeDecoder().decode(request.optString("imageData"));
        if (image.length == 0) return Json.fail("7", "No image data");
        synchronized (store) {
            if (!agent.has("Documents")) agent.put("Documents", new JSONObject());
            agent.getJSONObject("Documents").put(type, Json.obj("imageName", request.optString("imageName"), "bytes", image.length));
        }
        return Json.reply("0", "Document uploaded", null);
    }

    /** agentRegistration (self sign-up with a fee to pay) and addAgent (by a distributor). */
    private JSONObject register(JSONObject request, String type, String distributorId) throws Exception {
        JSONArray classes = new JSONArray(Store.data("agent_classes.json"));
        JSONObject agentClass = null;
        for (int i = 0; i < classes.length(); i++) {
            if (classes.getJSONObject(i).getString("agclali_name").equals(request.optString("agentClass"))) agentClass = classes.getJSONObject(i);
        }
        if (agentClass == null) return Json.fail("8", "Unknown agent class");
        JSONObject agent = newAgent(request.optString("agentMobile"), request.optString("agentEmail"),
                request.optString("agentPpassword"), type, agentClass.getString("agclali_name"), distributorId);
        if (agent == null) return Json.fail("6", "Mobile number or email already registered");
        String[][] keys = {{"companyName", "CompanyName"}, {"agentOfficePhone", "OfficeMobile"}, {"agentAddress", "Address"},
                {"agentCity", "City"}, {"agentState", "State"}, {"agentCountry", "Country"}, {"agentPincode", "Pincode"},
                {"agentPanNumber", "PanNumber"}, {"agentGSTNumber", "GstNumber"}, {"agentContactPerson", "ContactPersonName"},
                {"agentContactEmail", "ContactPersonEmail"}, {"agentContactNumber", "ContactPersonMobile"},
                {"agentContactPerseonDesignation", "ContactPersonDesignation"}, {"agentRemark", "Remark"}};
        synchronized (store) {
            for (String[] key : keys) agent.put(key[1], request.optString(key[0]));
            if (distributorId.equals("0")) agent.put("RegistrationFeeStatus", "Unpaid");
        }
        return Json.ok(Json.obj("agentRegistrationFee", agentClass,
                "agent", Json.obj("agentId", agent.getString("Id"), "agentMobile", agent.getString("Mobile"))));
    }

    private JSONObject forgotPassword(JSONObject request) throws Exception {
        String mobile = request.optString("MobileNo");
        JSONObject agent = store.agentByLogin(mobile);
        if (agent == null || !agent.getString("Mobile").equals(mobile)) return Json.fail("4", "Mobile number not registered");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        resetOtps.put(mobile, otp);
        store.sendSms(mobile, "Your password reset OTP is " + otp);
        return Json.reply("0", "OTP sent", null);
    }

    private JSONObject changePassword(JSONObject request) throws Exception {
        JSONObject agent = store.agentByLogin(request.optString("MobileNo"));
        if (agent == null) return Json.fail("4", "Mobile number not registered");
        if (request.optString("Password").isEmpty()) return Json.fail("9", "Enter a password");
        synchronized (store) {
            agent.put("Password", request.optString("Password"));
        }
        return Json.reply("0", "Password changed", null);
    }

    private JSONObject updateAgentData(JSONObject request) throws Exception {
        JSONObject agent = store.agent(request.optString("agentID"));
        if (agent == null) return Json.fail("4", "Invalide Customer ID");
        String[][] keys = {{"CompanyName", "CompanyName"}, {"OfficeNo", "OfficeMobile"}, {"Address", "Address"},
                {"agentCity", "City"}, {"agentState", "State"}, {"agentCountry", "Country"}, {"agentPincode", "Pincode"}};
        synchronized (store) {
            for (String[] key : keys) agent.put(key[1], request.optString(key[0]));
        }
        return Json.ok(null);
    }

    private JSONObject agentList(JSONObject request) throws Exception {
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject agent : store.agents.values()) {
                if (!agent.getString("DistributorId").equals(request.optString("agentId"))) continue;
                list.put(Json.obj("agent_id", agent.getString("Id"), "agent_contact_person", agent.optString("ContactPersonName"),
                        "agent_company_name", agent.getString("CompanyName"), "agent_email", agent.getString("Email"),
                        "agent_contact_number", agent.getString("Mobile"), "agent_balance", agent.getString("Balance"),
                        "agent_status", agent.getString("Status"), "agent_credit_limit", agent.getString("CreditLimit")));
            }
        }
        return Json.ok(Json.obj("agnetList", list));
    }

    /** Top-up (credit the agent, debit its distributor) or deduct (the reverse), each logged on both wallets. */
    private JSONObject transfer(JSONObject request, boolean topUp) throws Exception {
        String agentId = request.optString("agentId"), distributorId = request.optString("disId");
        JSONObject agent = store.agent(agentId);
        if (agent == null || !agent.getString("DistributorId").equals(distributorId)) {
            return Json.fail("4", "Agent not under this distributor");
        }
        double amount;
        try {
            amount = Double.parseDouble(request.optString("amount"));
        } catch (NumberFormatException e) {
            return Json.fail("10", "Enter a valid amount");
        }
        String remark = request.optString("remark");
        synchronized (store) {
            if (!store.debit(topUp ? distributorId : agentId, amount, (topUp ? "Top up to agent " + agentId : "Deducted by distributor") + ": " + remark)) {
                return Json.fail("3", "Insufficient balance");
            }
            store.credit(topUp ? agentId : distributorId, amount, (topUp ? "Top up by distributor" : "Deducted from agent " + agentId) + ": " + remark);
        }
        return Json.reply("0", topUp ? "Balance added" : "Balance deducted", null);
    }

    /** The agent's wallet movements, oldest first; code 4 while there are none. */
    private JSONObject balanceLog(JSONObject request) {
        synchronized (store) {
            java.util.List<JSONObject> rows = store.balanceLogs.get(request.optString("agentId"));
            if (rows == null || rows.isEmpty()) return Json.fail("4", "No Record Found");
            return Json.ok(Json.obj("BalanceLog", new JSONArray(rows)));
        }
    }

    /** Stores the company logo (Base64 image) and makes it the agent's AgentLogo. */
    private JSONObject imageUpload(JSONObject request) throws Exception {
        JSONObject agent = store.agent(request.optString("agentId"));
        String name = request.optString("imageName");
        byte[] image = Base64.getMimeDecoder().decode(request.optString("imageData"));
        if (agent == null || name.isEmpty() || image.length == 0) return Json.fail("7", "Image not uploaded");
        synchronized (store) {
            store.logos.put(name, image);
            agent.put("AgentLogo", name);
        }
        return Json.ok(Json.obj("AgentLogo", name));
    }

    /** A new customer account; the reply for a taken email is the one the app tests for, trailing space included. */
    private JSONObject customerRegistration(JSONObject request) throws Exception {
        synchronized (store) {
            for (JSONObject customer : store.customers.values()) {
                if (customer.getString("Email").equalsIgnoreCase(request.optString("Email"))) return Json.fail("3", "Email ID Already Exist ");
            }
            JSONObject customer = new JSONObject(request.toString());
            for (String key : new String[]{"UserID", "UserType", "AppID", "AppPassword"}) customer.remove(key);
            String id = String.valueOf(store.customers.size() + 1);
            store.customers.put(id, customer.put("Id", id));
            return Json.ok(Json.obj("Id", id));
        }
    }

    private JSONObject agentData(String id) throws Exception {
        JSONObject agent = store.agent(id);
        if (agent == null) return Json.fail("4", "Invalide Customer ID");
        JSONObject result = new JSONObject(agent.toString());
        result.remove("Password");
        return Json.ok(result);
    }
}
