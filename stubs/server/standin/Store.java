// Part of the stand-in backend (stubs/server): the in-memory store that every service reads and writes.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {
    /** Agents by Id, as loaded from data/agents.json and changed by the calls. */
    public final Map<String, JSONObject> agents = new LinkedHashMap<>();
    /** SMS sent through the SMS service: {mobile, message}. */
    public final List<JSONObject> smsOutbox = new ArrayList<>();
    /** Wallet movements by agent id, oldest first, as getBalanceLog lists them. */
    public final Map<String, List<JSONObject>> balanceLogs = new HashMap<>();
    /** The version the app store lists for the app; null while a test sets none. */
    public volatile String listedAppVersion;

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

    public synchronized void sendSms(String mobile, String message) {
        smsOutbox.add(Json.obj("mobile", mobile, "message", message));
    }

    /**
     * Takes amount from the agent's wallet and logs it; refuses (false) when the balance and the
     * credit limit together do not cover it.
     */
    public synchronized boolean debit(String agentId, double amount, String detail) {
        JSONObject agent = agents.get(agentId);
        if (agent == null || amount <= 0) return false;
        double balance = Double.parseDouble(agent.optString("Balance", "0"));
        if (balance + Double.parseDouble(agent.optString("CreditLimit", "0")) < amount) return false;
        moveMoney(agent, balance - amount, detail, amount, 0);
        return true;
    }

    public synchronized boolean credit(String agentId, double amount, String detail) {
        JSONObject agent = agents.get(agentId);
        if (agent == null || amount <= 0) return false;
        moveMoney(agent, Double.parseDouble(agent.optString("Balance", "0")) + amount, detail, 0, amount);
        return true;
    }

    private void moveMoney(JSONObject agent, double balance, String detail, double debit, double credit) {
        try {
            agent.put("Balance", money(balance));
            balanceLogs.computeIfAbsent(agent.getString("Id"), id -> new ArrayList<>()).add(Json.obj(
                    "balance_log_detail", detail, "balance_log_debit", money(debit), "balance_log_credit", money(credit),
                    "balance_log_balance", money(balance), "balance_log_entry_date", today()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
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
