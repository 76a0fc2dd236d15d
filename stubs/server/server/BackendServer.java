// Stand-in for the app's backend (not available here): a JDK HTTP server on localhost that keeps its
// state in memory and answers the app's Retrofit calls. Each call is a POST (form fields) or GET (query)
// to <base URL><name> (a JSON body comes to the handler as "body"), answered with the envelope {"code":200,"msg":"success","data":...}; a refused call
// gets another code and the reason in msg. The caller's session (headers mid, userNo) joins the parameters. Web pages the app opens (policy, terms, ...) are plain HTML.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** A call's handler: the request's parameters in, the envelope's data out. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws ApiException;
    }

    /** A call the backend refuses, with the message the app shows. */
    public static class ApiException extends Exception {
        public ApiException(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /** Pages whose body is computed from their parameters and the caller's state. */
    private final Map<String, Endpoint> statePages = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /** When a call last came in or was answered (ms): the tests let the replies in before the next test starts. */
    public volatile long lastServed;
    /** The state the endpoint groups share. */
    public final Store store = new Store();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", exchange -> {
            lastServed = System.currentTimeMillis();
            try {
                serve(exchange);
            } finally {
                lastServed = System.currentTimeMillis();
            }
        });
        // the photos uploadImage stored, at the URLs it gave
        http.createContext("/image/", exchange -> {
            byte[] image = MineEndpoints.of(this).image(baseUrl() + exchange.getRequestURI().getPath().substring(1));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (image != null) out.write(image);
            }
        });
        pages.put("privacyPolicy", "<h1>Privacy Policy</h1><p>Your data is used only to assess and service your loan.</p>");
        pages.put("termsOfUse", "<h1>Terms of Use</h1><p>Loans are granted subject to assessment and must be repaid by the due date.</p>");
        pages.put("activityPage", "<h1>Activity</h1><p>Repay on time to raise your limit for your next loan.</p>");
        pages.put("deductPage", "<h1>Automatic Repayment</h1><p>Authorise your card to repay on the due date.</p>");
        pages.put("helpPage", "<h1>Help</h1><p>Apply in minutes: fill in your details, add your bank account and confirm.</p>");
        // each group of the app's calls registers its endpoints here
        LoginEndpoints.register(this);
        TrackEndpoints.register(this);
        ConfigEndpoints.register(this);
        MineEndpoints.register(this);
        LoanEndpoints.register(this);
    }

    /** Starts the backend on the port of the setting "server.port" (8686 when unset; 0 picks a free one). */
    public static BackendServer start() throws IOException {
        return start(Integer.getInteger("server.port", 8686));
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** The base URL the app is pointed at (its setting "app.baseUrl"). */
    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void endpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** A web page the endpoint makes from the request (its answer is the page's HTML; a refusal shows its reason). */
    public void page(String name, Endpoint page) {
        statePages.put(name, page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String raw = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        // a JSON body reaches the endpoint whole, as "body"; a form body as its fields
        if (raw.startsWith("{") || raw.startsWith("[")) params.put("body", raw);
        else params.putAll(parse(raw));
        // the session the app's interceptor sends, unless the call names its own
        for (String header : new String[]{"mid", "userNo"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value != null && !value.isEmpty()) params.putIfAbsent(header, value);
        }
        String page = pages.get(name);
        if (statePages.containsKey(name)) {
            try {
                page = String.valueOf(statePages.get(name).handle(params));
            } catch (ApiException e) {
                page = "<p>" + e.getMessage() + "</p>";
            }
        }
        if (page != null) {
            reply(exchange, 200, "text/html", "<html><body>" + page + "</body></html>");
            return;
        }
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            reply(exchange, 404, "application/json", envelope(404, "no such call: " + name, null));
            return;
        }
        String body;
        try {
            body = envelope(200, "success", endpoint.handle(params));
        } catch (ApiException e) {
            body = envelope(500, e.getMessage(), null);
        } catch (RuntimeException e) {
            body = envelope(400, "bad request: " + e.getMessage(), null);
        }
        reply(exchange, 200, "application/json", body);
    }

    private String envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return gson.toJson(envelope);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
