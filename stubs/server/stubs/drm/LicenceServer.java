// Stand-in for the DRM licence server: a small HTTP server on a free localhost port that records
// each licence or certificate request and refuses it (HTTP 403). It grants nothing, whatever the
// request carries.
package stubs.drm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LicenceServer {

    /** One received request: path, headers (first value, lower-case names) and body. */
    public static final class Received {
        public final String path;
        public final Map<String, String> headers = new HashMap<String, String>();
        public final byte[] body;

        Received(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> requests = new ArrayList<Received>();

    public LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The licence URL that media carry to reach this server. */
    public String licenceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/licence";
    }

    public synchronized List<Received> requests() {
        return new ArrayList<Received>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        Received received = new Received(exchange.getRequestURI().getPath(), body.toByteArray());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            received.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        synchronized (this) {
            requests.add(received);
        }
        byte[] answer = "licence refused".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(403, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
