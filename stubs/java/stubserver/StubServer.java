// Stand-in for the app's back-end server (GlobalVariable.serverSite), which is not part of this code:
// every endpoint the app calls, worked out on its own data (data.json beside this class) and kept in
// memory while it runs. Pictures are one placeholder PNG. It listens on the loopback address only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    static class User {
        String id;
        String mobile;
        String inviter;
    }

    static class Profit {
        String mobile;
        double amount;
        String gmt_create;
        int type; // 0 订单收入, 1 推荐收入, 2 提现处理中, 3 提现成功
    }

    static class Order {
        String mobile;
        String indent_num;
        int status;
    }

    static class Invite {
        String mobile; // who invited
        String name;
        String num;
    }

    static class Data {
        List<User> users;
        Map<String, List<JsonObject>> brands;
        List<JsonObject> goods;
        List<Profit> profits;
        List<Order> orders;
        List<Invite> invites;
    }

    private static final String[] CATEGORIES = {"jiawu", "xiachu", "shenghuo", "chuangpin", "gongzuo"};

    private final Gson gson = new Gson();
    private final Data data;
    private final byte[] placeholder;
    private final HttpServer server;
    private final String site;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json");
             InputStream png = StubServer.class.getResourceAsStream("placeholder.png")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            placeholder = png.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        site = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Starts a server on the given port of this machine (0 takes a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
        StubServer stub = start(port);
        System.out.println("Stand-in server listening on " + stub.site);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("pic/")) {
            send(exchange, 200, "image/png", placeholder);
            return;
        }
        Map<String, String> p = params(exchange);
        Object reply;
        switch (path) {
            case "brand": reply = brands(); break;
            case "search": reply = search(p.getOrDefault("word", "")); break;
            case "sale": reply = sale(p.getOrDefault("tag_ids", "")); break;
            case "account": reply = account(p.getOrDefault("mobile", "")); break;
            case "withdraw": reply = withdraw(p); break;
            case "addInviter": reply = addInviter(p.get("inviterMobile"), p.get("userId")); break;
            case "addIndent": reply = addIndent(p.getOrDefault("indentNum", ""), p.get("mobile")); break;
            case "myIndent": reply = myIndent(p.getOrDefault("mobile", "")); break;
            case "myInvite": reply = myInvite(p.getOrDefault("mobile", "")); break;
            case "addFriend": reply = addFriend(p.getOrDefault("num", ""), p.get("name"), p.get("mobile")); break;
            default:
                send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject brands() {
        JsonObject reply = new JsonObject();
        for (String category : CATEGORIES) {
            reply.add(category, withSite(data.brands.get(category), "pic_url", "sale_pic"));
        }
        return reply;
    }

    private JsonArray search(String word) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : data.goods) {
            if (goods.get("title").getAsString().contains(word)) {
                found.add(goods);
            }
        }
        return withSite(found, "pic_url");
    }

    private JsonArray sale(String tagIds) {
        List<String> tags = Arrays.asList(tagIds.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : data.goods) {
            if (tags.contains(goods.get("tag_id").getAsString())) {
                found.add(goods);
            }
        }
        return withSite(found, "pic_url");
    }

    private JsonObject account(String mobile) {
        List<Profit> rows = new ArrayList<>();
        for (Profit profit : data.profits) {
            if (profit.mobile.equals(mobile)) {
                rows.add(profit);
            }
        }
        rows.sort((a, b) -> b.gmt_create.compareTo(a.gmt_create));
        JsonArray profit = new JsonArray();
        for (Profit row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("amount", row.amount);
            item.addProperty("gmt_create", row.gmt_create);
            item.addProperty("type", row.type);
            profit.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("balance", balance(mobile));
        reply.add("profit", profit);
        return reply;
    }

    /** Income (types 0 and 1) less withdrawals (types 2 and 3), in yuan to the fen. */
    private double balance(String mobile) {
        double balance = 0;
        for (Profit profit : data.profits) {
            if (profit.mobile.equals(mobile)) {
                balance += profit.type <= 1 ? profit.amount : -profit.amount;
            }
        }
        return Math.round(balance * 100) / 100.0;
    }

    private Map<String, Object> withdraw(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        double balance = balance(mobile);
        if (p.getOrDefault("account", "").trim().isEmpty()) {
            return result(false, "请输入提现账号");
        }
        if (balance < 5) {
            return result(false, "账户余额不足5元");
        }
        Profit withdrawal = new Profit();
        withdrawal.mobile = mobile;
        withdrawal.amount = balance;
        withdrawal.gmt_create = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        withdrawal.type = 2;
        data.profits.add(withdrawal);
        return result(true, "提现申请已提交，请等候处理");
    }

    private Map<String, Object> addInviter(String inviterMobile, String userId) {
        User user = null;
        User inviter = null;
        for (User u : data.users) {
            if (u.id.equals(userId)) {
                user = u;
            }
            if (u.mobile.equals(inviterMobile)) {
                inviter = u;
            }
        }
        if (user == null) {
            return result(false, "用户不存在，请重新登录");
        }
        if (inviter == null) {
            return result(false, "推荐人不存在，请核对手机号");
        }
        if (inviter == user) {
            return result(false, "不能填写自己为推荐人");
        }
        if (user.inviter != null) {
            return result(false, "您已填写过推荐人");
        }
        user.inviter = inviter.mobile;
        return result(true, "推荐人添加成功");
    }

    private Map<String, Object> addIndent(String indentNum, String mobile) {
        if (indentNum.trim().isEmpty()) {
            return result(false, "请输入淘宝订单号");
        }
        for (Order order : data.orders) {
            if (order.indent_num.equals(indentNum)) {
                return result(false, "该订单已提交过");
            }
        }
        Order order = new Order();
        order.mobile = mobile;
        order.indent_num = indentNum;
        order.status = 0;
        data.orders.add(order);
        return result(true, "订单提交成功");
    }

    private JsonArray myIndent(String mobile) {
        JsonArray reply = new JsonArray();
        for (Order order : data.orders) {
            if (order.mobile.equals(mobile)) {
                JsonObject item = new JsonObject();
                item.addProperty("indent_num", order.indent_num);
                item.addProperty("status", order.status);
                reply.add(item);
            }
        }
        return reply;
    }

    private JsonArray myInvite(String mobile) {
        JsonArray reply = new JsonArray();
        for (Invite invite : data.invites) {
            if (invite.mobile.equals(mobile)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", invite.name);
                item.addProperty("mobile", invite.num);
                reply.add(item);
            }
        }
        return reply;
    }

    private Map<String, Object> addFriend(String num, String name, String mobile) {
        for (Invite invite : data.invites) {
            if (invite.num.equals(num)) {
                return result(false, "该好友已被邀请过");
            }
        }
        Invite invite = new Invite();
        invite.mobile = mobile;
        invite.name = name;
        invite.num = num;
        data.invites.add(invite);
        return result(true, "添加成功");
    }

    private static Map<String, Object> result(boolean successful, String message) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("successful", successful);
        reply.put("message", message);
        return reply;
    }

    /** Copies of the objects, with their picture fields made into this server's URLs. */
    private JsonArray withSite(List<JsonObject> objects, String... picFields) {
        JsonArray reply = new JsonArray();
        for (JsonObject object : objects) {
            JsonObject copy = object.deepCopy();
            for (String field : picFields) {
                JsonElement pic = copy.get(field);
                if (pic != null && !pic.getAsString().isEmpty()) {
                    copy.addProperty(field, site + pic.getAsString());
                }
            }
            reply.add(copy);
        }
        return reply;
    }

    /** The query's parameters and, for a POST, the form's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
