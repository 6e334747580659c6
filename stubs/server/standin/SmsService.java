// Part of the stand-in backend (stubs/server): the SMS gateway. It takes the form that the app's
// BaseClass.sendSms posts and keeps each message in the store's outbox.
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class SmsService extends Service {
    static final String AUTH_KEY = "sms-key";

    SmsService(StandInServer server) {
        super(server);
    }

    @Override
    Object handle(String path, String query, String body) {
        if (!path.equals("sms/send")) return null;
        Map<String, String> form = form(body);
        if (!AUTH_KEY.equals(form.get("authkey"))) return "ERROR: invalid authkey";
        store.sendSms(form.get("mobile"), form.get("message"));
        return "OK";
    }

    /** The fields of an application/x-www-form-urlencoded text. */
    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
