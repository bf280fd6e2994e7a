/*
 * Stand-in for the game's server, JDK only, runnable on its own:
 *   java -cp target/classes server.GameServer [port]   (port 8080 when none is given)
 * Every answer is {"code":0,"msg":"","data":...}, or a non-zero code with its msg:
 *   user/loginGoogle?id_token=, user/loginFacebook?access_token=, user/loginDevice?android_id=
 *       -> {"user_id":...}, derived from the token, so the same token gives the same user;
 *   game/wowDuration?duration= -> the running total of seconds played;
 *   user/wowSyncBalance -> {"love":N}, the rewards claimed so far;
 *   interactive/getAd -> the pending task, a new one when none is pending, at most 3, then 2001;
 *   interactive/award?ia_token= -> {"reward_love":N} for the pending task, once, else 2002;
 *   task/N -> the task's page.
 * A missing parameter is error 1001.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    private static final int MAX_TASKS = 3;

    private final HttpServer http;
    private long duration;
    private int love;
    private int tasks;
    private String pendingToken;
    private int pendingReward;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body;
        if (path.startsWith("task/")) {
            body = "<html><head><title>Task " + path.substring(5) + "</title></head><body>Stay active on this page.</body></html>";
            send(exchange, 200, "text/html", body);
            return;
        }
        switch (path) {
            case "user/loginGoogle":
                body = login("g", query.get("id_token"));
                break;
            case "user/loginFacebook":
                body = login("f", query.get("access_token"));
                break;
            case "user/loginDevice":
                body = login("d", query.get("android_id"));
                break;
            case "game/wowDuration":
                String seconds = query.get("duration");
                if (isEmpty(seconds)) {
                    body = error(1001, "missing duration");
                } else {
                    duration += Long.parseLong(seconds);
                    body = ok(String.valueOf(duration));
                }
                break;
            case "user/wowSyncBalance":
                body = ok("{\"love\":" + love + "}");
                break;
            case "interactive/getAd":
                body = getAd();
                break;
            case "interactive/award":
                String token = query.get("ia_token");
                if (isEmpty(token)) {
                    body = error(1001, "missing ia_token");
                } else if (!token.equals(pendingToken)) {
                    body = error(2002, "no pending task for this token");
                } else {
                    love += pendingReward;
                    pendingToken = null;
                    body = ok("{\"reward_love\":" + pendingReward + "}");
                }
                break;
            default:
                send(exchange, 404, "text/plain", "not found");
                return;
        }
        send(exchange, 200, "application/json", body);
    }

    private String login(String provider, String token) {
        if (isEmpty(token)) {
            return error(1001, "missing token");
        }
        String userId = provider + UUID.nameUUIDFromBytes((provider + token).getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
        return ok("{\"user_id\":\"" + userId + "\"}");
    }

    private String getAd() {
        if (pendingToken == null) {
            if (tasks == MAX_TASKS) {
                return error(2001, "no more tasks");
            }
            tasks++;
            pendingToken = UUID.randomUUID().toString();
            pendingReward = 10 * tasks;
        }
        return ok("{\"ia_token\":\"" + pendingToken + "\",\"ia_link\":\"http://127.0.0.1:" + getPort() + "/task/" + tasks
                + "?gaid={GAID}\",\"ia_duration\":30,\"ia_extension\":5,\"ia_reward_love\":" + pendingReward + "}");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
