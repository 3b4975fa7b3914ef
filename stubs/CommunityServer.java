// Stand-in for the community server, which cannot be had here: it keeps every score the game
// submits (GET /submit?game=ID&score=N) and answers "rank=R", the score's rank among the kept
// scores of that game. Run: java stubs/CommunityServer.java [port]   (default 8089)

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityServer {
    private static final Map<String, List<Integer>> scores = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/submit", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String answer;
            int status = 200;
            try {
                String game = query.get("game");
                int score = Integer.parseInt(query.get("score"));
                int rank = 1;
                synchronized (scores) {
                    List<Integer> kept = scores.computeIfAbsent(game, g -> new ArrayList<>());
                    for (int other : kept) {
                        if (other > score) {
                            rank++;
                        }
                    }
                    kept.add(score);
                }
                answer = "rank=" + rank;
                System.out.println("game " + game + " score " + score + " kept, " + answer);
            } catch (RuntimeException e) {
                status = 400;
                answer = "bad request";
            }
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("community stand-in on http://localhost:" + port + "/submit");
    }
}
