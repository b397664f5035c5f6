// Replacement for the app's backend (https://service.example/api/, a service, not rebuilt): a small
// HTTP server on a loopback port (JDK com.sun.net.httpserver) that answers config/get from the data
// file stubs/backend/config.json, hands out short-lived STS credentials on sts/aliyun, and records
// every request, with the bodies of report/topic and report/ad/{uid}/{type}. It keeps a session
// cookie ("sid") for clients that don't send one. The app is pointed at it by the system property
// api.base.url (see OkHttpFactory).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BackendServer {
    /** The data file the config is served from, relative to the project directory. */
    public static final Path CONFIG_FILE = Paths.get(System.getProperty("user.dir"), "stubs", "backend", "config.json");

    /** One request the server got. */
    public static final class Recorded {
        /** path: relative to the base URL, with the query if there is one. */
        public final String path, contentType, cookie, body;

        Recorded(String path, String contentType, String cookie, String body) {
            this.path = path;
            this.contentType = contentType;
            this.cookie = cookie;
            this.body = body;
        }
    }

    private static BackendServer shared;

    private HttpServer server;
    private final List<Recorded> requests = new ArrayList<>();
    private volatile int failureStatus;
    private volatile String config;

    /** The process-wide server, started on a free loopback port on first use. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer();
            shared.start(0);
        }
        return shared;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the base URL. */
    public synchronized String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend can't listen on port " + port, e);
        }
        server.createContext("/api/", this::handle);
        server.start();
        return baseUrl();
    }

    /** The URL the app's paths are resolved against, e.g. http://127.0.0.1:40123/api/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** What the server got so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Non-zero: every request is answered with this HTTP status and an error body (0 = serve normally). */
    public void setFailureStatus(int status) {
        failureStatus = status;
    }

    /** Serves this JSON as the config instead of the data file (null = the data file again). */
    public void setConfig(String json) {
        config = json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        synchronized (requests) {
            requests.add(new Recorded(query == null ? path : path + "?" + query, exchange.getRequestHeaders().getFirst("Content-Type"), cookie, body));
        }
        if (cookie == null || !cookie.contains("sid=")) {
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/; HttpOnly");
        }

        int status = failureStatus;
        String answer;
        if (status != 0) {
            answer = "{\"code\":" + status + ",\"msg\":\"server error\",\"data\":null}";
        } else {
            status = 200;
            if (method.equals("GET") && path.equals("config/get")) {
                String data = config != null ? config : new String(Files.readAllBytes(CONFIG_FILE), StandardCharsets.UTF_8).trim();
                answer = ok(data);
            } else if (method.equals("GET") && path.equals("sts/aliyun")) {
                answer = ok("{\"accessKeyId\":\"STS." + token(16) + "\",\"accessKeySecret\":\"" + token(30)
                        + "\",\"securityToken\":\"" + token(64) + "\",\"expiration\":\""
                        + Instant.now().plusSeconds(3600) + "\"}");
            } else if (method.equals("POST") && (path.equals("report/topic") || path.matches("report/ad/[^/]+/[^/]+"))) {
                answer = ok("null");
            } else {
                status = 404;
                answer = "{\"code\":404,\"msg\":\"not found\",\"data\":null}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String token(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.substring(0, length);
    }
}
