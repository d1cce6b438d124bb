package backend;

import com.google.gson.JsonElement;
import com.squareup.wire.Message;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers read it: the method, the path below the service's prefix split in
 * segments, the query parameters (repeated ones kept in order), the headers and the body, and the
 * answers in the three forms the app's clients take (protobuf, JSON, plain).
 */
final class Call {
    final HttpExchange exchange;
    final String method;
    final List<String> path = new ArrayList<>();
    final Map<String, List<String>> query;
    final byte[] body;
    /** "http://host:port" as the client reached this server: every URL the server hands out is on it. */
    final String base;
    boolean answered;

    Call(HttpExchange exchange, String rest) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        for (String s : rest.split("/")) {
            if (!s.isEmpty()) path.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
        }
        String raw = exchange.getRequestURI().getRawQuery();
        this.query = raw == null ? new LinkedHashMap<>() : pairs(raw);
        this.body = exchange.getRequestBody().readAllBytes();
        String host = exchange.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host != null ? host
                : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort());
    }

    String segment(int i) {
        return i < path.size() ? path.get(i) : null;
    }

    /** The path matches the pattern's segments, "*" matching any one. */
    boolean is(String method, String pattern) {
        if (!this.method.equals(method)) return false;
        String[] parts = pattern.isEmpty() ? new String[0] : pattern.split("/");
        if (parts.length != path.size()) return false;
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].equals("*") && !parts[i].equals(path.get(i))) return false;
        }
        return true;
    }

    String param(String name) {
        return first(query, name);
    }

    /** The form fields of the body (application/x-www-form-urlencoded), in the form of the query's. */
    Map<String, List<String>> form() {
        return pairs(bodyText());
    }

    /** The first value of the name; null when it has none. */
    static String first(Map<String, List<String>> values, String name) {
        List<String> all = values.get(name);
        return all == null || all.isEmpty() ? null : all.get(0);
    }

    /** The name-value pairs of a query string or form body, repeated names kept in order. */
    private static Map<String, List<String>> pairs(String raw) {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            pairs.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return pairs;
    }

    List<String> params(String name) {
        List<String> values = query.get(name);
        return values == null ? List.of() : values;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    void proto(Message<?, ?> message) throws IOException {
        send(200, "application/protobuf", message.encode());
    }

    void json(int code, JsonElement json) throws IOException {
        json(code, json.toString());
    }

    void json(int code, String json) throws IOException {
        send(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    void empty(int code) throws IOException {
        send(code, null, new byte[0]);
    }

    void send(int code, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        answered = true;
    }
}
