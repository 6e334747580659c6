// Part of the stand-in backend (stubs/server): the in-memory store that every service reads and writes.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {
    /** Agents by Id, as loaded from data/agents.json and changed by the calls. */
    public final Map<String, JSONObject> agents = new LinkedHashMap<>();
    /** SMS sent through the SMS service: {mobile, message}. */
    public final List<JSONObject> smsOutbox = new ArrayList<>();

    public Store() {
        try {
            JSONArray list = new JSONArray(data("agents.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject agent = list.getJSONObject(i);
                agents.put(agent.getString("Id"), agent);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a data file in stubs/server/data/. */
    public static String data(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/data/" + name)) {
            if (in == null) throw new IllegalStateException("no data file " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONObject agent(String id) {
        return agents.get(id);
    }

    /** The agent whose mobile or email (case-insensitive) is the given login. */
    public synchronized JSONObject agentByLogin(String login) {
        for (JSONObject agent : agents.values()) {
            if (agent.optString("Mobile").equals(login)
                    || agent.optString("Email").toLowerCase(Locale.ROOT).equals(login.toLowerCase(Locale.ROOT))) {
                return agent;
            }
        }
        return null;
    }
}
