// Stand-in for the statistics site and the Telegram Bot API, run as: java stubs/StubServer.java PORT
// Serves stubs/site/ at /; a path ending in /sendMessage gets {"ok":true} and its decoded query is printed.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;

public class StubServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = "{\"ok\":true}".getBytes();
            int status = 200;
            // Any token or chat gets {"ok":true}; the Telegram Bot API rejects an invalid token.
            if (path.endsWith("/sendMessage")) {
                System.out.println(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            } else try {
                body = Files.readAllBytes(Path.of("stubs/site" + path));
            } catch (IOException e) {
                body = "Not found".getBytes();
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
