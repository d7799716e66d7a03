// Stand-in for the portal, which can't be had: a server on a free loopback port that serves the channel
// and genre lists from channels.json and genres.json beside this file, and records each channel-view log,
// answering "true" for a user id that users.txt lists and "logout" for any other. chkval is never checked.
package stub;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PortalStub {
    public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public PortalStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("/tcn_chlist_status.php", read("channels.json"));
        serve("/tcn_genre.php", read("genres.json"));
        List<String> users = Arrays.asList(read("users.txt").trim().split("\\s+"));
        server.createContext("/tcn_channel_log.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            posts.add(form);
            answer(exchange, "{\"response\":\"" + (users.contains(form.get("userid")) ? "true" : "logout") + "\"}");
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** Points the app's portal settings in MyPref at this server and signs in the given user. */
    public void configure(Context context, String userId) {
        context.getSharedPreferences("MyPref", 0).edit()
                .putString("id", userId)
                .putString("channelListUrl", url("tcn_chlist_status.php?chkval=any"))
                .putString("genreUrl", url("tcn_genre.php?chkval=any"))
                .putString("apiBaseUrl", url(""))
                .commit();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> answer(exchange, body));
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(String name) throws IOException {
        try (InputStream in = PortalStub.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
