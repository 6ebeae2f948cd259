package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stands in for the app's server (which cannot be had here): serves the files of a folder over
 * HTTP on the loopback address, nothing else. GET/HEAD "/a/b.json" answers the file a/b.json of
 * the folder (404 when missing, never outside the folder). In .json/.m3u/.m3u8/.txt files the
 * text {{host}} is replaced by this server's own address ("http://<loopback address>:<port>/"), so sample
 * data can name absolute addresses on it.
 *
 * Start (port 0 = any free port; the address is printed):
 *   java -cp <classes> server.LocalServer /work/main/sample 8080
 * Then point the app at it: SharedPreferences "DataPreferences", key "api_host" =
 * "http://localhost:8080/" (app.loader.SettingsLoader.setApiHost); the splash screens load
 * "<api_host>settings.json". In tests: LocalServer s = LocalServer.start(folder, 0); s.baseUrl().
 */
public final class LocalServer implements AutoCloseable {
    private final HttpServer http;
    private final Path root;

    private LocalServer(HttpServer http, Path root) {
        this.http = http;
        this.root = root;
    }

    public static LocalServer start(File folder, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer server = new LocalServer(http, folder.getCanonicalFile().toPath());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://<loopback address>:<port>/" */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            String method = ex.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            String path = URI.create(ex.getRequestURI().getRawPath()).getPath();
            Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String name = file.getFileName().toString().toLowerCase();
            byte[] body = Files.readAllBytes(file);
            String type = "application/octet-stream";
            if (name.endsWith(".json")) type = "application/json; charset=utf-8";
            else if (name.endsWith(".m3u") || name.endsWith(".m3u8")) type = "audio/x-mpegurl; charset=utf-8";
            else if (name.endsWith(".txt")) type = "text/plain; charset=utf-8";
            if (!type.startsWith("application/octet")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{host}}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            if (method.equals("HEAD")) {
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: LocalServer <folder> [port]");
            System.exit(2);
        }
        LocalServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " at " + server.baseUrl());
    }
}
