// Stand-in for the app's backend, which cannot be had here: the agent database API and the flight,
// hotel, bus, DMT, recharge, SMS, payment-gateway and site services. One JDK HTTP server on 127.0.0.1
// answers them all, each service under a path of its own, from the in-memory Store.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {
    public final Store store = new Store();
    private final Map<String, Service> services = new LinkedHashMap<>();
    private HttpServer http;

    public StandInServer() {
        services.put("", new AgentDbService(this));
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The agent database API's base, which the app's settings point at; other services sit below it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String prefix = slash < 0 ? "" : path.substring(0, slash);
        Service service = services.get(prefix);
        if (service == null) {
            service = services.get("");
        } else {
            path = path.substring(slash + 1);
        }
        Object answer;
        try {
            answer = service.handle(path, exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()));
        } catch (Exception e) {
            answer = Json.fail("500", "Server error: " + e);
        }
        byte[] bytes = answer == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof JSONObject ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
