/* Stand-in for the shop's server (stubs/server, see ShopServer): the server itself: HTTP on 127.0.0.1, dispatch by method or path, session and sign checks. */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the shop's server, which can't be had: a small working replacement that keeps
 * its own state in memory (seeded from /seed.json) and answers the app's calls the way the app
 * parses them. The app reaches it through the system property gss.server.
 *
 * Shop calls come to POST /gss_api/server/api.do with `method` and the other values in the query
 * or the form body; live calls to /gsszbapi/gss_zb/livebroadcast/NAME with a JSON body, uploads
 * to /gsszbapi/gss_zb/upload/NAME. The file parts of a multipart request are kept (Multipart) and
 * served back at GET /files/NAME, the address the handler hands on. Each area class (AppInfo,
 * Auth, Home, Goods, Cart, ...) registers a Handler per method value, or per live path such as
 * "livebroadcast/viewAnchor".
 * A request with a tokenId must bring a live session, and on the shop path a sign equal to
 * MD5(source + secretKey of that session).
 *
 * To answer another method: write a handler (params, session) -> Answer in the area class it
 * belongs to (or a new one registered in the constructor below), register it with on(...) or, if
 * it needs a logged-in user, onLogin(...), and keep the data it works on in State / seed.json.
 */
public class ShopServer {

    static final String SHOP_PATH = "/gss_api/server/api.do";
    static final String LIVE_PREFIX = "/gsszbapi/gss_zb/";

    private final State state = new State();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> loginOnly = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;

    private ShopServer(int port) throws IOException {
        new AppInfo(state).register(this);
        new Auth(state).register(this);
        new Home(state).register(this);
        new Goods(state).register(this);
        new Promotions(state).register(this);
        new Cart(state).register(this);
        new Address(state).register(this);
        new Order(state).register(this);
        new OrderList(state).register(this);
        new Pay(state).register(this);
        new OrderAdd(state).register(this);
        new Regions(state).register(this);
        new Popup(state).register(this);
        new Search(state).register(this);
        new Mine(state).register(this);
        new Accounts(state).register(this);
        new Live(state).register(this);
        new Coupon(state).register(this);
        new Score(state).register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** 在 127.0.0.1 上起一个服务器，port 为 0 时取任意空闲端口 */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** 发布安卓新版本：force 时它也成为最低可用版本，旧版本的请求都答 300001 */
    public void releaseVersion(String number, boolean force) {
        synchronized (state) {
            Model.Version version = state.version("1");
            version.number = number;
            if (force) {
                version.minVersion = number;
            }
        }
    }

    /** 测试用：发给这个手机号、还没用掉的验证码（代替看手机短信），没有时为 null */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            State.SmsCode sms = state.smsCodes.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /** 测试用：现有的登录都已到期 */
    public void expireSessions() {
        synchronized (state) {
            for (Session session : state.sessions.values()) {
                session.expiresAt = 0;
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        ShopServer server = start(port);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    /** 不需登录的方法（带了 tokenId 时仍要认得这个登录） */
    void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /** 须登录的方法：没带 tokenId 时答 100401 */
    void onLogin(String key, Handler handler) {
        handlers.put(key, handler);
        loginOnly.add(key);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (Multipart.serve(exchange, state)) {
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            putForm(params, exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                putForm(params, body);
            } else if (type != null && type.startsWith("application/json") && !body.trim().isEmpty()) {
                putJson(params, body);
            }
            if (type != null && type.startsWith("multipart/form-data")) {
                synchronized (state) {
                    Multipart.read(type, raw, params, state);
                }
            }

            boolean shop = path.equals(SHOP_PATH);
            String key = shop ? params.get("method")
                    : path.startsWith(LIVE_PREFIX) ? path.substring(LIVE_PREFIX.length()) : null;
            Handler handler = key == null ? null : handlers.get(key);
            if (handler == null) {
                System.out.println("ShopServer: nothing answers " + path + (shop ? " method=" + key : ""));
                send(exchange, 404, Answer.fail(Answer.ILLEGAL, "没有这个接口：" + key));
                return;
            }
            Object answer;
            synchronized (state) {
                answer = answer(key, handler, params, shop);
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, Answer.fail(Answer.ILLEGAL, "服务器出错：" + e));
        }
    }

    /** 版本、登录和签名都过了才交给方法 */
    private Object answer(String key, Handler handler, Map<String, String> p, boolean shop) {
        String version = p.get("version");
        Model.Version android = state.version("1");
        if (version != null && android != null && !key.startsWith("version_check")
                && Util.compareVersions(version, android.minVersion) < 0) {
            return Answer.fail(Answer.UPDATE_APP, "当前版本过低，请更新到最新版本");
        }
        Session session = null;
        String tokenId = p.get("tokenId");
        if (!Util.isEmpty(tokenId)) {
            session = state.sessions.get(tokenId);
            if (session == null) {
                String why = state.endedTokens.get(tokenId);
                return Answer.fail(Answer.SESSION_INVALID, why != null ? why : "登录信息已失效，请重新登录");
            }
            if (session.expiresAt < System.currentTimeMillis()) {
                state.sessions.remove(tokenId);
                return Answer.fail(Answer.SESSION_EXPIRED, "登录已过期，请重新登录");
            }
            if (shop && !Util.md5(p.get("source") + session.secretKey).equals(p.get("sign"))) {
                return Answer.fail(Answer.ILLEGAL, "签名错误");
            }
        }
        if (session == null && loginOnly.contains(key)) {
            return Answer.fail(Answer.SESSION_INVALID, "请先登录");
        }
        return handler.handle(p, session);
    }

    private void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=2 形式（查询串或表单），后来的同名值覆盖先前的 */
    private static void putForm(Map<String, String> params, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON 对象的顶层值；嵌套的对象或数组按 JSON 文本给出 */
    private static void putJson(Map<String, String> params, String body) {
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }
}
