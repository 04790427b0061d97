/*
 * Stand-in for the app's backend (AppConfig.ZHI_YIN_GUAN, paths under /torteno), which cannot be
 * had: a small working replacement on the JDK's HttpServer, with in-memory state seeded from
 * stubs/server/seed.json. It is no part of the app; the tests and the start run it on 127.0.0.1.
 * Every reply is HTTP 200 with {code, message, data}: 200 is success, 300 a failure whose message
 * the app shows. The session is the JSESSIONID cookie, or the JSESSIONID header the uploads send.
 * SMS codes are printed to the log, the stand-in for the SMS gateway; tests read them through
 * verifyCode().
 */
package zhiyingguan.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StandInServer {

    private static final String CONTEXT = "/torteno";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static StandInServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final List<User> users = new ArrayList<>();

    interface Route {
        Reply handle(JsonObject body, Call call) throws IOException;
    }

    /** One request: its session user (null without one) and the session it may start. */
    static class Call {
        User user;
        String newSession;
    }

    static class Reply {
        int code;
        String message;
        Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** A user as the app's UserInfoModel reads it; the transient fields stay on the server. */
    static class User {
        int user_id;
        String user_name;
        String password;
        String nickname;
        String head_portrait = "";
        int sex = 1;
        String birthday = "";
        String wechat = "";
        int identity = 1;
        String platform_id = "";
        String platform_type = "";
    }

    static class Seed {
        List<User> users;
    }

    /**
     * Starts the server once per class loader on the port of the zhiyingguan.server property.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            URI uri = URI.create(System.getProperty("zhiyingguan.server", "http://127.0.0.1:18181/torteno"));
            running = new StandInServer(uri.getPort(), "stubs/server/seed.json");
        }
        return running;
    }

    StandInServer(int port, String seedFile) throws IOException {
        try (Reader reader = new FileReader(seedFile, StandardCharsets.UTF_8)) {
            Seed seed = gson.fromJson(reader, Seed.class);
            users.addAll(seed.users);
        }
        account();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(CONTEXT, this::serve);
        http.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port + CONTEXT);
    }

    /** The SMS code last sent to phone for type ("1" register, "2" password, "3" login). */
    public synchronized String verifyCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        Route route = routes.get(path);
        byte[] out;
        try {
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Call call = new Call();
            call.user = sessions.get(sessionOf(exchange));
            Reply reply = route.handle(jsonBody(exchange), call);
            if (call.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + call.newSession + "; Path=/");
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private static String sessionOf(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                    return pair[1];
                }
            }
        }
        return exchange.getRequestHeaders().getFirst("JSESSIONID");
    }

    /** The JSON body; empty, "" and null give an empty object, a JSON string is parsed again. */
    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement json = text.isBlank() ? null : JsonParser.parseString(text);
        if (json != null && json.isJsonPrimitive()) {
            json = json.getAsString().isBlank() ? null : JsonParser.parseString(json.getAsString());
        }
        if (json != null && json.isJsonArray()) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("list", json);
            return wrapped;
        }
        return json == null || json.isJsonNull() ? new JsonObject() : json.getAsJsonObject();
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    private static Reply fail(String message) {
        return new Reply(300, message, null);
    }

    private User userNamed(String userName) {
        for (User user : users) {
            if (userName.equals(user.user_name)) {
                return user;
            }
        }
        return null;
    }

    private Reply logIn(User user, Call call, String message) {
        call.newSession = UUID.randomUUID().toString().replace("-", "");
        sessions.put(call.newSession, user);
        return ok(message, user);
    }

    /** Checks and uses up the code sent to phone for type. */
    private boolean takeCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        boolean valid = code.equals(codes.get(key)) && codeExpiry.get(key) > System.currentTimeMillis();
        if (valid) {
            codes.remove(key);
        }
        return valid;
    }

    private User newUser(String userName) {
        User user = new User();
        user.user_id = users.isEmpty() ? 1 : users.get(users.size() - 1).user_id + 1;
        user.user_name = userName;
        user.nickname = userName;
        users.add(user);
        return user;
    }

    private void account() {
        routes.put("/system/getVerifyCode", (body, call) -> {
            String phone = text(body, "phone");
            String type = text(body, "type");
            boolean registered = userNamed(phone) != null;
            if (type.equals("1") && registered) {
                return fail("该手机号已注册");
            }
            if (!type.equals("1") && !registered) {
                return fail("该手机号未注册");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone + "/" + type, code);
            codeExpiry.put(phone + "/" + type, System.currentTimeMillis() + CODE_LIFETIME_MS);
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return ok("验证码已发送", null);
        });
        routes.put("/system/reg", (body, call) -> {
            JsonObject user = body.getAsJsonObject("user");
            String phone = text(user, "user_name");
            if (userNamed(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!takeCode(phone, "1", text(body, "verifyCode"))) {
                return fail("验证码错误");
            }
            User created = newUser(phone);
            created.password = text(user, "password");
            return logIn(created, call, "注册成功");
        });
        routes.put("/system/login", (body, call) -> {
            User user = userNamed(text(body, "user_name"));
            if (user == null || user.password == null || !user.password.equalsIgnoreCase(text(body, "password"))) {
                return fail("用户名或密码错误");
            }
            return logIn(user, call, "登录成功");
        });
        routes.put("/system/vCodeLogin", (body, call) -> {
            User user = userNamed(text(body, "phone"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!takeCode(user.user_name, "3", text(body, "verifyCode"))) {
                return fail("验证码错误");
            }
            return logIn(user, call, "登录成功");
        });
        routes.put("/system/thirdPartyLogin", (body, call) -> {
            String id = text(body, "platform_id");
            String type = text(body, "platform_type");
            if (id.isEmpty()) {
                User nobody = new User();
                nobody.platform_type = type;
                return new Reply(300, "授权信息无效", nobody);
            }
            for (User user : users) {
                if (id.equals(user.platform_id) && type.equals(user.platform_type)) {
                    return logIn(user, call, "登录成功");
                }
            }
            User created = newUser(null);
            created.nickname = "用户" + created.user_id;
            created.platform_id = id;
            created.platform_type = type;
            return logIn(created, call, "登录成功");
        });
        routes.put("/system/findPwd", (body, call) -> {
            JsonObject user = body.getAsJsonObject("user");
            User found = userNamed(text(user, "user_name"));
            if (found == null) {
                return fail("该手机号未注册");
            }
            if (!takeCode(found.user_name, "2", text(body, "verifyCode"))) {
                return fail("验证码错误");
            }
            found.password = text(user, "password");
            return ok("密码修改成功", found);
        });
    }
}
