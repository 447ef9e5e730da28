/*
 * Stand-in for the ad SDK's config server (the real one can't be had here). It listens on
 * 127.0.0.1, takes the SDK's POST and answers with the config JSON file it is given, XORed with
 * the request's pd and then base64-encoded, which is how GetConfThread decodes the reply.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfServer {
    /** The JVM system property that points GetConfThread at a config server. */
    public static final String URL_PROPERTY = "da.conf.url";

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    /** Serves confFile (read anew for each request) on 127.0.0.1:port; port 0 takes a free one. */
    public ConfServer(File confFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = Files.readAllBytes(confFile.toPath());
            int pd = Integer.parseInt(field(body, "pd"));
            for (int i = 0; i < reply.length; i++) {
                reply[i] = (byte) (reply[i] ^ pd);
            }
            reply = Base64.getEncoder().encode(reply);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    /** Starts a server and points the SDK at it through the system property. */
    public static ConfServer startFor(File confFile) throws IOException {
        ConfServer confServer = new ConfServer(confFile, 0);
        System.setProperty(URL_PROPERTY, confServer.url());
        return confServer;
    }

    private static String field(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "0";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }
}
