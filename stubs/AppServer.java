/*
 * Stand-in for the app's own server, which can't be had here. It keeps its users in memory,
 * answers the app's API methods from stubs/app_data.json and serves the placeholder pictures
 * that its links name. verify_inapp is a billing stand-in: it always answers unpaid.
 * Start it from the project's root: java stubs/AppServer.java [port]   (8080 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {

    private static final Map<String, String[]> users = new HashMap<>(); // username -> password, ds_user_id
    private static final Map<String, Integer> coins = new HashMap<>();  // ds_user_id -> total
    private static String base, appData;
    private static int startingCoins;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        base = "http://localhost:" + port + "/";
        String data = new String(Files.readAllBytes(Paths.get("stubs/app_data.json")), UTF_8);
        appData = data.replace("{base}", base).trim().substring(1);
        startingCoins = Integer.parseInt(data.replaceAll("(?s).*\"starting_coins\": *(\\d+).*", "$1"));
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"));

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/img/", exchange -> send(exchange, picture));
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
            send(exchange, answer(exchange.getRequestURI().getPath().substring(1), form).getBytes(UTF_8));
        });
        server.start();
        System.out.println("AppServer answers on " + base);
    }

    static synchronized String answer(String method, Map<String, String> form) {
        switch (method) {
            case "login":
                String username = form.getOrDefault("username", ""), password = form.getOrDefault("password", "");
                String[] user = users.computeIfAbsent(username, name -> new String[]{password, "" + (1000 + users.size())});
                if (!user[0].equals(password)) {
                    return refuse("Wrong password for " + username + ".");
                }
                coins.putIfAbsent(user[1], startingCoins);
                return "{\"status\":true,\"ds_user_id\":\"" + user[1] + "\",\"username\":" + quote(username)
                        + ",\"profile_pic\":\"" + base + "img/profile_" + user[1] + ".png\"}";
            case "get_app_data":
                return "{\"status\":true," + appData;
            case "my_profile":
                Integer total = coins.get(form.get("ds_user_id"));
                return total == null ? refuse("Unknown user.") : "{\"status\":true,\"user_profile_data\":{\"total_coin\":\"" + total + "\"}}";
            case "verify_inapp":
                return refuse("The purchase could not be verified: no billing service here.");
            default:
                return refuse("Unknown method.");
        }
    }

    private static String refuse(String message) {
        return "{\"status\":false,\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
