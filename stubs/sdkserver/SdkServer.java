/*
 * Reads serverUrl from the params file, relative to the working directory, and uses its port.
 * start does nothing while a server is running, and stop lets a later start bind again. Every
 * reply is HTTP 200 with a JSON code: 0 accepted, 1 refused, 404 unknown path, 500 when a handler
 * threw. Paths match by suffix, so /sdk/config and /sdk-test/config both reach config. Form pairs
 * with no "=" or an empty key are dropped.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's SDK server, on 127.0.0.1 at the port of the shipped SDK params file.
 * It answers the server config request, the login check and the order events under both the online
 * and the test address, and keeps each request it received as "path decoded-form-body".
 */
public class SdkServer {

    private static final String PARAMS_FILE = "src/main/assets/sg_sdk_params.json";
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        JSONObject params = new JSONObject(new String(Files.readAllBytes(Paths.get(PARAMS_FILE)), StandardCharsets.UTF_8));
        int port = URI.create(params.getString("serverUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + URLDecoder.decode(body, "UTF-8"));
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject reply = new JSONObject();
        try {
            if (path.endsWith("/config")) {
                config(form, reply);
            } else if (path.endsWith("/login/check")) {
                loginCheck(form, reply);
            } else if (path.endsWith("/pay/event")) {
                payEvent(form, reply);
            } else {
                reply.put("code", 404).put("msg", "unknown path");
            }
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("code", 500).put("msg", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void config(Map<String, String> form, JSONObject reply) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject sdk = new JSONObject().put("channel", form.get("channel")).put("serverTime", now);
        JSONObject cp = new JSONObject().put("appKey", form.get("appKey")).put("serverTime", now);
        reply.put("code", 0).put("data", new JSONObject().put("sdk", sdk).put("cp", cp));
    }

    /** Refuses an empty sign; otherwise binds the request's uid to a mid, with a token from the data. */
    private static void loginCheck(Map<String, String> form, JSONObject reply) throws Exception {
        String sign = form.get("sign");
        if (sign == null || sign.isEmpty()) {
            reply.put("code", 1).put("msg", "sign is empty");
            return;
        }
        JSONObject data = new JSONObject(form.get("data"));
        String userId = data.getString("userId");
        JSONObject user = new JSONObject()
                .put("mid", form.get("channel") + "_" + form.get("uid"))
                .put("token", md5(userId + data.getLong("timestamp") + sign))
                .put("cname", "player_" + userId)
                .put("chead", "");
        reply.put("code", 0).put("data", user);
    }

    /** Refuses an order event without a positive whole price in fen or without an order id. */
    private static void payEvent(Map<String, String> form, JSONObject reply) throws Exception {
        String price = form.get("price");
        if (price == null || !price.matches("[1-9][0-9]*") || form.get("sdkOrderId") == null) {
            reply.put("code", 1).put("msg", "invalid order");
            return;
        }
        reply.put("code", 0).put("msg", "status " + form.get("status") + " recorded");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
