// Part of the stand-in backend (stubs/server): the agent database API (agents, logins, wallets) and the
// configuration call getApiUrlData that hands out every service's address and credentials.
package standin;

import org.json.JSONObject;

class AgentDbService extends Service {
    static final String USER_ID = "b2b-app", USER_TYPE = "app", APP_ID = "agent-android", APP_PASSWORD = "app-pass-1";

    AgentDbService(StandInServer server) {
        super(server);
        on("AgentLogin", this::login);
        on("AgentDataByAgentID", request -> agentData(request.optString("AgentID")));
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

    private JSONObject agentData(String id) throws Exception {
        JSONObject agent = store.agent(id);
        if (agent == null) return Json.fail("4", "Invalide Customer ID");
        JSONObject result = new JSONObject(agent.toString());
        result.remove("Password");
        return Json.ok(result);
    }
}
