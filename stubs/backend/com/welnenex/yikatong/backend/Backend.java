/*
 * Stand-in for the app's backend server, which cannot be had. A small HTTP server on 127.0.0.1
 * that answers the app's requests from data it keeps in memory, seeded from stubs/data/seed.json.
 * Each part of the app registers its calls from its own *Routes class.
 */
package com.welnenex.yikatong.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** One call of the app: the request's parameters in, the reply's body out. */
    public interface Route {
        Object handle(Map<String, String> params, HttpExchange exchange) throws IOException;
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** The files uploaded to the server, by their remote path. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The data the server holds, seeded from seed.json and changed by the calls. */
    public final JsonObject data;
    /** The paths the server was asked for, in order. */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<>());

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HospitalRoutes.register(this);
        UserRoutes.register(this);
        AppointmentRoutes.register(this);
        ExamRoutes.register(this);
        PatientRoutes.register(this);
        SignRoutes.register(this);
        ChatRoutes.register(this);
        UploadRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** A reply whose data the app maps to its beans: status 1 with data, 0 without. */
    public static JsonObject reply(int status, Object data, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseStatus", status);
        reply.addProperty("message", message);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    /** A reply that the app parses as {"flag":"0","data":...,"err":""}. */
    public static JsonObject flagged(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", "0");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        body.addProperty("err", "");
        return reply(1, body, "");
    }

    /** A refusal that the app parses as {"flag":"1","err":err}. */
    public static JsonObject refused(String err) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", "1");
        body.addProperty("err", err);
        return reply(1, body, err);
    }

    /** The rows of one 1-based page. */
    public static <T> List<T> page(List<T> rows, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    public static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        requested.add(exchange.getRequestURI().getPath());
        String name = exchange.getRequestURI().getPath().substring(1);
        Route route = routes.containsKey(name) ? routes.get(name) : routes.get(name.split("/")[0]); // a call, or a file of a folder
        try {
            Object body = route == null ? null : route.handle(params(exchange), exchange);
            if (route == null) {
                send(exchange, 404, "no such call: " + name);
            } else if (body != null) {
                send(exchange, 200, GSON.toJson(body));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json")) {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    params.put(field.getKey(), field.getValue().getAsString());
                }
            }
        }
        return params;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
