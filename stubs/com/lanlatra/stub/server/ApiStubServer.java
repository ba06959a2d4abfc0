/*
 * Stand-in for the app's API server: a small working HTTP server on 127.0.0.1 that computes every
 * answer from the request and its own state. It issues SMS codes (printed on its console, as the
 * SMS gateway's stand-in) and checks them at login, creates users with ids and invite codes, counts
 * invites, keeps read totals, device bindings and bookshelves, and answers update and app
 * configuration from its own settings. A refusal answers with its code as the HTTP status. Start it
 * alone with main(); port from -Dstub.port (8360).
 */
package com.lanlatra.stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiStubServer {

    public static final String PREFIX = "/api/v1/";
    private static final long DAY = 24 * 3600;

    /** Settings: what the server answers for updates and app configuration. */
    public String latestVersion = System.getProperty("stub.latestVersion", "1.0.0");
    /** Versions below this one must update (forced). */
    public String minVersion = System.getProperty("stub.minVersion", "1.0.0");
    public String apkUrl = System.getProperty("stub.apkUrl", "http://127.0.0.1/novel.apk");
    public String popularizeUrl = System.getProperty("stub.popularizeUrl", "https://novel.example.com/invite");
    public String popularizeText = "邀请好友下载，一起免费读好书";
    public List<Map<String, String>> popularizeInfos = new ArrayList<>(List.of(
            Map.of("title", "邀请1位好友", "content", "免广告7天"),
            Map.of("title", "邀请10位好友", "content", "永久免广告")));
    /** Days of ad-free reading each invite earns; this many invites earn it for good. */
    public int awardDays = 7;
    public int permanentInvites = 10;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, StubUser> usersByMobile = new HashMap<>();
    private final Map<String, StubUser> usersByToken = new HashMap<>();
    private final Map<Long, StubUser> usersById = new HashMap<>();
    private final Map<String, String> deviceBindings = new HashMap<>();
    private long nextUserId = 10001;
    private HttpServer server;

    static class StubUser {
        long id;
        String mobile;
        String name;
        int userType;
        String inviteCode;
        Long invitedBy;
        final List<Long> inviteTimes = new ArrayList<>();
        long readToday;
        LocalDate readDay;
        long readTotal;
        final Set<String> shelf = new HashSet<>();
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer server = new ApiStubServer();
        int port = server.start(Integer.getInteger("stub.port", 8360));
        System.out.println("API stub server on http://127.0.0.1:" + port + PREFIX);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** Counts reading time for a user, as the reader reports it. */
    public synchronized void addReadTime(long userId, long seconds) {
        StubUser user = usersById.get(userId);
        if (user != null) {
            rollDay(user);
            user.readToday += seconds;
            user.readTotal += seconds;
        }
    }

    /** The code last sent to a mobile number, as the SMS gateway would deliver it. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Binds a device to a user and app, as an earlier install did. */
    public synchronized void bindDevice(long userId, int appId, String device) {
        deviceBindings.put(userId + ":" + appId, device);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        StubUser user = usersByToken.get(exchange.getRequestHeaders().getFirst("token"));
        Object[] answer;
        try {
            answer = route(path, params, user);
        } catch (RuntimeException e) {
            answer = fail(400, "参数错误");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", answer[0]);
        body.put("message", answer[1]);
        body.put("data", answer[2]);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((int) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] route(String path, Map<String, String> p, StubUser user) {
        switch (path) {
            case "user/sms/send":
                return sendSms(p.getOrDefault("mobile", ""));
            case "user/login/mobile":
                return login(p.getOrDefault("mobile", ""), p.get("vcode"), p.get("inviteCode"));
            case "app/update":
                return update(p.getOrDefault("version", ""));
            case "app/config":
                return ok(Map.of("popularizeUrl", popularizeUrl, "popularizeText", popularizeText,
                        "popularizeInfos", popularizeInfos));
            case "read/total":
                return readTotal(Long.parseLong(p.get("userId")));
            case "device/rebind":
                return rebind(p.get("userId") + ":" + p.get("type"), p.get("newDevice"), p.get("oldDevice"));
            default:
                break;
        }
        if (user == null) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "user/logout":
                usersByToken.values().remove(user);
                return ok(null);
            case "user/info":
                return ok(userJson(user, tokenOf(user)));
            case "user/popularize":
                return popularize(user);
            case "index/user":
                return ok(Map.of("userId", user.id, "userType", user.userType));
            case "shelf/delete":
                return deleteShelf(user, p.getOrDefault("ids", ""), Boolean.parseBoolean(p.get("all")));
            default:
                return fail(404, "无此接口");
        }
    }

    private Object[] sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return fail(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码: " + code);
        return ok(null);
    }

    private Object[] login(String mobile, String vcode, String inviteCode) {
        String expected = smsCodes.get(mobile);
        if (expected == null || !expected.equals(vcode)) {
            return fail(400, "验证码错误");
        }
        smsCodes.remove(mobile);
        StubUser user = usersByMobile.get(mobile);
        if (user == null) {
            user = new StubUser();
            user.id = nextUserId++;
            user.mobile = mobile;
            user.name = "书友" + mobile.substring(mobile.length() - 4);
            user.inviteCode = newInviteCode();
            usersByMobile.put(mobile, user);
            usersById.put(user.id, user);
        }
        StubUser inviter = inviteCode == null ? null : findByInviteCode(inviteCode);
        if (inviter != null && inviter != user && user.invitedBy == null) {
            user.invitedBy = inviter.id;
            inviter.inviteTimes.add(System.currentTimeMillis() / 1000);
        }
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return ok(userJson(user, token));
    }

    private Object[] update(String version) {
        int type = compare(version, latestVersion) >= 0 ? 0 : compare(version, minVersion) < 0 ? 2 : 1;
        return ok(Map.of("updateType", type, "version", latestVersion, "url", apkUrl,
                "content", type == 0 ? "" : "新版本 " + latestVersion));
    }

    private Object[] readTotal(long userId) {
        StubUser user = usersById.get(userId);
        if (user == null) {
            return ok(Map.of("readTime", 0, "totalTime", 0));
        }
        rollDay(user);
        return ok(Map.of("readTime", user.readToday, "totalTime", user.readTotal));
    }

    /** State 2: the binding now holds the new device; 1: another device holds it, nothing done. */
    private Object[] rebind(String key, String newDevice, String oldDevice) {
        String bound = deviceBindings.get(key);
        if (bound != null && !bound.equals(oldDevice) && !bound.equals(newDevice)) {
            return ok(Map.of("state", 1));
        }
        deviceBindings.put(key, newDevice);
        return ok(Map.of("state", 2));
    }

    private Object[] popularize(StubUser user) {
        int count = user.inviteTimes.size();
        long award = count == 0 ? 0 : count >= permanentInvites ? -1 : user.inviteTimes.get(0) + count * awardDays * DAY;
        return ok(Map.of("inviteCode", user.inviteCode, "popularizeCount", count, "awardTime", award));
    }

    private Object[] deleteShelf(StubUser user, String ids, boolean all) {
        int before = user.shelf.size();
        if (all) {
            user.shelf.clear();
        } else {
            for (String id : ids.split(",")) {
                user.shelf.remove(id.trim());
            }
        }
        return ok(before - user.shelf.size());
    }

    private Map<String, Object> userJson(StubUser user, String token) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("token", token);
        json.put("userInfo", Map.of("name", user.name, "userType", user.userType));
        return json;
    }

    private String tokenOf(StubUser user) {
        for (Map.Entry<String, StubUser> e : usersByToken.entrySet()) {
            if (e.getValue() == user) {
                return e.getKey();
            }
        }
        return null;
    }

    private StubUser findByInviteCode(String code) {
        for (StubUser u : usersById.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (findByInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    private static void rollDay(StubUser user) {
        if (!LocalDate.now().equals(user.readDay)) {
            user.readDay = LocalDate.now();
            user.readToday = 0;
        }
    }

    /** Compares dotted versions number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Object[] ok(Object data) {
        return new Object[]{200, "ok", data};
    }

    private static Object[] fail(int code, String message) {
        return new Object[]{code, message, null};
    }
}
