package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the news sites that the app reads: an HTTP server on 127.0.0.1 that answers a GET
 * with the file ROOT/Host/path, or 404 where there is none. Feeds go as text/xml; those of the
 * sites whose feeds reached the app without a charset go without one, the others in UTF-8.
 * Images go with their type. stubs/hosts points the sites' names at this machine.
 *
 * Usage: java stubs.NewsServer [ROOT [PORT]]   (defaults: stubs/news, 80)
 */
public class NewsServer {
    static final List<String> NO_CHARSET = Arrays.asList(
            "danviet.vn", "www.doisongphapluat.com", "www.24h.com.vn", "linkhay.com");

    private final HttpServer server;

    public NewsServer(final Path root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
        server.createContext("/", (HttpExchange ex) -> {
            // A request without a Host header is served from ROOT/null.
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
            Path file = root.resolve(host).resolve("." + ex.getRequestURI().getPath()).normalize();
            // HEAD and every other non-GET method get 404.
            if (!"GET".equals(ex.getRequestMethod()) || !file.startsWith(root.resolve(host))
                    || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", type(host, file.toString()));
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    static String type(String host, String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png") || ext.equals("gif")) {
            return "image/" + ext;
        }
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            return "image/jpeg";
        }
        return NO_CHARSET.contains(host) ? "text/xml" : "text/xml; charset=utf-8";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args.length > 0 ? args[0] : "stubs/news").toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new NewsServer(root, port);
        System.out.println("News sites served from " + root + " on 127.0.0.1:" + port);
    }
}
