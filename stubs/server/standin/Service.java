// Part of the stand-in backend (stubs/server): one service of the backend, answering the endpoints under its path.
package standin;

import org.json.JSONObject;

abstract class Service {
    final StandInServer server;
    final Store store;

    Service(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    /**
     * Answers one call: endpoint is the path below the service's base, body the request text.
     * Returns a JSONObject (sent as JSON), a String (sent as HTML) or null (404).
     */
    abstract Object handle(String endpoint, String query, String body) throws Exception;

    static JSONObject json(String body) throws Exception {
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }
}
