// Stand-in for the app's content server (http://content-server.example): serves the files of a folder by URL path,
// and answers <folder>/mobile_api/today_zodica.php?type_id=N from that folder's today.properties.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class ContentServer {
    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                serve(exchange, root);
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.substring(1));
        byte[] body;
        if (path.endsWith("/mobile_api/today_zodica.php")) {
            Properties today = new Properties();
            Path data = file.getParent().resolveSibling("today.properties");
            if (Files.isRegularFile(data)) {
                try (Reader reader = Files.newBufferedReader(data)) {
                    today.load(reader);
                }
            }
            String query = exchange.getRequestURI().getQuery();
            String text = today.getProperty(query == null ? "" : query.replace("type_id=", ""));
            body = (text == null ? "{\"status\":0}" : "{\"status\":1,\"data\":[{\"today\":\""
                    + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}").getBytes(StandardCharsets.UTF_8);
        } else if (Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
