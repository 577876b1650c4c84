// Stand-in for the app's server, which the project does not hold: plain Java with only the JDK.
// It answers the four form POSTs of the app's BaseApiService with JSON, on real state kept in
// memory: per user the balance, per user, task, day and kind the success and fail counts. Tasks
// come from tasks.properties beside it (the setting cash.tasks names another file).
// Start: java stubs/server/CashServer.java [port]   (default 8484, the app's default)
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CashServer {

    static final String[] KINDS = {"Impression", "Video", "Install", "Click"};
    static final Properties tasks = new Properties();
    static final Map<String, int[]> counts = new HashMap<>();
    static final Map<String, Integer> balances = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8484);
        System.out.println("Server stand-in listening on http://localhost:" + port + "/");
    }

    /** Starts the server on the port (0: any free one) and returns the port. */
    public static int start(int port) throws IOException {
        try (Reader reader = new FileReader(System.getProperty("cash.tasks", "stubs/server/tasks.properties"))) {
            tasks.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String call = exchange.getRequestURI().getPath().substring(1);
            String answer;
            try (InputStream in = exchange.getRequestBody()) {
                answer = answer(call, form(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] body = (answer == null ? json("error", "No such call") : answer).concat("}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static synchronized String answer(String call, Map<String, String> form) {
        String user = form.getOrDefault("userId", "");
        String task = form.getOrDefault("taskName", "");
        if (user.isEmpty()) {
            return json("session_expired", "Your session has expired. Please sign in again.");
        }
        switch (call) {
            case "shareRequest":
                return json("success", "Earn coins every day with daily tasks! Sign up with my referral code "
                        + user + ".");
            case "getClickConfigs":
                if (!tasks.containsKey(task + ".impression")) {
                    return json("error", "No task named " + task + ".");
                }
                StringBuilder fields = new StringBuilder();
                for (String kind : KINDS) {
                    fields.append(countFields(user, task, kind));
                }
                return json("success", "Today's tasks of " + task + ".") + fields;
            case "saveVideoTaskdata":
                return save(user, task, "Video", form.getOrDefault("rewardStatus", ""));
            case "saveClickData":
                return save(user, task, "Click", form.getOrDefault("rewardStatus", ""));
            default:
                return null;
        }
    }

    /** Counts a success (reward status "1", which adds the kind's reward to the balance) or a fail. */
    static String save(String user, String task, String kind, String rewardStatus) {
        String setting = tasks.getProperty(task + "." + kind.toLowerCase());
        if (setting == null) {
            return json("error", "No task named " + task + ".");
        }
        String[] totalAndReward = setting.split(",");
        int[] count = count(user, task, kind);
        if (count[0] >= Integer.parseInt(totalAndReward[0].trim())) {
            return json("error", "Today's " + kind.toLowerCase() + " tasks are all done. Try again tomorrow.");
        }
        String message;
        if (rewardStatus.equals("1")) {
            int reward = Integer.parseInt(totalAndReward[1].trim());
            count[0]++;
            balances.merge(user, reward, Integer::sum);
            message = "You earned " + reward + " coins.";
        } else {
            count[1]++;
            message = "Task not completed.";
        }
        return json("success", message) + field("balance", "" + balances.getOrDefault(user, 0))
                + countFields(user, task, kind);
    }

    static int[] count(String user, String task, String kind) {
        return counts.computeIfAbsent(user + "|" + task + "|" + LocalDate.now() + "|" + kind, key -> new int[2]);
    }

    static String countFields(String user, String task, String kind) {
        String[] setting = tasks.getProperty(task + "." + kind.toLowerCase(), "0,0").split(",");
        int[] count = count(user, task, kind);
        return field("total" + kind, setting[0].trim()) + field("success" + kind, "" + count[0])
                + field("fail" + kind, "" + count[1]);
    }

    /** A JSON object with status and message, left open for more fields: the handler closes it. */
    static String json(String status, String message) {
        return "{" + quote("status") + ":" + quote(status) + "," + quote("message") + ":" + quote(message);
    }

    static String field(String name, String value) {
        return "," + quote(name) + ":" + quote(value);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
