/*
 * Stand-in for the app-maker backend, which cannot be had here: JDK only, serving what
 * api/AppApi and api/SettingApi call from a data folder.
 * Run: java stubs/server/StubServer.java [port] [dataDir]   (defaults: 8089, stubs/server/data)
 */
package server;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET app_info.php answers {"result": dataDir/app_info.json}; GET image/{name} answers the file
 * dataDir/image/{name}; POST ?act=configsave stores the posted setting by its androidid in
 * dataDir/settings/ and answers it back. Every request line is kept in requests, in order.
 */
public class StubServer {

    private static final Pattern ANDROID_ID = Pattern.compile("\"androidid\"\\s*:\\s*\"([^\"]*)\"");

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final Path dataDir;

    public StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        new StubServer(port, dataDir).start();
        System.out.println("StubServer on http://localhost:" + port + "/ serving " + dataDir.toAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            if (path.equals("/app_info.php")) {
                String appInfo = new String(Files.readAllBytes(dataDir.resolve("app_info.json")), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", "{\"result\": " + appInfo + "}");
            } else if (path.startsWith("/image/")) {
                sendImage(exchange, path.substring("/image/".length()));
            } else if ("act=configsave".equals(query) && exchange.getRequestMethod().equals("POST")) {
                saveSetting(exchange);
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        Path images = dataDir.resolve("image");
        Path file = images.resolve(name).normalize();
        if (!file.getParent().equals(images.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private void saveSetting(HttpExchange exchange) throws IOException {
        String setting;
        try (InputStream in = exchange.getRequestBody()) {
            setting = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher androidId = ANDROID_ID.matcher(setting);
        if (!androidId.find() || !androidId.group(1).matches("[A-Za-z0-9_-]+")) {
            send(exchange, 400, "application/json", "{\"code\": \"400\", \"reqact\": \"configsave\", \"errorMsg\": \"androidid missing\"}");
            return;
        }
        Path settings = Files.createDirectories(dataDir.resolve("settings"));
        Files.write(settings.resolve(androidId.group(1) + ".json"), setting.getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "application/json", "{\"code\": \"200\", \"reqact\": \"configsave\", \"result\": [" + setting + "]}");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
