// Stand-in for the app's backend (stubs/server): a small HTTP server on 127.0.0.1 answering every
// POST /api/<method> of the app's ApiService in the envelope {code,msg,data:{object,list,total}}, plus the
// outside services the app reaches: file upload and download, WeChat OAuth, place search, update check.
// JDK (com.sun.net.httpserver), Gson and zxing core only.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stub.server.Store.Fail;
import stub.server.Store.Part;
import stub.server.Store.Req;
import stub.server.Store.Row;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store db = new Store();
    private final Map<String, Store.Handler> routes = new HashMap<>();
    private final Map<String, Long> uploadTokens = new HashMap<>();
    private final Map<String, Row> wxTokens = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8900);
        System.out.println("[stub] backend stand-in listening on " + s.url() + "  (Ctrl-C stops it)");
    }

    /** Starts a server with a fresh store loaded from the seed (system property stub.seed, default stubs/server/seed.json); port 0 = any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)) {
            s.db.load(in);
        }
        new AccountRoutes(s.db, s.routes);
        new ShopRoutes(s.db, s.routes);
        new GoodsRoutes(s.db, s.routes);
        new PromoRoutes(s.db, s.routes);
        new OrderRoutes(s.db, s.routes);
        new DriverRoutes(s.db, s.routes);
        s.routes.put("getUploadToken", r -> s.uploadToken());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    /** Base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test-only: makes a shop paid for a year (no route ever does this). */
    public void setShopPaid(String shopId) {
        synchronized (db) {
            Row shop = db.get("shops", "shopId", shopId, "no shop " + shopId);
            shop.set("payStatus", "1", "validityPeriod", Store.fmt(Store.now() + 365L * 86400000L, "yyyy-MM-dd"));
            if (Arrays.asList("1", "2", "3").contains(shop.s("state"))) {
                shop.put("state", "4");
            }
        }
    }

    /** Test-only: one stored field of the row of table whose keyField is key (null when absent). */
    public String field(String table, String keyField, String key, String field) {
        synchronized (db) {
            return db.get(table, keyField, key, "no " + table + " " + key).s(field);
        }
    }

    /** Test-only: the SMS code last sent to mobile (also printed to the log), or null. */
    public String smsCode(String mobile) {
        synchronized (db) {
            String[] c = db.smsCodes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = base(ex);
            Req r = request(ex);
            System.out.println("[stub] " + ex.getRequestMethod() + " " + path);
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), r, base);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else if (path.equals("/upload")) {
                upload(ex, r, base);
            } else if (path.equals("/sns/oauth2/access_token")) {
                json(ex, 200, wxAccessToken(r), base);
            } else if (path.equals("/sns/userinfo")) {
                json(ex, 200, wxUserInfo(r), base);
            } else if (path.equals("/place/search")) {
                json(ex, 200, placeSearch(r), base);
            } else if (path.equals("/app/version")) {
                json(ex, 200, version(r), base);
            } else if (path.startsWith("/web/")) {
                web(ex, path.substring(5));
            } else {
                json(ex, 404, new Row().set("code", "404", "msg", "no route " + path), base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, new Row().set("code", "0", "msg", "服务器错误: " + e), "");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, Req r, String base) throws IOException {
        Store.Handler h = routes.get(name);
        if (h == null) {
            json(ex, 404, new Row().set("code", "404", "msg", "no such method " + name), base);
            return;
        }
        Row out;
        synchronized (db) {
            r.session = db.sessions.get(ex.getRequestHeaders().getFirst("token"));
            try {
                out = h.handle(r);
            } catch (Fail f) {
                out = new Row().set("code", f.code, "msg", f.getMessage());
                if (f.object != null) {
                    out.put("data", new Row().set("object", f.object));
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = new Row().set("code", "0", "msg", "服务器错误: " + e);
            }
        }
        json(ex, 200, out, base);
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }

    private static Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(q, r);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void form(String s, Req r) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern CTYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, crlf2, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers);
            Matcher f = FILENAME.matcher(headers);
            Matcher c = CTYPE.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                r.files.computeIfAbsent(name, x -> new ArrayList<>())
                        .add(new Part(f.group(1), c.find() ? c.group(1) : "application/octet-stream", content));
            } else {
                r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, Object body, String base) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(absolute(body, base)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    /** A deep copy in which server-relative paths (/files/.., /web/..) become absolute URLs on base. */
    private static Object absolute(Object v, String base) {
        if (v instanceof Map) {
            Row r = new Row();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                r.put(String.valueOf(e.getKey()), absolute(e.getValue(), base));
            }
            return r;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) {
                l.add(absolute(o, base));
            }
            return l;
        }
        if (v instanceof String && (((String) v).startsWith("/files/") || ((String) v).startsWith("/web/"))) {
            return base + ((String) v).substring(1);
        }
        return v;
    }

    // ------------------------------------------------------------------ files: upload and download

    /** POST /upload (multipart: token = upload token from api/getUploadToken, file = the bytes, optional key). */
    private void upload(HttpExchange ex, Req r, String base) throws IOException {
        Row out;
        synchronized (db) {
            Long exp = uploadTokens.get(r.p("token"));
            List<Part> parts = r.files.get("file");
            if (exp == null || exp < Store.now()) {
                out = new Row().set("code", "0", "msg", "上传凭证无效");
            } else if (parts == null || parts.isEmpty() || parts.get(0).bytes.length == 0) {
                out = new Row().set("code", "0", "msg", "没有文件");
            } else {
                String key = db.keep(parts.get(0), r.p("key"));
                out = Store.ok("上传成功", new Row().set("id", key, "imagePath", "/files/" + key)).set("key", key);
            }
        }
        json(ex, 200, out, base);
    }

    private void file(HttpExchange ex, String key) throws IOException {
        Part p;
        String code = null;
        String apk;
        boolean named;
        synchronized (db) {
            p = db.files.get(key);
            if (key.startsWith("gen/captcha-") && key.endsWith(".png")) {
                code = db.imageCodes.get(key.substring("gen/captcha-".length(), key.length() - 4));
            }
            apk = "apk/app-" + db.settings.s("latestVersionName") + ".apk";
            named = db.find("pictures", "key", key) != null;
        }
        if (p != null) {
            send(ex, 200, p.contentType, p.bytes);
        } else if (code != null) {
            send(ex, 200, "image/png", captcha(code));
        } else if (key.equals(apk)) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (named) {
            send(ex, 200, "image/png", png(key));
        } else if (key.endsWith(".png") && (key.startsWith("seed/") || key.startsWith("gen/"))) {
            send(ex, 200, "image/png", png(key));
        } else {
            send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A placeholder picture: one solid square of a colour taken from the key, on white. */
    static byte[] png(String key) {
        int rgb = key.hashCode() & 0xffffff;
        return png(96, 96, (x, y) -> x >= 16 && x < 80 && y >= 16 && y < 80 ? rgb : 0xffffff);
    }

    /** Segments a..g (bits 0..6) lit for the digits 0..9. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The image code's picture: its digits as seven-segment figures (16 x 32 px, strokes 4 px), dark on white, one per 30 px. */
    private static byte[] captcha(String code) {
        return png(120, 48, (x, y) -> {
            int i = x / 30;
            int cx = x % 30 - 7;
            int cy = y - 8;
            int lit = i < code.length() && Character.isDigit(code.charAt(i)) ? DIGITS[code.charAt(i) - '0'] : 0;
            boolean across = cx >= 0 && cx < 16;
            boolean left = cx >= 0 && cx < 4;
            boolean right = cx >= 12 && cx < 16;
            boolean upper = cy >= 0 && cy < 18;
            boolean lower = cy >= 14 && cy < 32;
            int seg = (across && cy >= 0 && cy < 4 ? 1 : 0) | (right && upper ? 2 : 0) | (right && lower ? 4 : 0)
                    | (across && cy >= 28 && cy < 32 ? 8 : 0) | (left && lower ? 16 : 0) | (left && upper ? 32 : 0)
                    | (across && cy >= 14 && cy < 18 ? 64 : 0);
            return (seg & lit) != 0 ? 0x203040 : 0xffffff;
        });
    }

    /** The offered update's package: its version. */
    private byte[] apk() {
        synchronized (db) {
            // The served package is only this text line, not an Android package, although file
            // sends it with the package content type.
            return (db.settings.s("latestVersionName") + " (" + db.settings.s("latestVersionCode") + ")\n").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A PNG of w x h (both under 65536) whose pixel colours (0xRRGGBB) come from rgb. */
    static byte[] png(int w, int h, java.util.function.IntBinaryOperator rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb.applyAsInt(x, y);
                raw.write(c >> 16);
                raw.write((c >> 8) & 255);
                raw.write(c & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ------------------------------------------------------------------ outside services

    /** Route api/getUploadToken: a one-hour upload token and the host files are served from. */
    Row uploadToken() {
        String token = db.newId("ut") + Long.toHexString(db.random.nextLong());
        uploadTokens.put(token, Store.now() + 3600000L);
        return Store.ok("获取成功", new Row().set("token", token, "imagePath", "/files/"));
    }

    /** WeChat: GET sns/oauth2/access_token. Any login code works once; each code is a new WeChat user. */
    private Row wxAccessToken(Req r) {
        synchronized (db) {
            String code = r.p("code");
            // WeChat's endpoint also requires the app secret and checks it against appid. Here
            // secret is ignored, appid only has to be present, and grant_type is the one value
            // compared.
            if (!"authorization_code".equals(r.p("grant_type")) || !r.has("appid")) {
                return new Row().set("errcode", 40002, "errmsg", "invalid grant_type or appid");
            }
            if (code.isEmpty() || !db.usedWxCodes.add(code)) {
                return new Row().set("errcode", 40163, "errmsg", "code been used or empty");
            }
            // A real code stands for the WeChat user who authorized the login. Here the user is
            // made from the code alone, so two logins by the same person give two different
            // openids and unionids.
            Row who = wxUser(code);
            String token = "wx" + Store.md5(code + db.random.nextLong()).substring(0, 24);
            // Tokens stay valid for the life of the process, although expires_in says 7200
            // seconds. The refresh_token is returned, but serve has no path that accepts it.
            wxTokens.put(token, who);
            return new Row().set("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                    "openid", who.s("openid"), "scope", "snsapi_userinfo", "unionid", who.s("unionid"));
        }
    }

    /** The WeChat user a login code stands for (made from the code). */
    static Row wxUser(String code) {
        String h = Store.md5("wx:" + code);
        return new Row().set("openid", "o" + h.substring(0, 20), "unionid", "u" + h.substring(12, 32),
                "nickname", "微信用户" + h.substring(0, 4));
    }

    /** WeChat: GET sns/userinfo. */
    private Row wxUserInfo(Req r) {
        synchronized (db) {
            Row who = wxTokens.get(r.p("access_token"));
            if (who == null || !who.is("openid", r.p("openid"))) {
                return new Row().set("errcode", 40001, "errmsg", "invalid access_token or openid");
            }
            // WeChat returns the user's own profile. Here sex, province and city are fixed values,
            // and the avatar is a generated placeholder picture served from /files/gen/.
            return who.copy().set("sex", 0, "province", "", "city", "", "country", "CN",
                    "headimgurl", "/files/gen/wx-" + who.s("openid") + ".png");
        }
    }

    /** GET|POST place/search?keyword=&region=: seed places whose title or address holds the keyword, in the region. */
    private Row placeSearch(Req r) {
        synchronized (db) {
            String kw = r.p("keyword");
            String region = r.p("region");
            List<Row> data = new ArrayList<>();
            for (Row p : db.t("places")) {
                if ((p.s("title").contains(kw) || p.s("address").contains(kw))
                        && (region.isEmpty() || p.s("city").contains(region) || p.s("province").contains(region)
                        || p.s("district").contains(region))) {
                    data.add(new Row().set("title", p.s("title"), "address", p.s("address"),
                            "location", new Row().set("lat", p.s("lat"), "lng", p.s("lng")),
                            "ad_info", new Row().set("province", p.s("province"), "city", p.s("city"), "district", p.s("district"))));
                }
            }
            return new Row().set("status", "0", "message", "query ok", "count", String.valueOf(data.size()), "data", data);
        }
    }

    /** GET|POST app/version?versionCode=N: the latest version and whether N is older. */
    private Row version(Req r) {
        synchronized (db) {
            Row s = db.settings;
            int latest = Store.toInt(s.s("latestVersionCode"), 1);
            boolean update = r.has("versionCode") && Store.toInt(r.p("versionCode"), latest) < latest;
            return Store.ok(update ? "发现新版本" : "已是最新版本", new Row().set("versionCode", String.valueOf(latest),
                    "versionName", s.s("latestVersionName"), "content", s.s("latestVersionContent"),
                    "force", s.s("latestVersionForce"), "update", update ? "1" : "0",
                    "downloadUrl", "/files/apk/app-" + s.s("latestVersionName") + ".apk"));
        }
    }

    /** GET web/news/<id>, web/shop/<shopId>: the plain pages that share links and banners point at. */
    private void web(HttpExchange ex, String rest) throws IOException {
        String title = null;
        String text = "";
        synchronized (db) {
            String[] p = rest.split("/");
            Row r = p.length < 2 ? null : p[0].equals("news") ? db.find("news", "id", p[1])
                    : p[0].equals("shop") ? db.find("shops", "shopId", p[1]) : null;
            if (r != null) {
                title = p[0].equals("news") ? r.s("articleTitel") : r.s("name");
                text = p[0].equals("news") ? r.s("articleContent") : r.s("provinces") + r.s("city") + r.s("area") + r.s("address") + r.s("detailedAddress");
            }
        }
        if (title == null) {
            send(ex, 404, "text/plain", ("no page " + rest).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
