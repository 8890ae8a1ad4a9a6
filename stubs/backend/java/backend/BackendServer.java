/*
 * Stand-in for the app's backend (the partner-desk servers behind AppUtils2.baseUrl), which can't
 * be had here. A small HTTP server on 127.0.0.1 that answers the app's form POSTs by cmdAction, from
 * the seeded data in stubs/backend/data, keeping sessions by cookie and storing what the app adds.
 *
 * Start it alone: see the README (arguments [port [data dir]], or -Dbackend.port / -Dbackend.data).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Answers one request; returns the reply body. */
    public interface Action {
        String handle(Request request) throws Exception;
    }

    /** The body the app takes as "session expired". */
    public static final String SESSION_EXPIRED = "SesExp";
    static final String COOKIE = "JSESSIONID";

    public final Store store;
    private final HttpServer server;
    /** Keyed by "service:cmdAction", service being the .fin file name (mobapp4, mobappcrmlead ...). */
    private final Map<String, Action> actions = new HashMap<>();
    /** Actions that need no logged-in session. */
    private final Map<String, Action> openActions = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public BackendServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        LoginActions.register(this);
        CoreActions.register(this);
        HomeActions.register(this);
        MfReportActions.register(this);
        ValuationActions.register(this);
        SipActions.register(this);
        CrmActions.register(this);
        CrmTaskActions.register(this);
        CareActions.register(this);
        ContentActions.register(this);
        SettingsActions.register(this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL to give the app as its base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/pdesk/";
    }

    public void on(String service, String cmdAction, Action action) {
        actions.put(service + ":" + cmdAction, action);
    }

    public void onOpen(String service, String cmdAction, Action action) {
        openActions.put(service + ":" + cmdAction, action);
    }

    /** Ends every session, as a server restart would. */
    public void endSessions() {
        sessions.clear();
    }

    Session newSession(Map<String, String> user) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), user);
        sessions.put(session.id, session);
        return session;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String file = exchange.getRequestURI().getPath();
        String service = file.substring(file.lastIndexOf('/') + 1).replace(".fin", "");
        String key = service + ":" + request.param("cmdAction");
        String body;
        try {
            if (openActions.containsKey(key)) {
                body = openActions.get(key).handle(request);
            } else if (request.session == null) {
                body = SESSION_EXPIRED;
            } else if (actions.containsKey(key)) {
                body = actions.get(key).handle(request);
            } else {
                body = "ERROR";
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = "ERROR";
        }
        String cookie = request.session != null ? request.session.id : request.cookie;
        if (cookie == null) {
            cookie = UUID.randomUUID().toString().replace("-", "");
        }
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + cookie + "; Path=/");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (request.file != null) {
            bytes = request.file;
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        } else {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
        }
        if (request.fileName != null) {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + request.fileName + "\"");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A logged-in user's session: who it is and what the app chose during it. */
    public static class Session {
        public final String id;
        public final Map<String, String> user;
        public final Map<String, Object> values = new ConcurrentHashMap<>();

        Session(String id, Map<String, String> user) {
            this.id = id;
            this.user = user;
        }
    }

    /** One request: its form and query parameters (repeated keys kept), cookie and session. */
    public class Request {
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;
        final String cookie;
        public Session session;
        /** A file to send back as it is, instead of the text the action returns. */
        public byte[] file;
        /** The name a file reply gives in its Content-Disposition header. */
        public String fileName;

        Request(HttpExchange exchange) throws IOException {
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.ISO_8859_1));
            }
            String found = null;
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            for (String header : headers == null ? new ArrayList<String>() : headers) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(COOKIE) && sessions.containsKey(pair[1])) {
                        found = pair[1];
                    } else if (pair.length == 2 && pair[0].equals(COOKIE) && found == null) {
                        found = pair[1];
                    }
                }
            }
            cookie = found;
            session = found == null ? null : sessions.get(found);
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                String name = URLDecoder.decode(kv[0], StandardCharsets.ISO_8859_1);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.ISO_8859_1) : "";
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        /** The first value of the parameter, or "" when it was not sent. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        public List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        public BackendServer server() {
            return BackendServer.this;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend/data"));
        BackendServer server = new BackendServer(port, data);
        server.start();
        System.out.println("Backend stand-in at " + server.baseUrl());
    }
}
