// Stand-in for the app's backend: one request to the local server, as the routes see it.
package com.lanremex.hyfit.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Method, path (no leading slash), the query and form parameters merged, the raw body, and for
 * LOGIN paths the calling account.
 */
public class Call {

    public final LocalServer server;
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final byte[] body;
    public ServerState.Account account;

    private Call(LocalServer server, String method, String path, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.body = body;
    }

    static Call read(LocalServer server, HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(server, exchange.getRequestMethod(), path, out.toByteArray());
        call.parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            call.parse(new String(call.body, StandardCharsets.UTF_8));
        }
        return call;
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The parameter, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter; a missing or empty one answers 400. */
    public String require(String name) {
        String value = param(name);
        if (value.isEmpty()) {
            throw new LocalServer.Fail(400, "missing parameter: " + name);
        }
        return value;
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        try {
            return value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new LocalServer.Fail(400, "not a number: " + name);
        }
    }
}
