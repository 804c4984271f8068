/*
 * Stand-in for the servers the app talks to (not the real ones): one small HTTP server on 127.0.0.1
 * that does the work of the app's API (api/app/...), of the messaging SDK's marketing API and
 * push-test upload, and serves the images and the update file its data points at. What it answers
 * comes from its seed data and from what it was sent while it runs (accounts, tokens, SMS codes,
 * collections, bookings, feedback, shares, uploads, id mappings, push-test devices); it keeps
 * nothing on disk.
 *
 * Start: StubServer.start(0) in a test (port() gives the port; point the app at it with
 * -Dapi.base.url=http://127.0.0.1:PORT/), or from the project root:
 *   java -cp target/test-classes:GSON_JAR com.lannevan.home.server.StubServer 8099
 * Seed: the file named by the system property "stub.seed", default stubs/server/seed.json resolved
 * against user.dir (the project root, as under Maven).
 *
 * App API: GET with query parameters, POST with form fields (multipart for img/upload), the keys
 * ApiService and HttpMethod send. The caller is the user whose token comes in the "token" header
 * (uploads send it as a "token" field). Every reply is {code, desc, data}: code 1 is success
 * (BaseBean.SUCCESS), 0 a failure whose reason is in desc, 10 a QQ/WeChat login whose account has
 * no mobile yet (it still carries the token, to bind a mobile with). Pages start at 1 (page, size).
 * SMS codes are printed to stdout: "[stub-server] SMS code for MOBILE: CODE (type T)"; a test reads
 * the same with smsCode(mobile). The seed's account is 13800138000 / 123456.
 * The home sections answer for the site that the caller's last index/getsite chose.
 * Image paths in the data (/img/NAME.png, /upload/..., /files/...) are answered as absolute URLs on
 * the host the request came to; /img/NAME.png is a solid-colour PNG drawn here.
 *
 * Marketing: GET /marketing/automation/v3/{projectId}/notifications (u, bu, bcs or cs) and
 * .../notifications/preview (message_id), answered with an X-Date header (server time, ms);
 * POST /marketing/automation/v3/{projectId}/push/test-devices (JSON, 422 for an authToken the
 * data does not know) stores the device, and a GET of the same path lists what was stored.
 */
