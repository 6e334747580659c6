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
import java.util.Arrays;
import java.util.List;

public class StandInServer {
    public final Store store = new Store();
    /** Each call is offered to the services in turn; the first that knows its path answers it. */
    private final List<Service> services = Arrays.asList(new AgentDbService(this), new FlightService(this),
            new HotelService(this), new HolidayService(this), new BusService(this), new DmtService(this),
            new RechargeService(this), new SmsService(this), new PaymentGatewayService(this),
            new SitePagesService(this), new AppStoreService(this));
    private HttpServer http;

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The agent database API's base, which the app's settings point at; the other services sit below it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery(), body = read(exchange.getRequestBody());
        Object answer = null;
        try {
            for (int i = 0; i < services.size() && answer == null; i++) {
                answer = services.get(i).handle(path, query, body);
            }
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
