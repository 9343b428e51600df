// Stand-in for the app's HTTP API server (/api/v24/headmaster/index.php): serves 127.0.0.1 only and
// computes every reply from the data file api-data.json (loaded from the class path).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final String PATH = "/api/v24/headmaster/index.php";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService pool;
    // ident_code -> username
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());
    private final SecureRandom random = new SecureRandom();

    /** A reply that ends the request with a res other than 1001. */
    private static class Fail extends Exception {
        final String res;

        Fail(String res, String msg) {
            super(msg);
            this.res = res;
        }
    }

    private ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext(PATH, this::handle);
    }

    /** Starts the server on the port (0 = any free port). */
    public static ApiServer start(int port) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            if (in == null) {
                throw new IllegalStateException("api-data.json is not on the class path");
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            ApiServer api = new ApiServer(data, port);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Feedback received so far: {info, phone} each. */
    public List<String[]> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("api.port", "18080"));
        ApiServer api = start(port);
        System.out.println(api.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.equals(PATH) && !path.equals(PATH + "/")) {
                send(ex, 404, "{\"res\":\"1005\",\"msg\":\"no such path\"}");
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(type, body, p);
                } else {
                    parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), p);
                }
            }
            Map<String, Object> reply;
            try {
                reply = dispatch(p);
            } catch (Fail f) {
                reply = reply(f.res, f.getMessage());
            }
            send(ex, 200, GSON.toJson(reply));
        } catch (RuntimeException e) {
            send(ex, 500, GSON.toJson(reply("1009", "服务器错误：" + e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Text fields of a multipart/form-data body; file parts are skipped. */
    private static void parseMultipart(String type, byte[] body, Map<String, String> p) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find() || head.contains("filename=")) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- methods ----

    private Map<String, Object> dispatch(Map<String, String> p) throws Fail {
        String m = p.getOrDefault("m", "");
        switch (m) {
            case "login":
                return login(p);
            case "app":
                return app();
            case "logout":
                account(p);
                sessions.remove(p.get("ident_code"));
                return reply("1001", "退出成功");
            case "feedback":
                return feedback(p);
            case "myschool":
                return mySchool(p);
            case "home":
                return home(p);
            case "finance":
                return finance(p);
            case "simulation":
                return simulation(p);
            case "sign_up":
                return signUp(p);
            case "book_class":
                return bookClass(p);
            case "student_management":
                return studentManagement(p);
            case "teachers":
                return teachers(p);
            case "car_management":
                return cars(p);
            case "employee":
                return employees(p);
            default:
                throw new Fail("1005", m.isEmpty() ? "缺少方法名" : "未知的方法：" + m);
        }
    }

    private Map<String, Object> login(Map<String, String> p) throws Fail {
        String user = p.getOrDefault("username", "").trim();
        String pwd = p.getOrDefault("password", "").trim();
        if (user.isEmpty() || pwd.isEmpty()) {
            throw new Fail("1004", "请输入用户名和密码");
        }
        for (JsonObject a : records("accounts")) {
            if (str(a, "username").equals(user) && str(a, "password").equalsIgnoreCase(pwd)) {
                byte[] b = new byte[16];
                random.nextBytes(b);
                StringBuilder code = new StringBuilder();
                for (byte x : b) {
                    code.append(String.format("%02x", x));
                }
                sessions.put(code.toString(), user);
                List<Object> info = new ArrayList<>();
                for (JsonElement sid : a.getAsJsonArray("schools")) {
                    JsonObject s = find("schools", "sid", sid.getAsString());
                    info.add(map("sid", str(s, "sid"), "name", str(s, "name"),
                            "contact_phone", str(s, "contact_phone"), "pic", str(s, "pic")));
                }
                Map<String, Object> r = reply("1001", "登录成功");
                r.put("ident_code", code.toString());
                r.put("info", info);
                return r;
            }
        }
        throw new Fail("1004", "用户名或密码错误");
    }

    private Map<String, Object> app() {
        JsonObject a = data.getAsJsonObject("app");
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("app", Collections.singletonList(map("version", str(a, "version"), "version1", str(a, "version1"),
                "size", str(a, "size"), "content", str(a, "content"), "url", str(a, "url"))));
        return r;
    }

    private Map<String, Object> feedback(Map<String, String> p) throws Fail {
        account(p);
        String info = p.getOrDefault("info", "").trim();
        if (info.isEmpty()) {
            throw new Fail("1004", "请填写问题描述");
        }
        feedback.add(new String[]{info, p.getOrDefault("cid", "").trim()});
        return reply("1001", "感谢您的反馈");
    }

    private Map<String, Object> mySchool(Map<String, String> p) throws Fail {
        String user = account(p);
        List<Object> list = new ArrayList<>();
        for (JsonElement sid : find("accounts", "username", user).getAsJsonArray("schools")) {
            JsonObject s = find("schools", "sid", sid.getAsString());
            list.add(map("id", str(s, "sid"), "school_name", str(s, "name"), "now_status", str(s, "now_status")));
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("school_list", page(list, p));
        return r;
    }

    private Map<String, Object> home(Map<String, String> p) throws Fail {
        JsonObject s = school(p);
        String sid = str(s, "sid");
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject pay : inPeriod("payments", sid, 1)) {
            money = money.add(pay.get("money").getAsBigDecimal());
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("pic", str(s, "pic"));
        r.put("schoolname", str(s, "name"));
        r.put("finance", money(money));
        r.put("coupons", String.valueOf(inPeriod("simulations", sid, 1).size()));
        r.put("newstudent", String.valueOf(inPeriod("students", sid, 1).size()));
        r.put("book_class", String.valueOf(inPeriod("bookings", sid, 1).size()));
        return r;
    }

    private Map<String, Object> finance(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        List<JsonObject> pays = inPeriod("payments", sid, days(p));
        Map<String, int[]> count = new LinkedHashMap<>();
        Map<String, BigDecimal> sum = new HashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject pay : pays) {
            String item = str(pay, "item");
            BigDecimal money = pay.get("money").getAsBigDecimal();
            count.computeIfAbsent(item, k -> new int[1])[0]++;
            sum.merge(item, money, BigDecimal::add);
            total = total.add(money);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, int[]> e : count.entrySet()) {
            list.add(map("name", e.getKey(), "stunum", String.valueOf(e.getValue()[0]), "money", money(sum.get(e.getKey()))));
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("total_money", money(total));
        r.put("list", list);
        return r;
    }

    private Map<String, Object> simulation(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        List<JsonObject> sims = inPeriod("simulations", sid, days(p));
        List<Object> list = new ArrayList<>();
        for (JsonObject card : records("cards")) {
            int n = count(sims, "pid", str(card, "pid"));
            if (n > 0) {
                list.add(map("pid", str(card, "pid"), "card_name", str(card, "name"), "num", String.valueOf(n)));
            }
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("count", String.valueOf(sims.size()));
        r.put("list", list);
        return r;
    }

    private Map<String, Object> signUp(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        List<JsonObject> students = inPeriod("students", sid, days(p));
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("count", String.valueOf(students.size()));
        r.put("list", byClass(students, "class_id"));
        return r;
    }

    private Map<String, Object> bookClass(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        // date -> subject -> count, dates in order
        Map<String, Map<String, Integer>> byDate = new TreeMap<>();
        LocalDate today = LocalDate.now();
        for (JsonObject b : inPeriod("bookings", sid, days(p))) {
            String date = today.minusDays(b.get("daysAgo").getAsInt()).toString();
            byDate.computeIfAbsent(date, k -> new TreeMap<>()).merge(str(b, "subject"), 1, Integer::sum);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> d : byDate.entrySet()) {
            for (Map.Entry<String, Integer> s : d.getValue().entrySet()) {
                list.add(map("date", d.getKey(), "subject", s.getKey(), "num", String.valueOf(s.getValue())));
            }
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("data", list);
        return r;
    }

    private Map<String, Object> studentManagement(Map<String, String> p) throws Fail {
        JsonObject s = school(p);
        List<JsonObject> students = inPeriod("students", str(s, "sid"), days(p));
        int[] ages = new int[4];
        int local = 0;
        for (JsonObject st : students) {
            int age = st.get("age").getAsInt();
            ages[age < 20 ? 0 : age < 30 ? 1 : age < 40 ? 2 : 3]++;
            if (str(st, "town").equals(str(s, "city"))) {
                local++;
            }
        }
        int male = count(students, "sex", "男");
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("male", String.valueOf(male));
        r.put("female", String.valueOf(count(students, "sex", "女")));
        r.put("class", byClass(students, null));
        for (int i = 0; i < 4; i++) {
            r.put("age" + (i + 1), String.valueOf(ages[i]));
        }
        r.put("local", String.valueOf(local));
        r.put("nonlocal", String.valueOf(students.size() - local));
        return r;
    }

    private Map<String, Object> teachers(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        List<Object> list = new ArrayList<>();
        for (JsonObject t : bySchool("coaches", sid)) {
            JsonObject car = find("cars", "tid", str(t, "id"));
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"id", "name", "pic", "score", "subject", "type", "now_2", "now_3", "count_2", "count_3"}) {
                row.put(k, str(t, k));
            }
            row.put("code", car == null ? "" : str(car, "code"));
            list.add(row);
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("list", page(list, p));
        return r;
    }

    private Map<String, Object> cars(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        String cid = p.getOrDefault("cid", "").trim();
        List<Object> list = new ArrayList<>();
        for (JsonObject car : bySchool("cars", sid)) {
            if (cid.isEmpty() || str(car, "cid").equals(cid)) {
                JsonObject coach = find("coaches", "id", str(car, "tid"));
                list.add(map("cid", str(car, "cid"), "code", str(car, "code"), "perdritype", str(car, "perdritype"),
                        "tname", coach == null ? "" : str(coach, "name"), "pic", str(car, "pic")));
            }
        }
        if (!cid.isEmpty() && list.isEmpty()) {
            throw new Fail("1009", "没有找到该车辆");
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("car", cid.isEmpty() ? page(list, p) : list);
        return r;
    }

    private Map<String, Object> employees(Map<String, String> p) throws Fail {
        String sid = str(school(p), "sid");
        List<Object> list = new ArrayList<>();
        for (JsonObject e : bySchool("staff", sid)) {
            list.add(map("name", str(e, "name"), "phone", str(e, "phone"), "department", str(e, "department"), "pic", str(e, "pic")));
        }
        Map<String, Object> r = reply("1001", "获取成功");
        r.put("employee", page(list, p));
        return r;
    }

    // ---- checks and helpers ----

    /** The username of a live ident_code. */
    private String account(Map<String, String> p) throws Fail {
        String user = sessions.get(p.getOrDefault("ident_code", ""));
        if (user == null) {
            throw new Fail("1002", "登录已失效，请重新登录");
        }
        return user;
    }

    /** The school named by sid, when the session's account may see it. */
    private JsonObject school(Map<String, String> p) throws Fail {
        String user = account(p);
        String sid = p.getOrDefault("sid", "").trim();
        if (sid.isEmpty()) {
            throw new Fail("1006", "请选择驾校");
        }
        for (JsonElement e : find("accounts", "username", user).getAsJsonArray("schools")) {
            if (e.getAsString().equals(sid)) {
                return find("schools", "sid", sid);
            }
        }
        throw new Fail("1006", "无权查看该驾校");
    }

    private static final Map<String, Integer> PERIODS = Map.of("day", 1, "week", 7, "month", 30, "quarter", 90, "year", 365);

    /** Number of days the period in time covers, counting today. */
    private static int days(Map<String, String> p) throws Fail {
        Integer days = PERIODS.get(p.getOrDefault("time", ""));
        if (days == null) {
            throw new Fail("1007", "时间参数错误");
        }
        return days;
    }

    /** The first record of key whose field equals value, else null. */
    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : records(key)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> records(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray a = data.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private List<JsonObject> bySchool(String key, String sid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : records(key)) {
            if (str(o, "sid").equals(sid)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Records of the school dated within the last {@code days} days (today is day 0). */
    private List<JsonObject> inPeriod(String key, String sid, int days) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : bySchool(key, sid)) {
            int ago = o.get("daysAgo").getAsInt();
            if (ago >= 0 && ago < days) {
                list.add(o);
            }
        }
        return list;
    }

    /** Students counted per class, in the data file's class order; classes with none are left out. */
    private List<Object> byClass(List<JsonObject> students, String idKey) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : records("classes")) {
            int n = count(students, "class", str(c, "id"));
            if (n > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                if (idKey != null) {
                    row.put(idKey, str(c, "id"));
                }
                row.put("name", str(c, "name"));
                row.put("num", String.valueOf(n));
                list.add(row);
            }
        }
        return list;
    }

    private static int count(List<JsonObject> list, String key, String value) {
        int n = 0;
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                n++;
            }
        }
        return n;
    }

    /** Page {@code page} (from 0) of ten; a page past the end is empty. */
    private static List<Object> page(List<Object> all, Map<String, String> p) throws Fail {
        String page = p.getOrDefault("page", "0").trim();
        if (!page.matches("\\d{1,6}")) {
            throw new Fail("1008", "页码错误");
        }
        int from = Integer.parseInt(page) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static String money(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> reply(String res, String msg) {
        return map("res", res, "msg", msg);
    }
}