package com.lannevan.home.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    static final int SUCCESS = 1;
    static final int FAILURE = 0;
    static final int NO_MOBILE = 10;

    /** Content kinds by the app's type numbers (collections, bookings, detail pages). */
    private static final String[] KINDS = {null, "stores", "buildings", "constructions", "cases", "photos",
            "guides", "packages", "activities", "news"};
    /** In the collection lists, the field that holds the collected item's own id. */
    private static final String[] ITEM_IDS = {null, "shopid", "loupanid", "construcid", "caseid", "imgid", "newsid"};
    /** Search result groups: index and name of each tab, with its kind. */
    private static final String[][] SEARCH_GROUPS = {{"1", "案例", "cases"}, {"2", "图册", "photos"},
            {"3", "楼盘", "buildings"}, {"4", "工地", "constructions"}};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    interface Route {
        JsonObject answer(Req r) throws Exception;
    }

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    private final JsonArray users;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> sites = new HashMap<>();
    private final List<JsonObject> collections = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> userMessages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> idMappings = new HashMap<>();
    private final Map<String, JsonArray> pushDevices = new HashMap<>();

    private StubServer(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        this.users = seed.getAsJsonArray("users");
        for (JsonElement u : users) {
            nextId = Math.max(nextId, u.getAsJsonObject().get("userId").getAsInt() + 1);
        }
        defineRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            String file = System.getProperty("stub.seed", "stubs/server/seed.json");
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir")).resolve(file)),
                    StandardCharsets.UTF_8);
            return new StubServer(JsonParser.parseString(text).getAsJsonObject(), port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to this mobile and not used yet (as written to the log), or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The stored account of this mobile (profile and onboarding answers), or null. */
    public synchronized JsonObject account(String mobile) {
        return userBy("mobile", mobile);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        log("listening on http://127.0.0.1:" + server.port() + "/");
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /* ------------------------------------ requests ------------------------------------ */

    static class Req {
        String method;
        String path;
        String base;
        String token;
        String body = "";
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new TreeMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** A parameter, or null when absent or blank. */
        String p(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        int i(String key, int def) {
            try {
                return p(key) == null ? def : Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null || r.token.isEmpty()) {
            r.token = r.p("token");
        }
        return r;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        Charset latin = StandardCharsets.ISO_8859_1;
        byte[] delim = ("--" + boundary).getBytes(latin);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(latin), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerAttr(head, "name");
            String fileName = headerAttr(head, "filename");
            if (fileName != null) {
                r.files.put(name, data);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = read(ex);
            String path = r.path;
            if (path.startsWith("/api/app/")) {
                Route route = routes.get(path.substring("/api/app/".length()));
                if (route == null) {
                    send(ex, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject answer;
                synchronized (this) {
                    answer = route.answer(r);
                }
                log(r.method + " " + path + " -> " + answer.get("code") + " " + answer.get("desc").getAsString());
                sendJson(ex, 200, absolute(answer, r.base));
            } else if (path.startsWith("/marketing/")) {
                synchronized (this) {
                    marketing(ex, r);
                }
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
            } else {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                if (file == null) {
                    send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : "application/octet-stream", file);
                }
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A copy of the answer with the data's paths made absolute URLs on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> copy.add(en.getKey(), absolute(en.getValue(), base)));
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(absolute(x, base)));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/upload/") || s.startsWith("/files/")) {
                return new JsonPrimitive(base + s);
            }
            if (s.contains("src=\"/")) {
                return new JsonPrimitive(s.replace("src=\"/", "src=\"" + base + "/"));
            }
        }
        return e;
    }

    private final Map<String, byte[]> images = new HashMap<>();

    /** A solid-colour PNG, its colour taken from its name. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    /* ------------------------------------ replies ------------------------------------ */

    private static JsonObject reply(int code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(String desc, JsonElement data) {
        return reply(SUCCESS, desc, data);
    }

    private static JsonObject ok(JsonElement data) {
        return reply(SUCCESS, "成功", data);
    }

    private static JsonObject fail(String desc) {
        return reply(FAILURE, desc, null);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private List<JsonObject> all(String kind) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(kind);
        if (a != null) {
            a.forEach(e -> items.add(e.getAsJsonObject()));
        }
        return items;
    }

    private List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        List<JsonObject> items = all(kind);
        items.removeIf(test.negate());
        return items;
    }

    private JsonObject find(String kind, int id) {
        return kind == null ? null : where(kind, o -> num(o, "id") == id).stream().findFirst().orElse(null);
    }

    /** The site the caller chose with its last index/getsite (null before any). */
    private Integer site(Req r) {
        Integer site = r.token == null ? null : sites.get(r.token);
        return site != null ? site : sites.get("");
    }

    private Predicate<JsonObject> inSite(Req r) {
        Integer site = site(r);
        return o -> site == null || !o.has("siteid") || num(o, "siteid") == site;
    }

    /** An empty filter value lets every item pass. */
    private static Predicate<JsonObject> is(String field, String value) {
        return o -> value == null || value.equals(str(o, field));
    }

    private static Predicate<JsonObject> mentions(String keyword, String... fields) {
        return o -> keyword == null || Arrays.stream(fields).anyMatch(f -> str(o, f).contains(keyword));
    }

    private static JsonArray page(List<JsonObject> items, Req r) {
        int size = Math.max(1, r.i("size", 10));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return array(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    /** An item as the lists show it: a copy, with the counts and states worked out now. */
    private JsonObject view(String kind, JsonObject item, Req r) {
        JsonObject o = item.deepCopy();
        int id = num(item, "id");
        switch (kind) {
            case "stores":
                o.addProperty("casecount", where("cases", is("shopid", String.valueOf(id))).size());
                break;
            case "buildings":
                o.addProperty("casecount", where("cases", is("loupanid", String.valueOf(id))).size());
                o.addProperty("constructioncount", where("constructions", is("loupanid", String.valueOf(id))).size());
                o.addProperty("address", str(item, "addr"));
                break;
            case "photos":
                o.addProperty("iscollect", collection(user(r), 5, id) == null ? 0 : 1);
                break;
            case "activities":
                o.addProperty("status", LocalDate.parse(str(item, "enddate")).isBefore(LocalDate.now()) ? 0 : 1);
                break;
            default:
                break;
        }
        return o;
    }

    private JsonArray views(String kind, List<JsonObject> items, Req r) {
        JsonArray a = new JsonArray();
        items.forEach(o -> a.add(view(kind, o, r)));
        return a;
    }

    private void section(String path, String kind) {
        routes.put(path, r -> ok(views(kind, where(kind, inSite(r)), r)));
    }

    /* ------------------------------------ users ------------------------------------ */

    private JsonObject user(Req r) {
        Integer id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : userBy("userId", String.valueOf(id));
    }

    private JsonObject userBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : users) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject newUser(String city) {
        JsonObject u = obj("userId", nextId++, "mobile", "", "password", "", "openid", "", "qqopenid", "",
                "nickname", "", "imgurl", "", "city", city == null ? "" : city, "logins", 0);
        users.add(u);
        return u;
    }

    private static JsonObject userBean(JsonObject u, int firstlogin) {
        return obj("userId", num(u, "userId"), "mobile", str(u, "mobile"), "openid", str(u, "openid"),
                "qqopenid", str(u, "qqopenid"), "firstlogin", firstlogin, "imgurl", str(u, "imgurl"),
                "nickname", str(u, "nickname"));
    }

    /** Logs the user in: a new token, and firstlogin 0 only on the account's first login. */
    private JsonObject login(JsonObject u, int code, String desc) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(u, "userId"));
        int logins = num(u, "logins");
        u.addProperty("logins", logins + 1);
        JsonObject answer = reply(code, desc, userBean(u, logins == 0 ? 0 : 1));
        answer.addProperty("token", token);
        return answer;
    }

    /** A code sent to this mobile and not used yet; it is used up when it matches. */
    private boolean codeMatches(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private JsonObject sendSms(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if ("0".equals(r.p("type")) && userBy("mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if ("1".equals(r.p("type")) && userBy("mobile", mobile) == null) {
            return fail("该手机号未注册");
        }
        // The code only goes to the log and to smsCode(); no SMS goes out here, unlike the real
        // service, which sends it to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS code for " + mobile + ": " + code + " (type " + r.p("type") + ")");
        return ok("验证码已发送", null);
    }

    private JsonObject register(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (userBy("mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (r.p("password") == null) {
            return fail("请设置密码");
        }
        if (!codeMatches(mobile, r.p("smscode"))) {
            return fail("验证码错误");
        }
        JsonObject u = newUser(r.p("city"));
        u.addProperty("mobile", mobile);
        u.addProperty("password", r.p("password"));
        u.addProperty("nickname", "用户" + mobile.substring(7));
        JsonObject answer = reply(SUCCESS, "注册成功", userBean(u, 0));
        answer.addProperty("token", "");
        return answer;
    }

    private JsonObject loginByPassword(Req r) {
        JsonObject u = userBy("mobile", r.p("mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!str(u, "password").equals(r.p("password"))) {
            return fail("密码错误");
        }
        return login(u, SUCCESS, "登录成功");
    }

    /** SMS login; a mobile seen for the first time gets an account with the password 123456. */
    private JsonObject loginBySms(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (!codeMatches(mobile, r.p("smscode"))) {
            return fail("验证码错误");
        }
        JsonObject u = userBy("mobile", mobile);
        if (u == null) {
            u = newUser(r.p("city"));
            u.addProperty("mobile", mobile);
            u.addProperty("password", "123456");
            u.addProperty("nickname", "用户" + mobile.substring(7));
        }
        return login(u, SUCCESS, "登录成功");
    }

    /** QQ/WeChat login by openid; an account without a mobile answers code 10. */
    private JsonObject loginByOpenid(Req r, String field) {
        String openid = r.p("openid");
        if (openid == null) {
            return fail("授权失败，请重试");
        }
        JsonObject u = userBy(field, openid);
        if (u == null) {
            u = newUser(r.p("city"));
            u.addProperty(field, openid);
            u.addProperty("nickname", r.p("name") == null ? "" : r.p("name"));
            u.addProperty("imgurl", r.p("img") == null ? "" : r.p("img"));
        }
        return str(u, "mobile").isEmpty() ? login(u, NO_MOBILE, "请绑定手机号") : login(u, SUCCESS, "登录成功");
    }

    /** Binds a mobile to the caller; if an account already has it, the openids join that account. */
    private JsonObject bindMobile(Req r) {
        JsonObject u = user(r);
        String mobile = r.p("mobile");
        if (u == null) {
            return fail("请先登录");
        }
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (!codeMatches(mobile, r.p("smscode"))) {
            return fail("验证码错误");
        }
        JsonObject owner = userBy("mobile", mobile);
        if (owner != null && owner != u) {
            for (String f : new String[]{"openid", "qqopenid"}) {
                if (!str(u, f).isEmpty()) {
                    owner.addProperty(f, str(u, f));
                }
            }
            users.remove(u);
            tokens.replaceAll((t, id) -> id == num(u, "userId") ? num(owner, "userId") : id);
        } else {
            u.addProperty("mobile", mobile);
            if (r.p("password") != null) {
                u.addProperty("password", r.p("password"));
            }
        }
        return ok("绑定成功", null);
    }

    private JsonObject setPassword(Req r) {
        JsonObject u = r.p("mobile") != null ? userBy("mobile", r.p("mobile")) : user(r);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (r.p("password") == null) {
            return fail("请输入新密码");
        }
        if (!codeMatches(str(u, "mobile"), r.p("smscode"))) {
            return fail("验证码错误");
        }
        u.addProperty("password", r.p("password"));
        return ok("密码设置成功", null);
    }

    private JsonObject updatePassword(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail("请先登录");
        }
        if (!str(u, "password").equals(r.p("oldpassword") == null ? "" : r.p("oldpassword"))) {
            return fail("原密码错误");
        }
        if (r.p("password") == null) {
            return fail("请输入新密码");
        }
        u.addProperty("password", r.p("password"));
        return ok("密码修改成功", null);
    }

    private JsonObject updateUser(Req r, String... fields) {
        JsonObject u = user(r);
        if (u == null) {
            return fail("请先登录");
        }
        for (int i = 0; i < fields.length; i += 2) {
            if (r.p(fields[i]) != null) {
                u.addProperty(fields[i + 1], r.p(fields[i]));
            }
        }
        return ok("保存成功", null);
    }

    private JsonObject upload(Req r) {
        if (r.files.isEmpty()) {
            return fail("请选择要上传的文件");
        }
        JsonArray urls = new JsonArray();
        r.files.forEach((part, data) -> {
            String name = r.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/upload/" + (nextId++) + "-" + name;
            files.put(path, data);
            urls.add(path);
        });
        JsonObject u = user(r);
        log("upload type " + r.p("type") + " by user " + (u == null ? "-" : num(u, "userId")) + ": " + urls);
        return ok("上传成功", urls);
    }

    /* ---------------------------------- collections ---------------------------------- */

    private JsonObject collection(JsonObject u, int type, int itemId) {
        for (JsonObject c : collections) {
            if (u != null && num(c, "userId") == num(u, "userId") && num(c, "type") == type
                    && num(c, "itemid") == itemId) {
                return c;
            }
        }
        return null;
    }

    private static String kind(int type) {
        return type > 0 && type < KINDS.length ? KINDS[type] : null;
    }

    private void countCollect(JsonObject c, int delta) {
        JsonObject item = find(kind(num(c, "type")), num(c, "itemid"));
        if (item != null && item.has("collectcount")) {
            item.addProperty("collectcount", Math.max(0, num(item, "collectcount") + delta));
        }
    }

    private JsonObject collect(Req r) {
        JsonObject u = user(r);
        int type = r.i("type", 0);
        int id = r.i("id", 0);
        if (u == null) {
            return fail("请先登录");
        }
        if (type >= ITEM_IDS.length || find(kind(type), id) == null) {
            return fail("收藏的内容不存在");
        }
        if (collection(u, type, id) == null) {
            JsonObject c = obj("id", nextId++, "userId", num(u, "userId"), "type", type, "itemid", id);
            collections.add(0, c);
            countCollect(c, 1);
        }
        return ok("收藏成功", null);
    }

    /** By item (id and type), or by the collection's own id when no type comes. */
    private JsonObject cancelCollect(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail("请先登录");
        }
        int id = r.i("id", 0);
        JsonObject c = null;
        if (r.p("type") != null) {
            c = collection(u, r.i("type", 0), id);
        } else {
            for (JsonObject x : collections) {
                if (num(x, "id") == id && num(x, "userId") == num(u, "userId")) {
                    c = x;
                }
            }
        }
        if (c == null) {
            return fail("尚未收藏");
        }
        collections.remove(c);
        countCollect(c, -1);
        return ok("已取消收藏", null);
    }

    private JsonObject isCollected(Req r) {
        return ok(obj("iscollect", collection(user(r), r.i("stype", 0), r.i("id", 0)) == null ? 0 : 1));
    }

    /** One of the six lists of the caller's collections: the item, with id = the collection's id. */
    private void collectionList(String path, int type) {
        routes.put(path, r -> {
            JsonObject u = user(r);
            if (u == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : collections) {
                JsonObject item = find(kind(type), num(c, "itemid"));
                if (num(c, "userId") == num(u, "userId") && num(c, "type") == type && item != null) {
                    JsonObject o = view(kind(type), item, r);
                    o.addProperty(ITEM_IDS[type], num(item, "id"));
                    o.addProperty("id", num(c, "id"));
                    list.add(o);
                }
            }
            return ok(page(list, r));
        });
    }

    /* ------------------------------------ bookings ------------------------------------ */

    private JsonObject order(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail("请先登录");
        }
        String type = r.p("type");
        JsonElement label = seed.getAsJsonObject("orderTypes").get(type == null ? "" : type);
        if (label == null) {
            return fail("预约类型错误");
        }
        // Type 7 (free design) comes from any page, with that page's id or none; an id of 0 is no item.
        int id = "7".equals(type) ? 0 : r.i("id", 0);
        JsonObject item = find(kind(r.i("type", 0)), id);
        if (id != 0 && kind(r.i("type", 0)) != null && item == null) {
            return fail("预约的内容不存在");
        }
        String title = item == null ? label.getAsString()
                : label.getAsString() + "：" + (item.has("name") ? str(item, "name") : str(item, "title"));
        String now = LocalDateTime.now().format(TIME);
        orders.add(0, obj("id", nextId++, "userId", num(u, "userId"), "type", type, "typeid", r.p("id"),
                "title", title, "img", item == null ? "" : str(item, "img"), "datetime", now));
        userMessages.add(0, obj("id", nextId++, "userId", num(u, "userId"), "title", "预约成功",
                "content", "<p>您的" + title + "已提交，客服将在24小时内与您联系。</p>", "datetime", now));
        return ok("预约成功", null);
    }

    private JsonObject orderList(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail("请先登录");
        }
        List<JsonObject> mine = new ArrayList<>(orders);
        mine.removeIf(o -> num(o, "userId") != num(u, "userId"));
        return ok(page(mine, r));
    }

    private JsonObject cancelOrder(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail("请先登录");
        }
        boolean removed = orders.removeIf(o -> num(o, "id") == r.i("id", 0) && num(o, "userId") == num(u, "userId"));
        return removed ? ok("已取消预约", null) : fail("预约不存在");
    }

    /* ------------------------------------ content ------------------------------------ */

    private JsonObject getSite(Req r) {
        String city = r.p("city") == null ? "" : r.p("city").replaceAll("市$", "");
        for (JsonObject s : all("sites")) {
            for (JsonElement c : s.getAsJsonArray("cities")) {
                if (c.getAsString().equals(city)) {
                    sites.put(r.token == null ? "" : r.token, num(s, "id"));
                    return ok(obj("id", num(s, "id"), "zz", num(s, "zz")));
                }
            }
        }
        return fail("当前城市没有分公司");
    }

    /** The open cities grouped by the first letter of their pinyin. */
    private JsonObject cities() {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject c : all("cities")) {
            groups.computeIfAbsent(initial(str(c, "name")), k -> new JsonArray()).add(obj("name", str(c, "name")));
        }
        JsonArray data = new JsonArray();
        groups.forEach((code, list) -> data.add(obj("code", code, "citylist", list)));
        return ok(data);
    }

    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** The pinyin initial of a name's first character (GB2312 level-1 characters are in pinyin order). */
    static String initial(String name) {
        byte[] gb = name.substring(0, 1).getBytes(Charset.forName("GB2312"));
        if (gb.length < 2) {
            return name.substring(0, 1).toUpperCase();
        }
        int code = ((gb[0] & 0xff) - 160) * 100 + (gb[1] & 0xff) - 160;
        for (int i = 0; i < GB_LETTERS.length(); i++) {
            if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    private JsonObject caseList(Req r) {
        List<JsonObject> list = where("cases", inSite(r).and(is("dstyle", r.p("dstyle")))
                .and(is("housearea", r.p("housearea"))).and(is("housetype", r.p("housetype")))
                .and(mentions(r.p("name"), "name", "title", "dstyle", "housetype")));
        // fileds: 1 = newest, 2 = most viewed, in order of weight; sorts: 1 ascending, 2 descending
        String[] fields = (r.p("fileds") == null ? "1" : r.p("fileds")).split(",");
        String[] sorts = (r.p("sorts") == null ? "2" : r.p("sorts")).split(",");
        Comparator<JsonObject> order = (a, b) -> 0;
        for (int i = 0; i < fields.length; i++) {
            String field = "2".equals(fields[i].trim()) ? "viewcount" : "id";
            Comparator<JsonObject> by = Comparator.comparingInt(o -> num(o, field));
            order = order.thenComparing(i < sorts.length && "1".equals(sorts[i].trim()) ? by : by.reversed());
        }
        list.sort(order);
        return ok(pageViews("cases", list, r));
    }

    private JsonObject search(Req r) {
        String key = r.p("name");
        JsonArray data = new JsonArray();
        if (key == null) {
            return ok(data);
        }
        for (String[] g : SEARCH_GROUPS) {
            List<JsonObject> found = where(g[2], inSite(r).and(mentions(key, "name", "title", "dstyle", "housetype",
                    "housespace", "addr", "address", "loupanname")));
            if (!found.isEmpty()) {
                data.add(obj("index", Integer.parseInt(g[0]), "name", g[1], "list", views(g[2], found, r)));
            }
        }
        return ok(data);
    }

    /** Items of an estate (loupanid) or a store (shopid). */
    private void detailList(String path, String kind) {
        routes.put(path, r -> ok(views(kind, where(kind, is("loupanid", r.p("loupanid"))
                .and(is("shopid", r.p("shopid")))), r)));
    }

    private JsonObject testList(Req r) {
        JsonObject test = seed.getAsJsonObject("test");
        JsonArray qlist = new JsonArray();
        for (JsonElement q : test.getAsJsonArray("qlist")) {
            JsonObject question = q.getAsJsonObject();
            qlist.add(obj("qname", str(question, "qname"),
                    "qselection", GSON.toJson(absolute(question.get("qselection"), r.base))));
        }
        return ok(obj("id", num(test, "id"), "qlist", qlist));
    }

    /** The hot activities of a guide stage (a 装修攻略 name; 999 or none: every stage), as a banner. */
    private JsonObject hotActivities(Req r) {
        String type = r.p("type");
        int cid = -1;
        for (JsonElement c : seed.getAsJsonObject("commons").getAsJsonArray("装修攻略")) {
            if (str(c.getAsJsonObject(), "commonvalue").equals(type)) {
                cid = num(c.getAsJsonObject(), "commonid");
            }
        }
        int category = cid;
        boolean every = type == null || "999".equals(type);
        JsonArray data = new JsonArray();
        where("activities", inSite(r).and(o -> num(o, "hot") == 1 && (every || num(o, "cid") == category)))
                .forEach(o -> data.add(obj("id", num(o, "id"), "img", str(o, "img"), "title", str(o, "title"))));
        return ok(data);
    }

    /** Help details and messages share one path; their ids do not overlap. */
    private JsonObject singleDetail(Req r) {
        int id = r.i("id", -1);
        for (JsonObject group : all("help")) {
            for (JsonElement e : group.getAsJsonArray("list")) {
                JsonObject h = e.getAsJsonObject();
                if (num(h, "commonid") == id) {
                    return ok(obj("title", str(h, "name"), "content", str(h, "content")));
                }
            }
        }
        for (JsonObject m : messages(r)) {
            if (num(m, "id") == id) {
                return ok(obj("title", str(m, "title"), "content", str(m, "content")));
            }
        }
        return fail("内容不存在");
    }

    private List<JsonObject> messages(Req r) {
        JsonObject u = user(r);
        List<JsonObject> list = new ArrayList<>();
        userMessages.stream().filter(m -> u != null && num(m, "userId") == num(u, "userId")).forEach(list::add);
        list.addAll(all("messages"));
        return list;
    }

    private JsonObject version(Req r) {
        JsonObject v = seed.getAsJsonObject("version");
        String path = "/files/" + str(v, "file");
        if (!files.containsKey(path)) {
            // The update file is made up: the version line is repeated until the file has the
            // seed's size. Unlike the real update file, it is not an installable package.
            byte[] apk = new byte[num(v, "size")];
            byte[] text = ("home " + str(v, "versionName") + " (" + num(v, "versionCode") + ")\n")
                    .getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = text[i % text.length];
            }
            files.put(path, apk);
        }
        return ok(obj("commonid", num(v, "versionCode"), "commonvalue", path));
    }

    private JsonObject feedback(Req r) {
        if (r.p("content") == null) {
            return fail("请填写反馈内容");
        }
        JsonObject u = user(r);
        JsonObject f = obj("id", nextId++, "userId", u == null ? 0 : num(u, "userId"), "content", r.p("content"),
                "type", r.p("type"), "imgs", r.p("imgs"), "datetime", LocalDateTime.now().format(TIME));
        feedback.add(f);
        log("feedback " + f);
        return ok("感谢您的反馈", null);
    }

    private JsonObject share(Req r) {
        JsonObject u = user(r);
        JsonObject s = obj("id", nextId++, "userId", u == null ? 0 : num(u, "userId"), "channel", r.p("channel"),
                "contentid", r.p("contentid"), "channelid", r.p("channelid"), "contenttype", r.p("contenttype"));
        shares.add(s);
        return ok("分享成功", null);
    }

    private void defineRoutes() {
        routes.put("index/getsite", this::getSite);
        routes.put("index/getbanner", r -> ok(views("banners",
                where("banners", inSite(r).and(is("pagemark", r.p("pagemark")))), r)));
        section("index/getpackage", "packages");
        section("index/getcase", "cases");
        section("index/gethouseimg", "photos");
        section("index/getactivity", "activities");
        section("index/getshop", "stores");
        section("index/getconstruction", "constructions");
        section("index/getnews", "guides");
        section("index/getnewsdt", "news");
        routes.put("index/getcity", r -> cities());
        routes.put("index/gethotcity", r -> {
            JsonArray data = new JsonArray();
            where("cities", o -> o.has("hot") && o.get("hot").getAsBoolean())
                    .forEach(c -> data.add(obj("cityname", str(c, "name"), "img", str(c, "img"))));
            return ok(data);
        });
        routes.put("search/gethotsearch", r -> {
            JsonArray data = new JsonArray();
            seed.getAsJsonArray("hotSearch").forEach(s -> data.add(obj("commonvalue", s.getAsString())));
            return ok(data);
        });
        routes.put("build/getheadact", r -> ok(views("activities", where("activities", inSite(r).and(o ->
                !LocalDate.parse(str(o, "enddate")).isBefore(LocalDate.now()))), r)));
        section("build/getactlist", "activities");
        routes.put("build/gethotacts", this::hotActivities);
        routes.put("build/getclslist", r -> {
            JsonArray list = r.p("cname") == null ? null : seed.getAsJsonObject("commons").getAsJsonArray(r.p("cname"));
            return list == null ? fail("分类不存在") : ok(list);
        });
        routes.put("build/getnewlist", r -> ok(page(where("guides", inSite(r).and(is("cid", r.p("cid")))), r)));
        routes.put("search/getsearchdata", r -> {
            JsonArray list = r.p("type") == null ? null : seed.getAsJsonObject("screenings").getAsJsonArray(r.p("type"));
            return list == null ? fail("筛选类型错误") : ok(list);
        });
        routes.put("search/getlistbykeys", this::search);
        routes.put("build/getcaseimglist", r -> ok(pageViews("photos", where("photos", inSite(r)
                .and(is("dstyle", r.p("dstyle"))).and(is("housespace", r.p("housespace")))
                .and(mentions(r.p("name"), "name", "dstyle", "housespace"))), r)));
        routes.put("build/getcaselist", this::caseList);
        routes.put("build/getshoplist", r -> ok(pageViews("stores", where("stores",
                inSite(r).and(mentions(r.p("name"), "name", "address"))), r)));
        routes.put("build/getcontructionlist", r -> ok(pageViews("constructions", where("constructions", inSite(r)
                .and(is("housearea", r.p("housearea"))).and(is("housetype", r.p("housetype")))
                .and(mentions(r.p("name"), "name", "loupanname", "dstyle", "housetype"))), r)));
        routes.put("build/getloupanlist", r -> ok(pageViews("buildings", where("buildings",
                inSite(r).and(mentions(r.p("name"), "name", "addr"))), r)));
        section("build/getpacklist", "packages");
        routes.put("build/gettestlist", this::testList);
        detailList("detail/getcaselist", "cases");
        detailList("detail/getpacklist", "packages");
        detailList("detail/getconstruclist", "constructions");
        routes.put("detail/getusercoll", this::isCollected);
        routes.put("user/collect", this::collect);
        routes.put("user/cancelcollect", this::cancelCollect);
        collectionList("user/getshop", 1);
        collectionList("user/getloupan", 2);
        collectionList("user/getconstruc", 3);
        collectionList("user/getstylecase", 4);
        collectionList("user/getimgcase", 5);
        collectionList("user/getnewslist", 6);
        routes.put("user/order", this::order);
        routes.put("user/getorderlist", this::orderList);
        routes.put("user/cancelorder", this::cancelOrder);
        routes.put("user/getcall", r -> {
            JsonObject t = seed.getAsJsonObject("telephone");
            return ok(new JsonPrimitive(str(t, "tel") + (t.has("afterSale") ? "," + str(t, "afterSale") : "")));
        });
        routes.put("user/getuser", r -> {
            JsonObject u = user(r);
            return u == null ? fail("请先登录") : ok(userBean(u, num(u, "logins") > 1 ? 1 : 0));
        });
        routes.put("user/updateuser", r -> updateUser(r, "img", "imgurl", "nickname", "nickname"));
        routes.put("user/updateattr", r -> updateUser(r, "area", "area", "housezx", "housezx", "styles", "styles"));
        routes.put("user/updatepassword", this::updatePassword);
        routes.put("user/setpassword", this::setPassword);
        routes.put("user/bindmobile", this::bindMobile);
        routes.put("user/delete", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return fail("请先登录");
            }
            users.remove(u);
            tokens.values().removeIf(id -> id == num(u, "userId"));
            return ok("账号已注销", null);
        });
        routes.put("user/delayheartbeat", r -> user(r) == null ? fail("登录已过期") : ok(null));
        routes.put("user/feedback", this::feedback);
        routes.put("img/upload", this::upload);
        routes.put("user/aboutus", r -> {
            JsonElement a = seed.getAsJsonObject("agreements").get(String.valueOf(r.i("type", 0)));
            return a == null ? fail("协议不存在") : ok(a);
        });
        routes.put("user/gethelplist", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject group : all("help")) {
                JsonArray list = new JsonArray();
                group.getAsJsonArray("list").forEach(h -> {
                    JsonObject item = h.getAsJsonObject().deepCopy();
                    item.remove("content");
                    list.add(item);
                });
                data.add(obj("title", str(group, "title"), "list", list));
            }
            return ok(data);
        });
        routes.put("user/singledetail", this::singleDetail);
        routes.put("user/getmesslist", r -> {
            JsonArray data = new JsonArray();
            messages(r).forEach(m -> data.add(obj("id", num(m, "id"), "title", str(m, "title"),
                    "content", str(m, "content"), "datetime", str(m, "datetime"))));
            return ok(data);
        });
        routes.put("user/usershare", this::share);
        routes.put("version/getvo", this::version);
        routes.put("sms/send", this::sendSms);
        routes.put("user/register", this::register);
        routes.put("user/login", this::loginByPassword);
        routes.put("user/loginsms", this::loginBySms);
        routes.put("user/wxlogin", r -> loginByOpenid(r, "openid"));
        routes.put("user/qqlogin", r -> loginByOpenid(r, "qqopenid"));
    }

    private JsonArray pageViews(String kind, List<JsonObject> items, Req r) {
        List<JsonObject> shown = new ArrayList<>();
        page(items, r).forEach(e -> shown.add(e.getAsJsonObject()));
        return views(kind, shown, r);
    }

    /* ------------------------------------ marketing ------------------------------------ */

    private long mappedId(String key) {
        return idMappings.computeIfAbsent(key, k -> 100000L + idMappings.size() + 1);
    }

    private void marketing(HttpExchange ex, Req r) throws IOException {
        String[] seg = r.path.split("/");
        // "", marketing, automation, v3, {projectId}, notifications[, preview] | push, test-devices
        if (seg.length < 6 || !"automation".equals(seg[2])) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String project = seg[4];
        JsonObject mk = seed.getAsJsonObject("marketing");
        if (seg.length == 7 && "push".equals(seg[5]) && "test-devices".equals(seg[6])) {
            JsonArray devices = pushDevices.computeIfAbsent(project, k -> new JsonArray());
            if ("GET".equals(r.method)) {
                sendJson(ex, 200, devices);
                return;
            }
            JsonObject device = JsonParser.parseString(r.body.isEmpty() ? "{}" : r.body).getAsJsonObject();
            boolean known = false;
            for (JsonElement t : mk.getAsJsonArray("pushTestTokens")) {
                known |= t.getAsString().equals(str(device, "authToken"));
            }
            if (!known) {
                log("push-test device refused, authToken " + str(device, "authToken"));
                sendJson(ex, 422, obj("message", "authToken expired"));
                return;
            }
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (str(devices.get(i).getAsJsonObject(), "deviceId").equals(str(device, "deviceId"))) {
                    devices.remove(i);
                }
            }
            devices.add(device);
            log("push-test device stored for project " + project + ": " + device);
            sendJson(ex, 200, new JsonObject());
            return;
        }
        if (!"notifications".equals(seg[5]) || !"GET".equals(r.method)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject config = new JsonObject();
        if (seg.length == 7 && "preview".equals(seg[6])) {
            int id = r.i("message_id", -1);
            JsonArray splashs = new JsonArray();
            JsonArray popups = new JsonArray();
            JsonArray banners = new JsonArray();
            mk.getAsJsonArray("splashs").forEach(s -> {
                if (num(s.getAsJsonObject(), "id") == id) {
                    splashs.add(s);
                }
            });
            mk.getAsJsonArray("popupWindows").forEach(p -> {
                if (num(p.getAsJsonObject(), "id") == id) {
                    popups.add(p);
                }
            });
            mk.getAsJsonArray("banners").forEach(b -> b.getAsJsonObject().getAsJsonArray("messages").forEach(m -> {
                if (num(m.getAsJsonObject(), "id") == id) {
                    JsonObject banner = b.getAsJsonObject().deepCopy();
                    JsonArray one = new JsonArray();
                    one.add(m);
                    banner.add("messages", one);
                    banners.add(banner);
                }
            }));
            if (splashs.isEmpty() && popups.isEmpty() && banners.isEmpty()) {
                send(ex, 404, "text/plain", ("no message " + r.p("message_id")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            config.add("splashs", splashs);
            config.add("popupWindows", popups);
            config.add("banners", banners);
            config.add("idMappings", obj("bu", 0, "bcs", 0));
        } else {
            if (r.p("u") == null) {
                send(ex, 400, "text/plain", "u is required".getBytes(StandardCharsets.UTF_8));
                return;
            }
            long bu = r.p("bu") != null ? Long.parseLong(r.p("bu")) : mappedId("u:" + r.p("u"));
            long bcs = r.p("bcs") != null ? Long.parseLong(r.p("bcs")) : r.p("cs") != null ? mappedId("cs:" + r.p("cs")) : 0;
            log("notifications for project " + project + ", device " + r.p("u") + " -> bu " + bu + ", bcs " + bcs);
            config.add("splashs", mk.get("splashs"));
            config.add("popupWindows", mk.get("popupWindows"));
            config.add("banners", mk.get("banners"));
            config.add("idMappings", obj("bu", bu, "bcs", bcs));
        }
        ex.getResponseHeaders().set("X-Date", String.valueOf(System.currentTimeMillis()));
        sendJson(ex, 200, absolute(config, r.base));
    }
}
