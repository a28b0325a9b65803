// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + Gson, state in
// memory) on a free loopback port, answering the paths of network.Request and network.feedback.FBRequest.
package com.lanremex.hyfit.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * The local backend. Every answer of a backend path is the envelope {"code","msg","data"} that
 * network.response.Response reads: 200 success, 400 bad input, 401 not logged in (unknown or expired
 * authcode), 403 bad signature, 404 unknown path or object, 409 already exists.
 * <p>
 * Each area's routes live in their own class, listed once in {@link #ROUTES}; a new area adds its
 * class there. Calls run one at a time, so routes need no locking of their own.
 */
public class LocalServer {

    /**
     * Who may call a path: anyone (file transfers, pages), any correctly signed request, or a signed
     * request with a valid authcode (then {@link Call#account} is the caller).
     */
    public enum Access { OPEN, SIGNED, LOGIN }

    /** The data of a successful answer; it is wrapped in the envelope unless it is a {@link Raw}. */
    public interface Handler {
        Object handle(Call call);
    }

    /** One area's paths. */
    public interface Routes {
        void register(LocalServer server);
    }

    /** Thrown by a handler to answer with an error code and message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, not wrapped (files, pages). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final List<Supplier<Routes>> ROUTES = Arrays.asList(
            AccountRoutes::new,
            LoginRoutes::new,
            PointsRoutes::new,
            AdvertRoutes::new,
            ConfigRoutes::new,
            GameRoutes::new,
            FeedbackRoutes::new,
            CosRoutes::new,
            DeviceRoutes::new,
            DialRoutes::new);

    private static final Gson GSON = new Gson();

    public final ServerState state = new ServerState();
    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();
    private final List<Routes> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private static class Route {
        final Access access;
        final Handler handler;

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    /**
     * Starts a server with fresh state on a free port of 127.0.0.1.
     */
    public static LocalServer start() {
        LocalServer server = new LocalServer();
        for (Supplier<Routes> r : ROUTES) {
            Routes routes = r.get();
            routes.register(server);
            server.routes.add(routes);
        }
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /**
     * "http://127.0.0.1:PORT/", the value for the "hyfit.server" setting.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The routes object of one area, for tests that read or set its data.
     */
    public <T extends Routes> T routes(Class<T> type) {
        for (Routes r : routes) {
            if (type.isInstance(r)) {
                return type.cast(r);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Registers a path (no leading slash), e.g. "user/login". */
    public void handle(String path, Access access, Handler handler) {
        exact.put(path, new Route(access, handler));
    }

    /** Registers every path under a prefix, e.g. "cos/". */
    public void handlePrefix(String prefix, Access access, Handler handler) {
        prefixes.put(prefix, new Route(access, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        JsonObject json = null;
        try {
            Call call = Call.read(this, exchange);
            Route route = exact.get(call.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if (call.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                throw new Fail(404, "no such path: " + call.path);
            }
            synchronized (state) {
                if (route.access != Access.OPEN) {
                    state.checkSign(call.params);
                }
                if (route.access == Access.LOGIN) {
                    call.account = state.accountOf(call.params.get("authcode"));
                }
                answer = route.handler.handle(call);
            }
            json = answer instanceof Raw ? null : envelope(200, "ok", answer);
        } catch (Fail f) {
            answer = null;
            json = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            answer = null;
            json = envelope(500, String.valueOf(e), null);
        }
        Raw raw = json == null ? (Raw) answer
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", GSON.toJsonTree(data));
        }
        return json;
    }
}
