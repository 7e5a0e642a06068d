// Stand-in for the app's own server, which can't be had here: GET serves the files of stubs/data
// (applist.json, the promoted-app list, and the icons it names); POST /token stores the token
// of its form body and answers {"status":true} when there was one to store.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AppServer implements HttpHandler {

    private static AppServer running;

    public final List<String> tokens = new ArrayList<>();

    /** Starts the server on port, once per process, and gives it. */
    public static synchronized AppServer start(int port) throws IOException {
        if (running == null) {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(port), 0);
            running = new AppServer();
            httpServer.createContext("/", running);
            httpServer.start();
        }
        return running;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/token")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            boolean stored = form.startsWith("token=");
            if (stored) {
                synchronized (tokens) {
                    tokens.add(URLDecoder.decode(form.substring(6), "UTF-8"));
                }
            }
            body = ("{\"status\":" + stored + "}").getBytes("UTF-8");
        } else {
            Path file = Paths.get("stubs/data", exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                code = 404;
                body = new byte[0];
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
