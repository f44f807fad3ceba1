// Stand-in for the app's backend (stubs/server): the in-memory store loaded from stubs/server/seed.json,
// the request/row types and the helpers every route group shares.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {

    /** One stored record (or one JSON object sent back): string values, lists of rows or of strings. */
    static final class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        boolean is(String k, String v) {
            return s(k).equals(v);
        }

        Row set(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1]);
            }
            return this;
        }

        Row copy() {
            Row r = new Row();
            r.putAll(this);
            return r;
        }

        /** The listed fields that this row has. */
        Row pick(String keys) {
            Row r = new Row();
            for (String k : keys.split(",")) {
                if (containsKey(k)) {
                    r.put(k, get(k));
                }
            }
            return r;
        }

        @SuppressWarnings("unchecked")
        List<Row> rows(String k) {
            Object v = get(k);
            return v instanceof List ? (List<Row>) v : new ArrayList<>();
        }
    }

    /** A failed call: answered as {code, msg} by the dispatcher. */
    static final class Fail extends RuntimeException {
        final String code;
        final Row object;

        Fail(String code, String msg, Row object) {
            super(msg);
            this.code = code;
            this.object = object;
        }
    }

    static Fail fail(String msg) {
        return new Fail("0", msg, null);
    }

    /** A logged-in session: token -> account and the role it acts in ("0" shop, "1" driver). */
    static final class Session {
        final String accountId;
        final String role;

        Session(String accountId, String role) {
            this.accountId = accountId;
            this.role = role;
        }
    }

    /** One uploaded file part of a multipart request. */
    static final class Part {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: its parameters (query, form or multipart text), files and session. */
    static final class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();
        Session session;

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        List<String> ps(String k) {
            List<String> v = params.get(k);
            return v == null ? new ArrayList<>() : v;
        }

        boolean has(String k) {
            return !p(k).isEmpty();
        }
    }

    interface Handler {
        Row handle(Req r) throws Exception;
    }

    final Map<String, List<Row>> tables = new HashMap<>();
    Row settings = new Row();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    /** mobile -> {code, type, expiry ms}; image-code id -> code. Made per request, printed to the log. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    /** WeChat login codes already exchanged (each works once). */
    final java.util.Set<String> usedWxCodes = new java.util.HashSet<>();
    final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    // ------------------------------------------------------------------ loading

    void load(Reader seed) {
        JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
        long now = now();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            Object v = convert(e.getValue(), now);
            if (e.getKey().equals("settings")) {
                settings = (Row) v;
            } else if (v instanceof List) {
                List<Row> rows = new ArrayList<>();
                for (Object o : (List<?>) v) {
                    rows.add((Row) o);
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    private static final Pattern REL = Pattern.compile("^(day:|time:)?now((?:[+-]?\\d+[dhm])*)$");
    private static final Pattern STEP = Pattern.compile("([+-]?)(\\d+)([dhm])");

    private static Object convert(JsonElement e, long now) {
        if (e.isJsonObject()) {
            Row r = new Row();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                r.put(m.getKey(), convert(m.getValue(), now));
            }
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                l.add(convert(x, now));
            }
            return l;
        }
        if (e.isJsonNull()) {
            return "";
        }
        String s = e.getAsString();
        Matcher m = REL.matcher(s);
        if (!m.matches()) {
            return s;
        }
        long t = now;
        boolean minus = false;
        Matcher st = STEP.matcher(m.group(2));
        while (st.find()) {
            minus = st.group(1).isEmpty() ? minus : "-".equals(st.group(1));
            long n = Long.parseLong(st.group(2)) * ("d".equals(st.group(3)) ? 86400000L : "h".equals(st.group(3)) ? 3600000L : 60000L);
            t += minus ? -n : n;
        }
        if ("day:".equals(m.group(1))) {
            return fmt(t, "yyyy-MM-dd");
        }
        if ("time:".equals(m.group(1))) {
            return fmt(t, "yyyy-MM-dd HH:mm:ss");
        }
        return String.valueOf(t);
    }

    // ------------------------------------------------------------------ tables

    List<Row> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Row find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Row r : t(table)) {
            if (r.is(key, value)) {
                return r;
            }
        }
        return null;
    }

    Row get(String table, String key, String value, String notFound) {
        Row r = find(table, key, value);
        if (r == null) {
            throw fail(notFound);
        }
        return r;
    }

    List<Row> where(String table, Predicate<Row> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    synchronized String newId(String prefix) {
        return prefix + Long.toString(++seq, 36) + Integer.toHexString(random.nextInt(0x10000));
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    /** Keeps an uploaded file; returns its key (served at GET /files/<key>). */
    String keep(Part p, String key) {
        if (key == null || key.isEmpty() || files.containsKey(key)) {
            String name = p.filename == null ? "" : p.filename;
            int dot = name.lastIndexOf('.');
            key = "up/" + newId("f") + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
        }
        files.put(key, p);
        return key;
    }

    /** A URL of this server's file store kept as its server-relative path (/files/<key>); other values as sent. */
    static String rel(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        return i >= 0 && url.matches("^https?://[^/]+/files/.*") ? url.substring(i) : url == null ? "" : url.trim();
    }

    // ------------------------------------------------------------------ sessions and owners

    Row account(Req r) {
        if (r.session == null) {
            throw new Fail("0", "登录已失效，请重新登录", null);
        }
        return get("accounts", "id", r.session.accountId, "账号不存在");
    }

    /** The session account's shop (role shop), or the shop named by id when given. */
    Row shop(Req r, String shopId) {
        if (shopId != null && !shopId.isEmpty()) {
            Row s = find("shops", "shopId", shopId);
            if (s != null) {
                return s;
            }
        }
        return get("shops", "shopId", account(r).s("shopId"), "店铺不存在");
    }

    Row driver(Req r) {
        return get("drivers", "id", account(r).s("driverId"), "您还不是小区长");
    }

    /** The id the session acts for: shop id in role "0", driver id in role "1". */
    String ownerId(Req r) {
        Row a = account(r);
        return "1".equals(r.session.role) ? a.s("driverId") : a.s("shopId");
    }

    String issueToken(Row account, String role) {
        String token = newId("tk") + Long.toHexString(random.nextLong());
        sessions.put(token, new Session(account.s("id"), role));
        account.put("role", role);
        return token;
    }

    /** Checks an SMS code sent to mobile within its minutes; a used code is dropped. */
    void checkSms(String mobile, String code, boolean use) {
        String[] c = smsCodes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim()) || Long.parseLong(c[2]) < now()) {
            throw fail("验证码错误或已过期");
        }
        if (use) {
            smsCodes.remove(mobile);
        }
    }

    // ------------------------------------------------------------------ paid plan (from seed and dates)

    /** Sets payStatus, userStatus, validityPeriod, dayNum, payShow on out from the shop's stored plan. */
    static void plan(Row shop, Row out) {
        String validity = shop.s("validityPeriod");
        boolean paid = shop.is("payStatus", "1");
        long days = -1;
        if (!validity.isEmpty()) {
            long end = parseTime(validity, true);
            days = end < now() ? -1 : (end - startOfDay(now())) / 86400000L;
        }
        String status = paid ? (days >= 0 ? "1" : "5") : (days >= 0 ? "2" : "3");
        out.set("payStatus", paid ? "1" : "0", "userStatus", status, "validityPeriod", validity,
                "dayNum", String.valueOf(Math.max(days, 0)), "payShow", days >= 0 && days <= 7 ? "1" : "0");
    }

    // ------------------------------------------------------------------ login objects

    /** The shop's login/user object (stored by the app as USER_INFO). */
    Row shopObject(Row shop) {
        Row a = find("accounts", "id", shop.s("accountId"));
        Row o = shop.copy();
        plan(shop, o);
        return o.set("accountId", shop.s("accountId"), "roleType", "0", "role", "0", "userName", shop.s("bossName"),
                "loginName", a == null ? "" : a.s("mobile"), "createTime", a == null ? "" : a.s("createTime"));
    }

    /** The driver's login/user object (stored by the app as DRIVER_INFO); role "1" = the account has a shop too. */
    Row driverObject(Row driver) {
        Row a = find("accounts", "id", driver.s("accountId"));
        Row shop = a == null ? null : find("shops", "shopId", a.s("shopId"));
        return driver.copy().set("accountId", driver.s("accountId"), "roleType", "1", "role", shop == null ? "0" : "1", "state", "4",
                "content", "", "loginName", a == null ? "" : a.s("mobile"),
                "invitationCode", shop == null ? "" : shop.s("invitationCode"));
    }

    /** An order as the screens read it: the stored order plus shop name and type, runner name, goods count. */
    Row orderView(Row o) {
        Row shop = find("shops", "shopId", o.s("shopId"));
        Row runner = find("drivers", "id", o.s("runnerId"));
        int n = 0;
        for (Row g : o.rows("goodsVos")) {
            n += toInt(g.s("num"), 0);
        }
        return o.copy().set("shopName", shop == null ? "" : shop.s("name"), "type", shop == null ? "" : shop.s("type"),
                "runnerName", runner == null ? "" : runner.s("userName"), "goodsNum", String.valueOf(n));
    }

    // ------------------------------------------------------------------ envelope

    static Row ok(String msg) {
        return new Row().set("code", "1", "msg", msg, "data", new Row());
    }

    static Row ok(String msg, Row object) {
        return new Row().set("code", "1", "msg", msg, "data", new Row().set("object", object));
    }

    static Row okList(String msg, Row object, List<Row> list, int total) {
        Row data = new Row().set("list", list, "total", String.valueOf(total));
        if (object != null) {
            data.put("object", object);
        }
        return new Row().set("code", "1", "msg", msg, "data", data);
    }

    /** The page asked for (1-based page, pageSize; both absent = everything), total = all rows. */
    static Row page(Req r, String pageKey, String sizeKey, Row object, List<Row> rows, Function<Row, Row> map) {
        int total = rows.size();
        int size = toInt(r.p(sizeKey), total);
        int page = Math.max(toInt(r.p(pageKey), 1), 1);
        List<Row> out = new ArrayList<>();
        if (size > 0) {
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
                out.add(map.apply(rows.get(i)));
            }
        }
        return okList("查询成功", object, out, total);
    }

    static Row page(Req r, List<Row> rows, Function<Row, Row> map) {
        return page(r, "page", "pageSize", null, rows, map);
    }

    // ------------------------------------------------------------------ values

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static boolean isDec(String s) {
        try {
            new BigDecimal(s.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal sum(Collection<Row> rows, String key) {
        BigDecimal b = BigDecimal.ZERO;
        for (Row r : rows) {
            b = b.add(dec(r.s(key)));
        }
        return b;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    // ------------------------------------------------------------------ times

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(ms);
    }

    static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Parses a time sent by a screen ("yyyy-MM-dd HH:mm[:ss]", "yyyy-M-d", epoch ms). Empty or unreadable = unbounded;
     * a bare day as an end bound means the end of that day.
     */
    static long parseTime(String s, boolean end) {
        s = s == null ? "" : s.trim();
        if (s.matches("\\d{10,}")) {
            return Long.parseLong(s);
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                java.util.Date d = f.parse(s.replace('/', '-'), pos);
                if (d != null && pos.getIndex() == s.length()) {
                    long t = d.getTime();
                    return end && p.equals("yyyy-MM-dd") ? t + 86399999L : t;
                }
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return end ? Long.MAX_VALUE : Long.MIN_VALUE;
    }

    static boolean inRange(String ms, String start, String end) {
        long t = toLong(ms);
        return t >= parseTime(start, false) && t <= parseTime(end, true);
    }

    static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
