// Part of the stand-in backend (stubs/server): the payment gateway, a billing service. It takes the form
// that PaymentActivity posts to PG_HOSTNAME + "/v2/paymentrequest", checks its key and hash, and answers
// UNPAID: its page posts the reply fields on to the return URL, whose page shows them as JSON text (the
// text PaymentActivity reads). Only a test's own Store.paymentHandler may change the reply.
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

class PaymentGatewayService extends Service {
    static final String API_KEY = "pg-key", SALT = "pg-salt";

    PaymentGatewayService(StandInServer server) {
        super(server);
    }

    @Override
    Object handle(String path, String query, String body) throws Exception {
        if (path.equals("pg/return")) return new JSONObject(SmsService.form(body)).toString();
        if (!path.equals("pg/v2/paymentrequest")) return null;
        Map<String, String> form = SmsService.form(body);
        Map<String, String> reply = new LinkedHashMap<>();
        for (String key : new String[]{"order_id", "amount", "currency", "description", "name", "email", "phone",
                "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            reply.put(key, form.getOrDefault(key, ""));
        }
        if (!API_KEY.equals(form.get("api_key")) || !hash(form).equals(form.get("hash"))) {
            reply.put("response_code", "1001");
            reply.put("response_message", "Invalid api key or hash");
        } else {
            reply.put("transaction_id", "");
            reply.put("response_code", "1030");
            reply.put("response_message", "Transaction not paid");
            if (store.paymentHandler != null) store.paymentHandler.accept(form, reply);
        }
        StringBuilder page = new StringBuilder("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"")
                .append(form.get("return_url")).append("\">");
        for (Map.Entry<String, String> field : reply.entrySet()) {
            page.append("<input type=\"hidden\" name=\"").append(field.getKey()).append("\" value=\"")
                    .append(field.getValue().replace("&", "&amp;").replace("\"", "&quot;")).append("\">");
        }
        return page.append("</form></body></html>").toString();
    }

    /** SHA-512 (upper-case hex) of the salt and the trimmed values of every other field, by field name, joined by "|". */
    static String hash(Map<String, String> form) throws Exception {
        StringBuilder data = new StringBuilder(SALT);
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            if (!field.getKey().equals("hash")) data.append('|').append(field.getValue().trim());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(data.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
