// Stand-in for the game's server: a loopback HTTP server answering the app's calls (config, home,
// level, gift, verify, time) from the data files beside it. Purchase checks answer unpaid unless a
// test marks the token paid; every answer's Date header gives the server's time.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {
    private static HttpServer server;
    private static final Set<String> paidTokens = ConcurrentHashMap.newKeySet();

    private GameServer() {
    }

    /** Starts the server on the loopback port, once. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** For tests only: the purchase with this token counts as paid. */
    public static void markPaid(String token) {
        paidTokens.add(token);
    }

    private static String file(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String answer = null;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/config":
                case "/home":
                case "/level":
                    answer = file(exchange.getRequestURI().getPath().substring(1) + ".json");
                    break;
                case "/time":
                    answer = "{}";
                    break;
                case "/gift":
                    JSONObject reward = new JSONObject(file("giftcodes.json")).optJSONObject(form.getOrDefault("code", ""));
                    answer = reward == null ? null : new JSONObject().put("code", form.get("code")).put("reward", reward).toString();
                    break;
                case "/verify":
                    boolean paid = paidTokens.contains(form.get("token"));
                    // consumptionState 0: bought, not consumed yet; paymentState 1: payment received.
                    answer = new JSONObject().put("data", new JSONObject()
                            .put("consumptionState", paid ? 0 : 1)
                            .put("paymentState", paid ? 1 : -1)).toString();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "{\"error\":\"refused\"}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
