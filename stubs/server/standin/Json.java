// Part of the stand-in backend (stubs/server): small JSON helpers shared by its services.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

final class Json {
    private Json() {
    }

    /** {"Error":{"Code":code,"ErrorCode":code,"Description":description}} plus Result when given. */
    static JSONObject reply(String code, String description, Object result) {
        try {
            JSONObject error = new JSONObject().put("Code", code).put("ErrorCode", code).put("Description", description);
            JSONObject reply = new JSONObject().put("Error", error);
            if (result != null) reply.put("Result", result);
            return reply;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject ok(Object result) {
        return reply("0", "Success", result);
    }

    static JSONObject fail(String code, String description) {
        return reply(code, description, null);
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
