// Stand-in for the car-sharing website that the app reads, which can't be had here. It serves the
// files under a folder (stubs/site/www): the base list that MainActivity.requestGobases asks for
// (ajax.php?action=NAME answers with NAME.json from ajax.php's folder), each base's page (a folder's
// index.html) and the car images. It listens on port 80 of this machine; a JVM hosts file
// (stubs/hosts) points the site's host name here.
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class BasesSite {

    public static HttpServer start(Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            if (path.endsWith("/ajax.php") && query != null && query.startsWith("action=")) {
                path = path.substring(0, path.length() - "ajax.php".length()) + query.substring("action=".length()) + ".json";
            }
            Path file = root.resolve(path.substring(1)).normalize();
            if (Files.isDirectory(file)) {
                file = file.resolve("index.html");
            }
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png"
                    : file.toString().endsWith(".json") ? "application/json" : "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    /** Serves until stopped: java -cp target/test-classes site.BasesSite [folder]. */
    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/site/www"));
    }
}
