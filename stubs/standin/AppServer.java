/*
 * Stand-in for the app's own server (HttpsUrl), which can't be had: a small HTTP server doing the
 * work of each endpoint the app calls, with its state in memory. Verification codes are "sent" by
 * printing them; the last one is in lastCode. It also serves the update check (version.json and
 * the APK under UPDATE) and answers Fitbit's two body-log posts (under FITBIT), which it keeps.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AppServer {
    public static final String BASE = "/ftbc/";
    public static final String UPDATE = "/apk_update/scale_apk/";
    public static final String FITBIT = "/fitbit/1/";
    /** How long a verification code is good for. */
    public static volatile long codeLifetimeMillis = 10 * 60 * 1000;
    /** While set, every endpoint answers 503, as a server that is down. */
    public volatile boolean down;
    /** The last code the server "sent". */
    public static volatile String lastCode;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int OK = 0, EXCEPTION = 110;

    /** One endpoint: the request body in, the reply out. */
    public interface Endpoint {
        Object handle(JsonObject body);
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private long nextUserId = 1001;
    private final Map<String, Object> offeredVersion = new LinkedHashMap<>();
    private byte[] offeredApk;
    private final List<Map<String, String>> fitbitLogs = new ArrayList<>();
    private long nextMeasurementId = 1;

    static class User {
        long userId;
        String nickName, email, mobilePhone, password, birthday, createDate, updateDate;
        int height, sex, profession;
        float weight, impedance, targetWeight;
        /** Measurements keyed by testDate. */
        final TreeMap<String, Map<String, Object>> measurements = new TreeMap<>();
    }

    static class Code {
        String code;
        long expires;
    }

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        addEndpoint("user/send/validate/code", b -> sendCode("email", str(b, "email"), b.get("type").getAsInt()));
        addEndpoint("user/send/validate/code2", b -> sendCode("mobilePhone", str(b, "mobilePhone"), b.get("type").getAsInt()));
        addEndpoint("user/register", b -> register("email", b));
        addEndpoint("user/register4", b -> register("mobilePhone", b));
        addEndpoint("user/login", this::login);
        addEndpoint("user/validate", b -> {
            String key = b.has("email") ? "email" : "nickName";
            return reply(find(key, str(b, key)) == null ? OK : 103);
        });
        addEndpoint("user/update/info", this::updateInfo);
        addEndpoint("user/retrieve/password", b -> resetPassword("email", b));
        addEndpoint("user/retrieve/password2", b -> resetPassword("mobilePhone", b));
        addEndpoint("user/set/target/weight", b -> {
            User user = user(b);
            if (user == null) {
                return reply(EXCEPTION);
            }
            user.targetWeight = b.get("targetWeight").getAsFloat();
            return reply(OK);
        });
        addEndpoint("composition/upload", this::upload);
        addEndpoint("composition/get/page/data", this::historyPage);
        addEndpoint("composition/get/data/day", b -> averages(b, DateTimeFormatter.ISO_LOCAL_DATE));
        addEndpoint("composition/get/data/week", b -> averages(b, null));
        addEndpoint("composition/get/data/month", b -> averages(b, DateTimeFormatter.ofPattern("yyyy-MM")));
        addHandler(UPDATE, this::serveUpdate);
        addHandler(FITBIT + "user/-/body/log/weight.json", exchange -> fitbitLog("weight", exchange));
        addHandler(FITBIT + "user/-/body/log/fat.json", exchange -> fitbitLog("fat", exchange));
        http.start();
    }

    private void serveUpdate(HttpExchange exchange) throws IOException {
        readBody(exchange);
        String name = exchange.getRequestURI().getPath().substring(UPDATE.length());
        synchronized (this) {
            if (name.equals("version.json") && !offeredVersion.isEmpty()) {
                send(exchange, 200, "application/json;charset=utf-8", gson.toJson(offeredVersion).getBytes(StandardCharsets.UTF_8));
            } else if (offeredApk != null && name.equals(offeredVersion.get("fileName"))) {
                send(exchange, 200, "application/vnd.android.package-archive", offeredApk);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** A Fitbit body log: the form's fields are kept with the bearer token that came with them. */
    private void fitbitLog(String log, HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("log", log);
        entry.put("authorization", authorization);
        for (String pair : readBody(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                entry.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        // Any Authorization that begins with "Bearer " is accepted, where Fitbit's API answers 401
        // to a token it did not issue; the 401 body here is {"success":false} alone, without the
        // errors list Fitbit sends.
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            send(exchange, 401, "application/json", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            fitbitLogs.add(entry);
        }
        // The reply echoes the posted fields, plus log and authorization, under weightLog or
        // fatLog, without the logId and source that Fitbit's own reply holds.
        send(exchange, 201, "application/json", gson.toJson(Collections.singletonMap(log + "Log", entry)).getBytes(StandardCharsets.UTF_8));
    }

    /** Offers an update: version.json names it, and the APK is served under its file name. */
    public synchronized void offerUpdate(int verCode, String fileName, byte[] apk) {
        offeredVersion.put("verCode", String.valueOf(verCode));
        offeredVersion.put("verName", "1." + verCode);
        offeredVersion.put("verTime", now());
        offeredVersion.put("fileName", fileName);
        offeredVersion.put("verMD5", "");
        offeredApk = apk;
    }

    /** What Fitbit's API was sent, oldest first. */
    public synchronized List<Map<String, String>> fitbitLogs() {
        return new ArrayList<>(fitbitLogs);
    }

    public String updateUrl() {
        return "http://127.0.0.1:" + port() + UPDATE;
    }

    public String fitbitUrl() {
        // Plain HTTP on the loopback address, where Fitbit's API is served over HTTPS.
        return "http://127.0.0.1:" + port() + FITBIT;
    }

    /** Starts a server on the port (0 for a free one). */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves a path with a plain handler. */
    public void addHandler(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Serves a JSON endpoint under the base path. */
    public void addEndpoint(String path, Endpoint endpoint) {
        addHandler(BASE + path, exchange -> {
            if (down) {
                send(exchange, 503, "text/plain", new byte[0]);
                return;
            }
            Object result;
            try {
                JsonElement body = JsonParser.parseString(readBody(exchange));
                synchronized (AppServer.this) {
                    result = endpoint.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
            } catch (RuntimeException e) {
                result = reply(EXCEPTION);
            }
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        });
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> reply(int resultCode) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("resultCode", resultCode);
        map.put("resultMessage", resultCode == OK ? "success" : "failure " + resultCode);
        return map;
    }

    private static Map<String, Object> reply(Object resultData) {
        Map<String, Object> map = reply(OK);
        map.put("resultData", resultData);
        return map;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static float num(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsFloat() : 0;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The user whose nickname, e-mail or phone is the value. */
    private User find(String key, String value) {
        if (value == null) {
            return null;
        }
        for (User user : users) {
            String field = "email".equals(key) ? user.email : "mobilePhone".equals(key) ? user.mobilePhone : user.nickName;
            if (value.equalsIgnoreCase(String.valueOf(field))) {
                return user;
            }
        }
        return null;
    }

    private User user(JsonObject body) {
        long id = body.get("userId").getAsLong();
        for (User user : users) {
            if (user.userId == id) {
                return user;
            }
        }
        return null;
    }

    /** Type 1 is for registering an unused address, type 2 for resetting a registered one. */
    private Object sendCode(String channel, String address, int type) {
        boolean registered = find(channel, address) != null;
        if (type == 1 && registered) {
            return reply(102);
        }
        if (type == 2 && !registered) {
            return reply(104);
        }
        Code code = new Code();
        code.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        code.expires = System.currentTimeMillis() + codeLifetimeMillis;
        codes.put(channel + ":" + address + ":" + type, code);
        lastCode = code.code;
        System.out.println("[stand-in server] verification code for " + address + ": " + code.code);
        return reply(OK);
    }

    /** 0 when the code matches and is still good, else 107 (wrong) or 106 (expired). */
    private int checkCode(String channel, String address, int type, String given) {
        Code code = codes.get(channel + ":" + address + ":" + type);
        if (code == null || !code.code.equals(given)) {
            return 107;
        }
        if (System.currentTimeMillis() > code.expires) {
            return 106;
        }
        codes.remove(channel + ":" + address + ":" + type);
        return OK;
    }

    private Object register(String channel, JsonObject b) {
        String address = str(b, channel);
        int check = checkCode(channel, address, 1, str(b, "code"));
        if (check != OK) {
            return reply(check);
        }
        if (find("nickName", str(b, "nickName")) != null || find(channel, address) != null) {
            return reply(103);
        }
        User user = new User();
        user.userId = nextUserId++;
        user.nickName = str(b, "nickName");
        if ("email".equals(channel)) {
            user.email = address;
        } else {
            user.mobilePhone = address;
        }
        user.password = str(b, "password");
        user.birthday = str(b, "birthday");
        user.height = b.get("height").getAsInt();
        user.sex = b.get("sex").getAsInt();
        user.profession = b.get("profession").getAsInt();
        user.weight = num(b, "weight");
        user.createDate = user.updateDate = now();
        users.add(user);
        return reply(OK);
    }

    private Object login(JsonObject b) {
        String name = b.has("nickName") ? str(b, "nickName") : str(b, "email");
        User user = find("nickName", name);
        if (user == null) {
            user = find("email", name);
        }
        if (user == null) {
            user = find("mobilePhone", name);
        }
        if (user == null) {
            return reply(109);
        }
        if (!user.password.equals(str(b, "password"))) {
            return reply(111);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("nickName", user.nickName);
        data.put("email", user.email);
        data.put("mobilePhone", user.mobilePhone);
        data.put("height", user.height);
        data.put("weight", user.weight);
        data.put("birthday", user.birthday);
        data.put("sex", user.sex);
        data.put("profession", user.profession);
        data.put("impedance", user.impedance);
        data.put("createDate", user.createDate);
        data.put("updateDate", user.updateDate);
        data.put("targetWeight", user.targetWeight);
        return reply((Object) data);
    }

    private Object updateInfo(JsonObject b) {
        User user = user(b);
        if (user == null) {
            return reply(EXCEPTION);
        }
        if (b.has("nickName")) {
            User other = find("nickName", str(b, "nickName"));
            if (other != null && other != user) {
                return reply(112);
            }
            user.nickName = str(b, "nickName");
        }
        if (b.has("height")) {
            user.height = b.get("height").getAsInt();
        }
        if (b.has("sex")) {
            user.sex = b.get("sex").getAsInt();
        }
        if (b.has("birthday")) {
            user.birthday = str(b, "birthday");
        }
        if (b.has("profession")) {
            user.profession = b.get("profession").getAsInt();
        }
        user.updateDate = now();
        return reply(OK);
    }

    private Object resetPassword(String channel, JsonObject b) {
        String address = str(b, channel);
        User user = find(channel, address);
        if (user == null) {
            return reply(117);
        }
        int check = checkCode(channel, address, 2, str(b, "code"));
        if (check != OK) {
            return reply(check);
        }
        user.password = str(b, "newPassword");
        user.updateDate = now();
        return reply(OK);
    }

    /** Kept once per user and testDate; the newest measurement is the user's weight. */
    private Object upload(JsonObject b) {
        User user = user(b);
        if (user == null) {
            return reply(EXCEPTION);
        }
        String testDate = str(b, "testDate");
        LocalDateTime.parse(testDate, TIME);
        if (!user.measurements.containsKey(testDate)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(nextMeasurementId++));
            m.put("userId", user.userId);
            m.put("weight", num(b, "weight"));
            m.put("bmi", num(b, "bmi"));
            m.put("bmr", Math.round(num(b, "bmr")));
            m.put("adiposeRate", num(b, "adipose_rate"));
            m.put("visceralFat", num(b, "visceralFat"));
            m.put("muscleQuantity", num(b, "muscleQuantity"));
            m.put("boneMass", num(b, "boneMass"));
            m.put("protein", num(b, "protein"));
            m.put("moisture", num(b, "moisture"));
            m.put("boneMineralContent", num(b, "boneMineralContent"));
            m.put("bodySocre", Math.round(num(b, "bodySocre")));
            m.put("physicalAge", Math.round(num(b, "physicalAge")));
            m.put("heartRate", Math.round(num(b, "heartRate")));
            m.put("testDate", testDate);
            user.measurements.put(testDate, m);
            if (testDate.equals(user.measurements.lastKey())) {
                user.weight = num(b, "weight");
            }
        }
        return reply(OK);
    }

    /** Page startIndex (from 0) of the measurements, newest first. */
    private Object historyPage(JsonObject b) {
        User user = user(b);
        if (user == null) {
            return reply(EXCEPTION);
        }
        List<Map<String, Object>> all = new ArrayList<>(user.measurements.descendingMap().values());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", all.size());
        data.put("data", page(all, b.get("startIndex").getAsInt(), b.get("pageSize").getAsInt()));
        return reply((Object) data);
    }

    private static <T> List<T> page(List<T> newestFirst, int index, int size) {
        int from = Math.min(index * size, newestFirst.size());
        return newestFirst.subList(from, Math.min(from + size, newestFirst.size()));
    }

    /**
     * Means per day (yyyy-MM-dd), week (yyyy-ww, the ISO week) or month (yyyy-MM): page
     * startIndex, counted from the most recent, each page oldest to newest. Heart rates of 0 were
     * not measured and are left out.
     */
    private Object averages(JsonObject b, DateTimeFormatter bucketFormat) {
        User user = user(b);
        if (user == null) {
            return reply(EXCEPTION);
        }
        TreeMap<String, List<Map<String, Object>>> buckets = new TreeMap<>();
        for (Map<String, Object> m : user.measurements.values()) {
            LocalDate date = LocalDateTime.parse((String) m.get("testDate"), TIME).toLocalDate();
            String key = bucketFormat != null ? date.format(bucketFormat)
                    : String.format(Locale.US, "%04d-%02d", date.get(IsoFields.WEEK_BASED_YEAR), date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            if (!buckets.containsKey(key)) {
                buckets.put(key, new ArrayList<Map<String, Object>>());
            }
            buckets.get(key).add(m);
        }
        List<Map<String, Object>> newestFirst = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> bucket : buckets.descendingMap().entrySet()) {
            Map<String, Object> avg = new LinkedHashMap<>();
            avg.put("days", bucket.getKey());
            avg.put("avgWeight", mean(bucket.getValue(), "weight", false));
            avg.put("avgAR", mean(bucket.getValue(), "adiposeRate", false));
            avg.put("avgMQ", mean(bucket.getValue(), "muscleQuantity", false));
            avg.put("avgHR", mean(bucket.getValue(), "heartRate", true));
            newestFirst.add(avg);
        }
        List<Map<String, Object>> page = new ArrayList<>(page(newestFirst, b.get("startIndex").getAsInt(), b.get("pageSize").getAsInt()));
        Collections.reverse(page);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", page);
        return reply((Object) data);
    }

    private static float mean(List<Map<String, Object>> measurements, String key, boolean skipZero) {
        float sum = 0;
        int n = 0;
        for (Map<String, Object> m : measurements) {
            float value = ((Number) m.get(key)).floatValue();
            if (!skipZero || value != 0) {
                sum += value;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10f;
    }

    /** What the server holds for a user, newest first: for tests and the log. */
    public synchronized List<Map<String, Object>> measurements(String nickName) {
        User user = find("nickName", nickName);
        return user == null ? Collections.<Map<String, Object>>emptyList() : new ArrayList<>(user.measurements.descendingMap().values());
    }

    /** A user's stored fields by name: for tests. */
    public synchronized Map<String, Object> profile(String nickName) {
        User user = find("nickName", nickName);
        if (user == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.userId);
        map.put("email", user.email);
        map.put("mobilePhone", user.mobilePhone);
        map.put("password", user.password);
        map.put("height", user.height);
        map.put("birthday", user.birthday);
        map.put("sex", user.sex);
        map.put("profession", user.profession);
        map.put("targetWeight", user.targetWeight);
        return map;
    }
}
