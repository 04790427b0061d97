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
import com.google.gson.JsonArray;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StandInServer {

    private static final String CONTEXT = "/torteno";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    /** The share images and the update package that links point at, from the build. */
    private static final Map<String, String> STATIC_FILES = Map.of(
            "/shared_img/share_logo.png", "src/main/res/mipmap-xhdpi/ic_launcher.png",
            "/shared_img/app.png", "src/main/res/mipmap-xhdpi/ic_launcher.png",
            "/update/app.apk", "target/resources.ap_");
    private static StandInServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final List<City> cities = new ArrayList<>();
    private final List<Position> positions = new ArrayList<>();
    private final List<News> news = new ArrayList<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private Seed seed;
    private final Map<String, byte[]> headPortraits = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();

    interface Route {
        Reply handle(JsonObject body, Call call) throws IOException;
    }

    /** One request: its session user (null without one) and the session it may start. */
    static class Call {
        User user;
        String session;
        String base;
        String newSession;
        /** The parts of a multipart body: text parts as String, file parts as byte[]. */
        List<Object[]> parts = new ArrayList<>();
    }

    /** An HTML page under a path prefix; args are the path segments after it. */
    interface Page {
        String render(String[] args, String base);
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
        transient String city_code = "420100";
        transient List<Integer> collects = new ArrayList<>();
        transient List<Integer> answers;
        transient JsonArray otherAnswers;
    }

    static class Question {
        int question_id;
        int type;
        String question_content;
        List<Answer> answers;
    }

    static class Answer {
        int answer_id;
        String answer_content;
    }

    static class Certificate {
        int code;
        String name;
    }

    static class City {
        String city_code;
        String city_name;
        int tier;
        double salary;
        double demand;
        boolean hot;
    }

    /** A position with its base salary and demand; a city's figures scale them. */
    static class Position {
        int position_id;
        String position_name;
        int category;
        int hot;
        double salary;
        int demand;
        String learning_time;
        String introduce;
        String requirement;
    }

    static class News {
        int news_id;
        int category;
        String title;
        String body;
    }

    static class Comment {
        int pc_id;
        int position_id;
        int user_id;
        String user_nickname;
        String user_head_portrait;
        int at_pc_id;
        int at_user_id;
        String at_user_nickname = "";
        String comment;
        String create_time;
        int praise;
        int is_praise;
        transient List<Integer> likedBy = new ArrayList<>();
    }

    /** A position in a list, with the figures of one city or of the whole country. */
    static class Item {
        int position_id;
        String position_name;
        String city_code;
        String city_name;
        String hot_city;
        int hot;
        int is_collect;
        String learning_time;
        int pm_id;
        double pmd;
        double local_avg_salary;
        int local_demand;
        double one_line_salary;
        double two_line_salary;
        int total_demand;
        String show_local_avg_salary;
        String show_local_demand;
        String show_one_line_salary;
        String show_two_line_salary;
        String show_total_demand;
    }

    static class Seed {
        List<User> users;
        List<City> cities;
        List<Position> positions;
        List<News> news;
        Map<String, Integer> searches;
        List<Question> questions;
        Map<Integer, List<Integer>> answer_categories;
        List<Certificate> certificates;
        Map<Integer, List<Integer>> certificate_categories;
        Map<String, Object> app_version;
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
            seed = gson.fromJson(reader, Seed.class);
            users.addAll(seed.users);
            cities.addAll(seed.cities);
            positions.addAll(seed.positions);
            news.addAll(seed.news);
            searches.putAll(seed.searches);
        }
        account();
        positions();
        comments();
        collects();
        newsPages();
        test();
        user();
        home();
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
                servePage(exchange, path);
                return;
            }
            Call call = new Call();
            call.session = sessionOf(exchange);
            call.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + CONTEXT;
            call.user = sessions.get(call.session);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = type != null && type.startsWith("multipart/")
                    ? multipart(exchange, type, call) : jsonBody(exchange);
            Reply reply = route.handle(body, call);
            if (call.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + call.newSession + "; Path=/");
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private void servePage(HttpExchange exchange, String path) throws IOException {
        byte[] image = path.startsWith("/HeadPortrait/") ? headPortraits.get(path.substring(14)) : null;
        java.io.File file = new java.io.File(STATIC_FILES.getOrDefault(path, "/nonexistent"));
        image = image == null && file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : image;
        if (image != null) {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            return;
        }
        for (Map.Entry<String, Page> page : pages.entrySet()) {
            if (path.startsWith(page.getKey())) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + CONTEXT;
                String html = page.getValue().render(path.substring(page.getKey().length()).split("/"), base);
                byte[] out = ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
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

    /**
     * Reads a multipart/form-data body into call.parts as {name, value}; text parts become the
     * returned object's fields too.
     */
    private static JsonObject multipart(HttpExchange exchange, String type, Call call) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        JsonObject fields = new JsonObject();
        int start = latin.indexOf(boundary);
        while (start >= 0) {
            int headerStart = start + boundary.length() + 2;
            int next = latin.indexOf(boundary, headerStart);
            int headerEnd = latin.indexOf("\r\n\r\n", headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = latin.substring(headerStart, headerEnd);
            String name = headers.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
            byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            if (headers.contains("filename=")) {
                call.parts.add(new Object[]{name, value});
            } else {
                String text = new String(value, StandardCharsets.UTF_8);
                call.parts.add(new Object[]{name, text});
                fields.addProperty(name, text);
            }
            start = next;
        }
        return fields;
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

    private static int number(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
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

    private City city(String cityCode) {
        for (City city : cities) {
            if (city.city_code.equals(cityCode)) {
                return city;
            }
        }
        return city("420100");
    }

    private Position position(int positionId) {
        for (Position position : positions) {
            if (position.position_id == positionId) {
                return position;
            }
        }
        return null;
    }

    private static String showSalary(double salary) {
        return salary > 0 ? String.valueOf(Math.round(salary)) : "暂无";
    }

    private static String showDemand(int demand) {
        if (demand <= 10) {
            return "较少";
        }
        return demand >= 10000 ? String.format("%.1f万", demand / 10000.0) : String.valueOf(demand);
    }

    /** The average salary of the cities of a tier, 0 for a tier with no city. */
    private double tierSalary(Position position, int tier) {
        double sum = 0;
        int count = 0;
        for (City city : cities) {
            if (city.tier == tier) {
                sum += Math.round(position.salary * city.salary);
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count);
    }

    private int demand(Position position, City city) {
        return (int) Math.round(position.demand * city.demand);
    }

    /** The position with the figures of cityCode, or of the whole country when nationwide. */
    private Item item(Position position, String cityCode, User user, boolean nationwide) {
        City city = city(cityCode);
        Item item = new Item();
        item.position_id = position.position_id;
        item.pm_id = position.position_id;
        item.position_name = position.position_name;
        item.hot = position.hot;
        item.learning_time = position.learning_time;
        item.city_code = city.city_code;
        item.city_name = city.city_name;
        item.hot_city = city.city_name;
        item.is_collect = user != null && user.collects.contains(position.position_id) ? 1 : 0;
        for (City each : cities) {
            item.total_demand += demand(position, each);
        }
        item.local_avg_salary = nationwide ? Math.round(position.salary) : Math.round(position.salary * city.salary);
        item.local_demand = nationwide ? item.total_demand : demand(position, city);
        item.one_line_salary = tierSalary(position, 1);
        item.two_line_salary = tierSalary(position, 2);
        item.show_local_avg_salary = showSalary(item.local_avg_salary);
        item.show_local_demand = showDemand(item.local_demand);
        item.show_one_line_salary = showSalary(item.one_line_salary);
        item.show_two_line_salary = showSalary(item.two_line_salary);
        item.show_total_demand = showDemand(item.total_demand);
        return item;
    }

    private static Map<String, Object> list(Object list) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    private void positions() {
        routes.put("/system/getHotCities", (body, call) -> {
            List<City> hot = new ArrayList<>();
            for (City city : cities) {
                if (city.hot) {
                    hot.add(city);
                }
            }
            return ok("ok", list(hot));
        });
        routes.put("/position/hotSearch", (body, call) -> {
            List<String> words = new ArrayList<>(searches.keySet());
            words.sort((a, b) -> searches.get(b) - searches.get(a));
            return ok("ok", list(words.subList(0, Math.min(8, words.size()))));
        });
        routes.put("/position/autoCompletePname", (body, call) -> {
            String keyword = text(body, "keyword").toLowerCase();
            List<String> names = new ArrayList<>();
            for (Position position : positions) {
                if (!keyword.isEmpty() && names.size() < 10 && position.position_name.toLowerCase().contains(keyword)) {
                    names.add(position.position_name);
                }
            }
            return ok("ok", list(names));
        });
        routes.put("/position/searchPM", (body, call) -> {
            String keyword = text(body, "position_name").trim();
            String cityCode = text(body, "city_code");
            if (call.user != null && !cityCode.isEmpty()) {
                call.user.city_code = cityCode;
            }
            List<Item> found = new ArrayList<>();
            for (Position position : positions) {
                if (!keyword.isEmpty() && position.position_name.toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(item(position, cityCode, call.user, false));
                }
            }
            if (!keyword.isEmpty()) {
                searches.merge(keyword, 1, Integer::sum);
            }
            return ok("ok", list(found));
        });
        routes.put("/position/getPositionDetail", (body, call) -> {
            Position position = position(number(body, "position_id"));
            if (position == null) {
                return fail("职位不存在");
            }
            List<Map<String, Object>> ranking = new ArrayList<>();
            for (City city : cities) {
                Map<String, Object> row = new HashMap<>();
                row.put("city_name", city.city_name);
                row.put("local_demand", demand(position, city));
                row.put("local_avg_salary", (double) Math.round(position.salary * city.salary));
                ranking.add(row);
            }
            ranking.sort((a, b) -> (Integer) b.get("local_demand") - (Integer) a.get("local_demand"));
            int commentCount = 0;
            for (Comment comment : comments) {
                commentCount += comment.position_id == position.position_id ? 1 : 0;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("is_collect", call.user != null && call.user.collects.contains(position.position_id) ? 1 : 0);
            data.put("introduce", position.introduce);
            data.put("requirement", position.requirement);
            data.put("comment_count", commentCount);
            data.put("pmList", ranking);
            return ok("ok", data);
        });
    }

    private void comments() {
        routes.put("/comment/getPositionComments", (body, call) -> {
            List<Comment> page = new ArrayList<>();
            int positionId = number(body, "position_id");
            int pageSize = Math.max(1, number(body, "pageSize"));
            int skip = (Math.max(1, number(body, "curPage")) - 1) * pageSize;
            for (int i = comments.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                Comment comment = comments.get(i);
                if (comment.position_id == positionId && skip-- <= 0) {
                    comment.is_praise = call.user != null && comment.likedBy.contains(call.user.user_id) ? 1 : 0;
                    page.add(comment);
                }
            }
            return ok("ok", list(page));
        });
        routes.put("/comment/writeComment", (body, call) -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            if (text(body, "comment").trim().isEmpty()) {
                return fail("评论内容不能为空");
            }
            Comment comment = new Comment();
            comment.pc_id = comments.size() + 1;
            comment.position_id = number(body, "position_id");
            comment.user_id = call.user.user_id;
            comment.user_nickname = call.user.nickname;
            comment.user_head_portrait = call.user.head_portrait;
            comment.comment = text(body, "comment");
            comment.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            comment.at_pc_id = number(body, "at_pc_id");
            if (comment.at_pc_id > 0 && comment.at_pc_id <= comments.size()) {
                Comment parent = comments.get(comment.at_pc_id - 1);
                comment.at_user_id = parent.user_id;
                comment.at_user_nickname = parent.user_nickname;
            }
            comments.add(comment);
            return ok("评论成功", null);
        });
        routes.put("/comment/giveAlike", (body, call) -> {
            int pcId = number(body, "pc_id");
            if (call.user == null) {
                return fail("请先登录");
            }
            if (pcId < 1 || pcId > comments.size()) {
                return fail("评论不存在");
            }
            Comment comment = comments.get(pcId - 1);
            if (comment.likedBy.contains(call.user.user_id)) {
                return fail("您已经点过赞了");
            }
            comment.likedBy.add(call.user.user_id);
            comment.praise++;
            return ok("点赞成功", null);
        });
    }

    private void collects() {
        routes.put("/collect/addCollect", (body, call) -> {
            int positionId = number(body, "position_id");
            if (call.user == null) {
                return fail("请先登录");
            }
            if (position(positionId) == null) {
                return fail("职位不存在");
            }
            if (!call.user.collects.contains(positionId)) {
                call.user.collects.add(0, positionId);
            }
            return ok("收藏成功", null);
        });
        routes.put("/collect/delCollect", (body, call) -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            JsonElement ids = body.has("list") ? body.get("list") : body.get("positionId");
            for (JsonElement id : ids.getAsJsonArray()) {
                call.user.collects.remove(Integer.valueOf(number(id.getAsJsonObject(), "position_id")));
            }
            return ok("删除成功", null);
        });
        routes.put("/collect/getCollectList", (body, call) -> {
            List<Item> items = new ArrayList<>();
            if (call.user == null) {
                return new Reply(300, "请先登录", list(items));
            }
            for (int positionId : call.user.collects) {
                items.add(item(position(positionId), call.user.city_code, call.user, false));
            }
            return ok("ok", list(items));
        });
    }

    private String newsLinks(int category, int most, String base) {
        StringBuilder html = new StringBuilder();
        for (News each : news) {
            if ((category < 0 || each.category == category || each.category == 0) && most-- > 0) {
                html.append("<p><a href=\"").append(base).append("/news/getNewsDetailPage/").append(each.news_id)
                        .append("\">").append(each.title).append("</a></p>");
            }
        }
        return html.length() == 0 ? "<p>暂无资讯</p>" : html.toString();
    }

    private void newsPages() {
        pages.put("/news/getPositionNewsPage/", (args, base) -> {
            Position position = position(Integer.parseInt(args[0]));
            return newsLinks(position == null ? 0 : position.category, 3, base);
        });
        pages.put("/news/getPositionNewsAllPage/", (args, base) -> {
            Position position = position(Integer.parseInt(args[0]));
            return "<h3>岗位资讯</h3>" + newsLinks(position == null ? 0 : position.category, news.size(), base);
        });
        pages.put("/news/getNewsDetailPage/", (args, base) -> {
            for (News each : news) {
                if (String.valueOf(each.news_id).equals(args[0])) {
                    return "<h3>" + each.title + "</h3><p>" + each.body + "</p>";
                }
            }
            return "<p>资讯不存在</p>";
        });
        pages.put("/position/sharePositionDetails/", (args, base) -> {
            Position position = position(Integer.parseInt(args[0]));
            if (position == null) {
                return "<p>职位不存在</p>";
            }
            Item item = item(position, args.length > 1 ? args[1] : "", null, false);
            return "<h3>" + position.position_name + "</h3><p>" + item.city_name + " 平均工资 "
                    + item.show_local_avg_salary + " 需求 " + item.show_local_demand + "</p><p>"
                    + position.introduce + "</p><p>" + position.requirement + "</p>";
        });
    }

    /** The answers a user submitted, for tests: the chosen answer ids, or null before a test. */
    public synchronized List<Integer> answersOf(String userName) {
        return userNamed(userName).answers;
    }

    /** The positions a user has collected, newest first, for tests. */
    public synchronized List<Integer> collectsOf(String userName) {
        return new ArrayList<>(userNamed(userName).collects);
    }

    /** The other answers (school, major, ...) a user submitted, as JSON, for tests. */
    public synchronized String otherAnswersOf(String userName) {
        return String.valueOf(userNamed(userName).otherAnswers);
    }

    private void test() {
        routes.put("/test/getQuestions", (body, call) -> ok("ok", list(seed.questions)));
        routes.put("/test/getCertificates", (body, call) -> ok("ok", list(seed.certificates)));
        routes.put("/test/submitAnswers", (body, call) -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            List<Integer> answers = new ArrayList<>();
            for (JsonElement answer : body.getAsJsonArray("answerList")) {
                int answerId = number(answer.getAsJsonObject(), "answer_id");
                if (!seed.answer_categories.containsKey(answerId)) {
                    return fail("答案无效");
                }
                answers.add(answerId);
            }
            call.user.answers = answers;
            call.user.otherAnswers = body.getAsJsonArray("otherAnswerList");
            return ok("提交成功", null);
        });
    }

    /** The feedback received, for tests: content, wx, user_id and the number of files. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return feedbacks;
    }

    /** A user's data as the server holds it, for tests. */
    public synchronized String userJson(String userName) {
        return gson.toJson(userNamed(userName));
    }

    private void user() {
        routes.put("/user/updateUserInfo", (body, call) -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            User user = call.user;
            user.nickname = body.has("nickname") ? text(body, "nickname") : user.nickname;
            user.wechat = body.has("wechat") ? text(body, "wechat") : user.wechat;
            user.birthday = body.has("birthday") ? text(body, "birthday").split(" ")[0] + " 00:00:00" : user.birthday;
            user.sex = body.has("sex") ? number(body, "sex") : user.sex;
            user.identity = body.has("identity") ? number(body, "identity") : user.identity;
            return ok("修改成功", user);
        });
        routes.put("/user/uploadHeadPortrait", (body, call) -> {
            if (call.user == null) {
                return fail("请先登录");
            }
            for (Object[] part : call.parts) {
                if (part[0].equals("file") && part[1] instanceof byte[]) {
                    String name = call.user.user_id + "_" + System.nanoTime() + ".jpg";
                    headPortraits.put(name, (byte[]) part[1]);
                    call.user.head_portrait = name;
                    Map<String, Object> data = new HashMap<>();
                    data.put("headPortrait", name);
                    return ok("上传成功", data);
                }
            }
            return fail("请选择图片");
        });
        routes.put("/system/logout", (body, call) -> {
            sessions.remove(call.session);
            return ok("退出成功", null);
        });
        routes.put("/system/saveFeedbackImg", (body, call) -> {
            if (text(body, "content").trim().isEmpty()) {
                return fail("反馈内容不能为空");
            }
            int files = 0;
            for (Object[] part : call.parts) {
                files += part[1] instanceof byte[] ? 1 : 0;
            }
            Map<String, Object> feedback = new HashMap<>();
            feedback.put("content", text(body, "content"));
            feedback.put("wx", text(body, "wx"));
            feedback.put("user_id", call.user == null ? 0 : call.user.user_id);
            feedback.put("files", files);
            feedbacks.add(feedback);
            return ok("提交成功", null);
        });
    }

    /** Publishes a new app version, as the backend's operators would. */
    public synchronized void publishVersion(String versionNumber, String content, int updateLevel) {
        seed.app_version.put("version_number", versionNumber);
        seed.app_version.put("update_content", content);
        seed.app_version.put("update_level", updateLevel);
    }

    /** Sorts by orderBy: 0 by the given score, 1 by local salary, 2 by local demand. */
    private static void order(List<Item> items, int orderBy, java.util.function.ToDoubleFunction<Item> score) {
        java.util.function.ToDoubleFunction<Item> key = orderBy == 1 ? item -> item.local_avg_salary
                : orderBy == 2 ? item -> item.local_demand : score;
        items.sort((a, b) -> Double.compare(key.applyAsDouble(b), key.applyAsDouble(a)));
    }

    /** The page of the items that the request's curPage (from 1) and pageSize ask for. */
    private static List<Item> page(List<Item> items, JsonObject body) {
        int pageSize = Math.max(1, number(body, "pageSize"));
        int from = Math.min(items.size(), (Math.max(1, number(body, "curPage")) - 1) * pageSize);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    /** The categories that a user's answers and certificates point to, one entry for each pointer. */
    private List<Integer> categories(User user) {
        List<Integer> categories = new ArrayList<>();
        for (int answer : user.answers) {
            categories.addAll(seed.answer_categories.get(answer));
        }
        for (JsonElement other : user.otherAnswers) {
            if (number(other.getAsJsonObject(), "num") == 90004) {
                categories.addAll(seed.certificate_categories.getOrDefault(number(other.getAsJsonObject(), "key"), List.of()));
            }
        }
        return categories;
    }

    private void home() {
        routes.put("/position/getHotPosition", (body, call) -> {
            String cityCode = text(body, "city_code");
            if (call.user != null && !cityCode.isEmpty()) {
                call.user.city_code = cityCode;
            }
            List<String> types = List.of(text(body, "position_types").split(","));
            List<Item> items = new ArrayList<>();
            for (Position position : positions) {
                if (types.contains("") || types.contains(String.valueOf(position.category))) {
                    items.add(item(position, cityCode, call.user, number(body, "hotRegion") == 1));
                }
            }
            order(items, number(body, "orderBy"), item -> item.hot);
            return ok("ok", list(page(items, body)));
        });
        routes.put("/position/getMatchPosition", (body, call) -> {
            Map<String, Object> data = list(new ArrayList<Item>());
            data.put("isLogin", call.user != null);
            data.put("isTest", call.user != null && call.user.answers != null);
            if (call.user != null && call.user.answers != null) {
                // A position scores one for each pointer to its category; pmd is the score
                // relative to the best one.
                List<Integer> categories = categories(call.user);
                Map<Position, Integer> scores = new HashMap<>();
                int best = 1;
                for (Position position : positions) {
                    scores.put(position, java.util.Collections.frequency(categories, position.category));
                    best = Math.max(best, scores.get(position));
                }
                List<Item> items = new ArrayList<>();
                for (Position position : positions) {
                    if (scores.get(position) > 0) {
                        Item item = item(position, text(body, "city_code"), call.user, number(body, "hotRegion") == 1);
                        item.pmd = Math.round(100.0 * scores.get(position) / best) / 100.0;
                        items.add(item);
                    }
                }
                order(items, number(body, "orderBy"), item -> item.pmd);
                data.put("list", page(items, body));
            }
            return ok("ok", data);
        });
        routes.put("/system/checkUpdate", (body, call) -> {
            Map<String, Object> version = new HashMap<>(seed.app_version);
            version.put("download_link", call.base + version.get("download_link"));
            return ok("ok", version);
        });
        pages.put("/news/getNewsHotPage", (args, base) -> "<h3>热门资讯</h3>" + newsLinks(-1, news.size(), base));
        pages.put("/news/getNewsMatchPage", (args, base) -> "<h3>推荐资讯</h3>" + newsLinks(0, news.size(), base));
    }
}
