/*
 * Stand-in for the station store behind Network.BASE_URL, which can't be reached here. It runs
 * with the JDK alone and is not part of the app:
 *
 *     java stubs/store/StationStore.java 8080
 *
 * from the repository root. It serves the files of stubs/store/data at the paths that Api asks
 * for, with "{store}" in the JSON files replaced by its own address, and each station's stream
 * at /stream/<name> as an ICY radio stream until the client closes: filler bytes in place of
 * audio and, when the client asks for metadata, a StreamTitle every META_INT bytes, taken in turn
 * from titles/<name>.txt. A station with no titles file, such as Offline FM, answers 404: a stream
 * that fails.
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;

public class StationStore implements HttpHandler {

    static final int META_INT = 4096;
    static final long BLOCK_MILLIS = 1000;

    private final Path mData;

    private StationStore(Path data) {
        mData = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Station store stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /**
     * Port 0 takes a free port.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StationStore(Paths.get("stubs", "store", "data")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/stream/")) {
            stream(exchange, mData.resolve("titles/" + path.substring("/stream/".length()) + ".txt"));
            return;
        }
        Path file = mData.resolve(path.substring(1));
        if (!Files.isRegularFile(file)) {
            notFound(exchange);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (path.endsWith(".json")) {
            String store = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("{store}", store).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void stream(HttpExchange exchange, Path titles) throws IOException {
        if (!Files.isRegularFile(titles)) {
            notFound(exchange);
            return;
        }
        List<String> list = Files.readAllLines(titles, StandardCharsets.UTF_8);
        boolean metadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        if (metadata) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INT));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int block = 0; ; block++) {
                out.write(new byte[META_INT]);
                if (metadata) {
                    // Every block carries a title, even when it repeats. ICY servers commonly send
                    // a zero length byte when the title has not changed.
                    out.write(metadataBlock(list.get(block % list.size())));
                }
                out.flush();
                // Blocks go out at a fixed pace of one per BLOCK_MILLIS, not at any audio bitrate.
                Thread.sleep(BLOCK_MILLIS);
            }
        } catch (IOException | InterruptedException e) {
            // The client closed the stream.
        }
    }

    /**
     * A length byte that counts 16-byte units, then the text padded with zeros to fill them.
     */
    private static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int units = (text.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }
}
