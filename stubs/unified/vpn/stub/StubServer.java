// Stand-in for the carrier backend and the partner WireGuard API of every VPN node, on one loopback
// port: it hands out fresh credentials and sessions and answers each session by its state.
package unified.vpn.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class StubServer {
    private final Gson gson = new Gson();
    private final Map<String, List<String>> nodes;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private int lastAddress = 1;

    public StubServer(Map<String, List<String>> nodes) throws IOException {
        this.nodes = nodes;
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sends requests one at a time to this port over plain HTTP, keeping host and path. */
    public OkHttpClient client() {
        final Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        return new OkHttpClient.Builder().dispatcher(dispatcher).addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").port(server.getAddress().getPort()).build()).build())).build();
    }

    public void exceedTraffic(String session) {
        sessions.replace(session, "SESSION_TRAFFIC_EXCEED");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody()), JsonObject.class);
        String session = body.has("session_id") ? body.get("session_id").getAsString() : "";
        Object answer = Map.of("result", sessions.getOrDefault(session, "SESSION_NOT_FOUND"));
        int status = 200;
        switch (exchange.getRequestURI().getRawPath()) {
            case "/user/credentials":
                String country = body.get("location").getAsString();
                answer = Map.of("username", UUID.randomUUID().toString(), "password", UUID.randomUUID().toString(),
                        "servers", nodes.getOrDefault(country, List.of()).stream()
                                .map(host -> Map.of("address", host, "country", country)).toArray());
                break;
            case "/wireguard/connect":
                String id = UUID.randomUUID().toString();
                sessions.put(id, "OK");
                answer = Map.of("result", "OK", "session", id, "ttl", 600,
                        "server_public_key", Base64.getEncoder().encodeToString(new SecureRandom().generateSeed(32)),
                        "internal_ip", "10.8.0." + ++lastAddress,
                        "connect_ip", exchange.getLocalAddress().getAddress().getHostAddress(),
                        "connect_port", 51820, "keep_alive", 25, "dns", "10.8.0.1");
                break;
            case "/wireguard/disconnect":
                sessions.remove(session);
                // falls through: answered by the state it had
            case "/wireguard/update":
                break;
            default:
                status = 404;
        }
        byte[] bytes = gson.toJson(answer).getBytes();
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
