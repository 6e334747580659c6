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
    /** Holiday enquiries (HolidayService), oldest first: the request less its credentials, with kind and id. */
    public final List<JSONObject> holidayEnquiries = new ArrayList<>();
    /** Wallet movements by agent id, oldest first, as getBalanceLog lists them. */
    public final Map<String, List<JSONObject>> balanceLogs = new HashMap<>();
    /** Recharges and bill payments by BookingID, in the order made, with their reculst_ fields. */
    public final Map<String, JSONObject> recharges = new LinkedHashMap<>();
    /** Money transfer (DmtService) rows, oldest first: customers, beneficiaries and transfers. */
    public final List<JSONObject> dmtCustomers = new ArrayList<>(), dmtBeneficiaries = new ArrayList<>(), dmtTransactions = new ArrayList<>();
    /** Customers signed up by CustomerRegistration, by Id: the request less its credentials. */
    public final Map<String, JSONObject> customers = new LinkedHashMap<>();
    /** Company logos stored by imageUpload, by image name. */
    public final Map<String, byte[]> logos = new HashMap<>();
    /** Each flight search's priced results by TraceId, then by ResultIndex. */
    public final Map<String, Map<String, JSONObject>> flightSearches = new java.util.concurrent.ConcurrentHashMap<>();
    /** The version the app store lists for the app; null while a test sets none. */
    public volatile String listedAppVersion;
    /**
     * A test's own handler for payment gateway requests, given the posted form and the gateway's
     * reply fields; null while no test installs one. The gateway stand-in itself never answers paid.
     */
    public volatile java.util.function.BiConsumer<Map<String, String>, Map<String, String>> paymentHandler;
    /** Hotel bookings of the agent database by BookingID: the InsertHotelBooking fields, pax, temp data and status. */
    public final Map<String, JSONObject> hotelBookings = new LinkedHashMap<>();
    /** Supplier hotel bookings by BookingId: the rooms of the Book call, each with its HotelPassenger list. */
    public final Map<String, JSONArray> hotelSupplierBookings = new LinkedHashMap<>();
    /** Flight booking records of the agent database, oldest first, each with its passengers and temp data. */
    public final List<JSONObject> flightBookings = new ArrayList<>();
    /** Supplier holds and tickets by PNR: {PNR, BookingId, Status ("Held" or "Ticketed"), SSRDenied, FlightItinerary}. */
    public final Map<String, JSONObject> flightTickets = new LinkedHashMap<>();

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

    public synchronized String addHolidayEnquiry(JSONObject request, String kind) throws JSONException {
        JSONObject row = new JSONObject(request.toString());
        for (String key : new String[]{"UserID", "UserType", "AppID", "AppPassword"}) row.remove(key);
        String id = String.valueOf(holidayEnquiries.size() + 1);
        holidayEnquiries.add(row.put("enquiry_id", id).put("kind", kind).put("entry_date", today()));
        return id;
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
