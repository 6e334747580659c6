// Part of the stand-in backend (stubs/server): one service of the backend, answering the paths it registers.
package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

abstract class Service {
    interface Handler {
        Object answer(JSONObject request) throws Exception;
    }

    final StandInServer server;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    Service(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** Registers a JSON endpoint; its callers must send the credentials that getApiUrlData hands out. */
    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * Answers one call: path is the request path without its leading "/" (for example
     * "AgentLogin" or "flight/Search"), body the request text. Returns a JSONObject (sent as JSON),
     * a String (sent as text or HTML), or null when the path is not this service's.
     */
    Object handle(String path, String query, String body) throws Exception {
        Handler handler = routes.get(path);
        if (handler == null) return null;
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        if (!AgentDbService.USER_ID.equals(request.optString("UserID"))) {
            return Json.fail("1", "Invalid application credentials");
        }
        return handler.answer(request);
    }
}
