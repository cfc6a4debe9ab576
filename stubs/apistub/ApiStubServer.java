/*
 * Stand-in for the app's web API server, which can't be had. A small working HTTP server on
 * loopback (JDK com.sun.net.httpserver + Gson) that serves exactly the endpoints the code calls:
 * P1 ylts.listen.host.com.api.ApiService and ylts.listen.host.com.http.Api under /v4/api/, P2
 * com.caltanix.caltanix.api.ApiService under /v5/api/. Answers are {status, message, data}
 * (status 0 = success, 111 = coin balance too low, 999 = login expired), computed from in-memory
 * state seeded from data.json beside this class. Chapter audio (/audio/ID.wav) is a generated
 * tone, images (/img/KEY.png) generated solid PNGs. Payment orders are created and never paid.
 *
 * In-process: ApiStubServer s = new ApiStubServer().start(0);
 *             System.setProperty("api.base", s.baseUrl());
 * Alone:      mvn -B -q compile exec:java -Dexec.mainClass=apistub.ApiStubServer -Dexec.args=PORT
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiStubServer {

    static final int LOW_BALANCE = 111;
    static final int TOKEN_EXPIRED = 999;
    static final int P2_PAGE_SIZE = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneId ZONE = ZoneId.systemDefault();

    // ---------------------------------------------------------------- seed shapes (data.json)
    static class Tab { int id, tabType; String tabTitle, category; }
    static class Loop { int tabId, loopType; String loopTitle, loopUrl; }
    static class Section { int activityId, tabId, activityType, show; String activityTitle; List<Integer> books = new ArrayList<>(), specials = new ArrayList<>(); }
    static class Special { int specialId; String specialTitle; List<Integer> books = new ArrayList<>(); }
    static class Host { String id, nickname, notice; }
    static class Book { int id, chapters, priceType, bookPrice, chapterPrice, free, finished, commentStatus; String title, host, category, desc, updated; }
    static class Gift { int id, giftPrice; String giftName; }
    static class Money { int moneyId, moneyNum, moneyPrice; }
    static class Card { String id, host, cardPrice; int cardMonth; }
    static class Message { String title, content, time; }
    static class SeedComment { int bookId; String uid, content; }
    static class Seed {
        List<Tab> tabs; List<Loop> loops; List<Section> sections; List<Special> specials; List<Host> hosts;
        List<Book> books; List<Gift> gifts; List<Money> money; List<Card> cards; List<String> hot;
        List<Message> messages; List<User> users; List<SeedComment> comments; List<Integer> recommend;
        int signReward, adEvery, adOnlyEvery, audioSeconds; JsonObject apk;
    }

    // ---------------------------------------------------------------- live state
    static class User {
        String uid, phone, nickname, image, token, thirdKey, signDay;
        int money, sex;
        Set<Integer> books = new HashSet<>(), collects = new LinkedHashSet<>();
        Set<String> chapters = new HashSet<>(), follows = new LinkedHashSet<>();
        Map<String, Long> cardsUntil = new HashMap<>(), cardsFrom = new HashMap<>();
        Map<Integer, Integer> spent = new LinkedHashMap<>();
        List<Map<String, Object>> expenses = new ArrayList<>(), recharges = new ArrayList<>();
    }
    static class Comment { String id, uid, content, date, parentId, replyTo, root, targetUid; int bookId, type; Set<String> likes = new HashSet<>(); }
    static class GiftLog { String uid, hostId; int bookId, amount; }

    /** A refused request: answered with HTTP 200 and this status/message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private final Seed seed;
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    private final Map<String, Host> hosts = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<GiftLog> giftLogs = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>(), feedbacks = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> p1 = new HashMap<>(), p2 = new HashMap<>();
    private final Map<String, String> methods = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextUid = 10001, nextComment = 1, nextOrder = 1, recommendTurn;
    private HttpServer http;
    private String base = "http://127.0.0.1";

    public ApiStubServer() {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("apistub/data.json is not on the classpath");
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Book b : seed.books) books.put(b.id, b);
        for (Host h : seed.hosts) hosts.put(h.id, h);
        for (User u : seed.users) {
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        for (SeedComment c : seed.comments) addComment(c.bookId, c.uid, c.content, 1, null, null, null);
        routes();
    }

    // ---------------------------------------------------------------- lifecycle
    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public ApiStubServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        base = "http://127.0.0.1:" + port();
        log("listening on " + base + " (P1 " + base + "/v4/api/, P2 " + base + "/v5/api/)");
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the system property {@code api.base}. */
    public String baseUrl() {
        return base;
    }

    /** Publishes a newer release of the app, which apkUpdate then offers. */
    public synchronized void publishApk(int versionCode, String versionName) {
        seed.apk.addProperty("versionCode", versionCode);
        seed.apk.addProperty("versionName", versionName);
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStubServer server = new ApiStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api.base=" + server.baseUrl());
        Thread.currentThread().join();
    }

    static void log(String s) {
        System.out.println("[apistub] " + s);
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/audio/")) {
                send(ex, 200, "audio/wav", wav(chapterPos(strip(path, "/audio/", ".wav"))));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(strip(path, "/img/", ".png")));
            } else if (path.startsWith("/page/")) {
                String html = "<html><body><h1>" + path.substring(6).replace("&", "&amp;").replace("<", "&lt;") + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                boolean isP1 = path.startsWith("/v4/api/");
                Map<String, Function<Map<String, String>, Object>> routes = isP1 ? p1 : path.startsWith("/v5/api/") ? p2 : null;
                String name = path.substring(Math.min(path.length(), 8));
                Function<Map<String, String>, Object> route = routes == null ? null : routes.get(name);
                String method = methods.get((isP1 ? "p1:" : "p2:") + name);
                if (route == null) {
                    send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (!method.equals(ex.getRequestMethod())) {
                    send(ex, 405, "text/plain", ("use " + method).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> params = params(ex);
                Map<String, Object> result = new LinkedHashMap<>();
                synchronized (this) {
                    try {
                        Object data = route.apply(params);
                        result.put("status", 0);
                        result.put("message", data instanceof Msg ? ((Msg) data).message : "success");
                        result.put("data", data instanceof Msg ? ((Msg) data).data : data);
                    } catch (Fail f) {
                        result.put("status", f.status);
                        result.put("message", f.getMessage());
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            send(ex, 404, "text/plain", f.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error on " + path + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String strip(String path, String prefix, String suffix) {
        String s = path.substring(prefix.length());
        return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, form body and JSON body, merged into one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{") || type.contains("json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A success answer with its own message. */
    static class Msg {
        final String message; final Object data;
        Msg(String message, Object data) { this.message = message; this.data = data; }
    }

    private void get(String name, Function<Map<String, String>, Object> f) { route("GET", name, f); }
    private void post(String name, Function<Map<String, String>, Object> f) { route("POST", name, f); }
    private void route(String method, String name, Function<Map<String, String>, Object> f) {
        p1.put(name, f);
        methods.put("p1:" + name, method);
    }
    private void p2(String name, Function<Map<String, String>, Object> f) {
        p2.put(name, f);
        methods.put("p2:" + name, "POST");
    }

    // ---------------------------------------------------------------- helpers
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(1, "缺少参数 " + key);
        return v;
    }

    static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误 " + key);
        }
    }

    // Times come from java.time: Robolectric redirects System.currentTimeMillis() to its own clock.
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String day(long epochMilli) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), ZONE).toLocalDate().toString();
    }

    static long epochSeconds(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZONE).toEpochSecond();
    }

    String img(String key) {
        return base + "/img/" + key + ".png";
    }

    /** The user named by uid, or null when none is given or known. */
    User userOrNull(Map<String, String> p) {
        return users.get(p.get("uid"));
    }

    User user(Map<String, String> p) {
        User u = userOrNull(p);
        if (u == null) throw new Fail(1, "请先登录");
        return u;
    }

    Book book(Object id) {
        Book b = null;
        try {
            b = books.get(Integer.parseInt(String.valueOf(id)));
        } catch (NumberFormatException ignored) {
        }
        if (b == null) throw new Fail(1, "书籍不存在");
        return b;
    }

    Host host(String id) {
        Host h = hosts.get(id);
        if (h == null) throw new Fail(1, "主播不存在");
        return h;
    }

    static Map<String, Object> page(List<?> all, Map<String, String> p, String totalKey) {
        int page = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "size", 10));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return m("page", page, "size", size, totalKey, all.size(), "list", new ArrayList<>(all.subList(from, to)));
    }

    // ---------------------------------------------------------------- views of the state
    Map<String, Object> userResult(User u) {
        return m("uid", u.uid, "token", u.token, "phone", u.phone, "nickname", u.nickname,
                "image", u.image != null ? u.image : img("user" + u.uid), "money", String.valueOf(u.money));
    }

    Map<String, Object> bookVO(Book b) {
        return m("id", String.valueOf(b.id), "bookTitle", b.title, "bookDesc", b.desc, "bookImage", img("book" + b.id),
                "bookBroadcast", hosts.get(b.host).nickname, "bookUpdateStatus", b.finished, "count", b.chapters);
    }

    Map<String, Object> activityBook(Book b) {
        return m("bookDesc", b.desc, "bookId", String.valueOf(b.id), "bookImage", img("book" + b.id), "bookTitle", b.title,
                "chapterTotal", String.valueOf(b.chapters), "bookUpdateStatus", b.finished, "bookHost", hosts.get(b.host).nickname);
    }

    List<Object> bookList(List<Integer> ids, Function<Book, Object> view) {
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) if (books.containsKey(id)) list.add(view.apply(books.get(id)));
        return list;
    }

    Map<String, Object> hostInfo(Host h, User u) {
        return m("id", h.id, "userImage", img("host" + h.id), "nickname", h.nickname, "notice", h.notice,
                "focus", u != null && u.follows.contains(h.id) ? 1 : 0);
    }

    List<Object> cardsOf(String hostId) {
        List<Object> list = new ArrayList<>();
        for (Card c : seed.cards) if (c.host.equals(hostId)) list.add(m("id", c.id, "cardPrice", c.cardPrice, "cardMonth", c.cardMonth));
        return list;
    }

    /** Gift ranking (BookGiftVO) over the gift logs that pass the filter. */
    List<Object> giftRank(java.util.function.Predicate<GiftLog> filter) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (GiftLog g : giftLogs) if (filter.test(g)) totals.merge(g.uid, g.amount, Integer::sum);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(totals.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            User u = users.get(e.getKey());
            list.add(m("userImage", img("user" + e.getKey()), "userName", u != null ? u.nickname : "已注销", "totalPrice", e.getValue()));
        }
        return list;
    }

    // ---------------------------------------------------------------- chapters
    static final int FREE = 1, PAID = 0, AD_OR_PAID = 2, AD_ONLY = 3;

    /** chapterFreeStatus of P1's DBChapter: 1 free, 0 paid, 2 paid or ad, 3 ad only. */
    int kind(Book b, int pos) {
        if (b.priceType == 1 || pos <= b.free) return FREE;
        if (pos % seed.adOnlyEvery == 0) return AD_ONLY;
        if (pos % seed.adEvery == 0) return AD_OR_PAID;
        return PAID;
    }

    static String chapterId(Book b, int pos) {
        return String.valueOf(b.id * 10000L + pos);
    }

    /** {book, position} of a chapter id. */
    Object[] chapterPos(String chapterId) {
        long id;
        try {
            id = Long.parseLong(chapterId);
        } catch (NumberFormatException e) {
            throw new Fail(1, "章节不存在");
        }
        Book b = books.get((int) (id / 10000));
        int pos = (int) (id % 10000);
        if (b == null || pos < 1 || pos > b.chapters) throw new Fail(1, "章节不存在");
        return new Object[]{b, pos};
    }

    boolean cardValid(User u, String hostId) {
        Long until = u.cardsUntil.get(hostId);
        return until != null && until > Instant.now().toEpochMilli();
    }

    boolean accessible(User u, Book b, int pos) {
        if (kind(b, pos) == FREE) return true;
        if (u == null) return false;
        return u.books.contains(b.id) || u.chapters.contains(chapterId(b, pos)) || (b.priceType == 4 && cardValid(u, b.host));
    }

    int wavSize() {
        return 44 + 8000 * seed.audioSeconds;
    }

    LocalDateTime chapterTime(Book b, int pos) {
        return LocalDateTime.parse(b.updated, TIME).minusDays(b.chapters - pos);
    }

    String audio(Book b, int pos) {
        return base + "/audio/" + chapterId(b, pos) + ".wav";
    }

    /** P1 DBChapter; chapterUrl is empty while the chapter is locked for this user. */
    Map<String, Object> dbChapter(User u, Book b, int pos, int pageSize) {
        return m("bookId", String.valueOf(b.id), "chapterId", chapterId(b, pos), "chapterTitle", "第" + pos + "集",
                "chapterUrl", accessible(u, b, pos) ? audio(b, pos) : "", "chapterSize", (long) wavSize(),
                "chapterPrice", String.valueOf(b.chapterPrice), "size", 0L, "completeSize", 0L,
                "time", chapterTime(b, pos).toLocalDate().toString(), "state", 0, "bookTitle", b.title,
                "bookImage", img("book" + b.id), "bookHost", hosts.get(b.host).nickname, "bookPrice", String.valueOf(b.bookPrice),
                "position", pos, "chapterFreeStatus", kind(b, pos), "isCard", b.priceType == 4 ? 1 : 0, "page", (pos - 1) / pageSize + 1);
    }

    /** P2 DBBookChapter; chapterFreeStatus 0 = playable, chapterUrl null while locked. */
    Map<String, Object> bookChapter(User u, Book b, int pos) {
        boolean open = accessible(u, b, pos);
        return m("bookId", b.id, "chapterId", Integer.parseInt(chapterId(b, pos)), "chapterTitle", "第" + pos + "集",
                "chapterUrl", open ? audio(b, pos) : null, "chapterSize", (long) wavSize(), "chapterPrice", String.valueOf(b.chapterPrice),
                "size", 0L, "completeSize", 0L, "time", (long) seed.audioSeconds,
                "state", 0, "position", pos, "chapterFreeStatus", open ? 0 : 1, "isCard", b.priceType == 4 ? 1 : 0);
    }

    /** The chapter at bookId/chapterId moved by step (0 current, 1 next, -1 previous). */
    Object[] step(Map<String, String> p, int step) {
        Object[] bp = chapterPos(str(p, "chapterId"));
        Book b = (Book) bp[0];
        if (b.id != book(str(p, "bookId")).id) throw new Fail(1, "章节不存在");
        int pos = (int) bp[1] + step;
        if (pos < 1) throw new Fail(1, "已经是第一集了");
        if (pos > b.chapters) throw new Fail(1, "已经是最后一集了");
        return new Object[]{b, pos};
    }

    Map<String, Object> p2Page(User u, Book b, int pageNo) {
        List<Object> list = new ArrayList<>();
        for (int pos = (pageNo - 1) * P2_PAGE_SIZE + 1; pos <= Math.min(b.chapters, pageNo * P2_PAGE_SIZE); pos++) list.add(bookChapter(u, b, pos));
        return m("chapters", list, "pageSize", P2_PAGE_SIZE);
    }

    // ---------------------------------------------------------------- money
    void charge(User u, int price, String desc, int bookId) {
        if (u.money < price) throw new Fail(LOW_BALANCE, "余额不足，请充值");
        u.money -= price;
        u.expenses.add(0, m("orderDesc", desc, "orderDate", now(), "orderPrice", String.valueOf(price)));
        if (bookId != 0) u.spent.merge(bookId, price, Integer::sum);
    }

    int realBookPrice(User u, Book b) {
        int price = b.bookPrice;
        if (u != null) for (int pos = 1; pos <= b.chapters; pos++) if (kind(b, pos) != FREE && u.chapters.contains(chapterId(b, pos))) price -= b.chapterPrice;
        return Math.max(0, price);
    }

    Map<String, Object> order(Map<String, String> p, String channel) {
        User u = user(p);
        int moneyId = num(p, "moneyId", -1);
        Money tier = seed.money.stream().filter(t -> t.moneyId == moneyId).findFirst().orElseThrow(() -> new Fail(1, "充值档位不存在"));
        Map<String, Object> o = m("orderId", "S" + (100000 + nextOrder++), "uid", u.uid, "channel", channel,
                "moneyNum", tier.moneyNum, "price", tier.moneyPrice, "paid", false, "time", now());
        orders.add(o);
        log("order " + o);
        return o;
    }

    // ---------------------------------------------------------------- comments
    Comment addComment(int bookId, String uid, String content, int type, String parentId, String replyTo, String targetUid) {
        Comment c = new Comment();
        c.id = String.valueOf(nextComment++);
        c.bookId = bookId; c.uid = uid; c.content = content; c.type = type; c.date = now();
        c.parentId = parentId; c.replyTo = replyTo; c.targetUid = targetUid;
        Comment to = replyTo == null ? null : comment(replyTo);
        c.root = to == null || to.type == 1 ? null : to.type == 2 ? to.id : to.root;
        comments.add(c);
        return c;
    }

    Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    String name(String uid) {
        User u = users.get(uid);
        return u != null ? u.nickname : "已注销";
    }

    /** ReplyVO / CommentsResult fields. */
    Map<String, Object> reply(Comment c) {
        return m("commentId", c.id, "commentsUserId", c.uid, "targetUserId", c.targetUid, "commentsContent", c.content,
                "commentsInsertDate", c.date, "commentsParentId", c.parentId, "commentsName", name(c.uid),
                "userImage", img("user" + c.uid), "targetName", c.targetUid == null ? null : name(c.targetUid),
                "time", c.date.substring(0, 16), "commentsType", c.type);
    }

    List<Object> newestFirst(java.util.function.Predicate<Comment> filter, Function<Comment, Object> view) {
        List<Object> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) if (filter.test(comments.get(i))) list.add(view.apply(comments.get(i)));
        return list;
    }

    // ---------------------------------------------------------------- home
    List<Object> loops(int tabId) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < seed.loops.size(); i++) {
            Loop l = seed.loops.get(i);
            if (l.tabId == tabId) list.add(m("loopTitle", l.loopTitle, "loopImage", img("loop" + (i + 1)), "loopType", l.loopType,
                    "loopUrl", l.loopUrl.startsWith("/") ? base + l.loopUrl : l.loopUrl));
        }
        return list;
    }

    Tab tab(int id) {
        return seed.tabs.stream().filter(t -> t.id == id).findFirst().orElseThrow(() -> new Fail(1, "栏目不存在"));
    }

    Map<String, Object> mainPage(int tabId) {
        tab(tabId);
        List<Object> list = new ArrayList<>();
        for (Section s : seed.sections) {
            if (s.tabId != tabId) continue;
            List<Object> specials = new ArrayList<>();
            for (Integer id : s.specials)
                for (Special sp : seed.specials)
                    if (sp.specialId == id) specials.add(m("specialId", sp.specialId, "specialTitle", sp.specialTitle, "specialImage", img("special" + id)));
            List<Object> shown = bookList(s.books.subList(0, Math.min(s.show, s.books.size())), this::activityBook);
            list.add(m("activityId", s.activityId, "activityTitle", s.activityTitle, "activityType", s.activityType,
                    "showMore", s.books.size() > shown.size(), "specialData", specials, "activityData", shown,
                    "total", s.activityType == 4 ? specials.size() : s.books.size()));
        }
        return m("loop", loops(tabId), "list", list);
    }

    List<Object> booksWhere(java.util.function.Predicate<Book> filter) {
        List<Object> list = new ArrayList<>();
        for (Book b : books.values()) if (filter.test(b)) list.add(activityBook(b));
        return list;
    }

    // ---------------------------------------------------------------- endpoints
    private void routes() {
        // ---- home
        get("home", p -> mainPage(seed.tabs.stream().filter(t -> t.tabType == 1).findFirst().get().id));
        post("tabList", p -> {
            List<Object> list = new ArrayList<>();
            for (Tab t : seed.tabs) list.add(m("id", t.id, "tabTitle", t.tabTitle, "tabType", t.tabType));
            return list;
        });
        post("mainPage", p -> mainPage(num(p, "tabId", -1)));
        post("childPage", p -> {
            Tab t = tab(num(p, "tabId", -1));
            return m("loop", loops(t.id), "list", page(booksWhere(b -> b.category.equals(t.category)), p, "total"));
        });
        post("iconActivityBookList", p -> {
            int type = num(p, "activityType", 1);
            return page(booksWhere(b -> type == 1 ? b.priceType == 2 || b.priceType == 4 : type == 2 ? b.priceType == 1 : b.finished == 1), p, "total");
        });
        post("homeActivityMoreBookList", p -> {
            int id = num(p, "activityId", -1);
            Section s = seed.sections.stream().filter(x -> x.activityId == id).findFirst().orElseThrow(() -> new Fail(1, "栏目不存在"));
            return page(bookList(s.books, this::activityBook), p, "total");
        });
        post("specialBookList", p -> {
            int id = num(p, "specialId", -1);
            Special s = seed.specials.stream().filter(x -> x.specialId == id).findFirst().orElseThrow(() -> new Fail(1, "专题不存在"));
            return page(bookList(s.books, this::activityBook), p, "total");
        });
        get("messageNum", p -> {
            long since = Long.parseLong(p.getOrDefault("messageTime", "-1"));
            if (since > 100_000_000_000L) since /= 1000; // milliseconds
            int n = 0;
            for (Message msg : seed.messages) if (epochSeconds(msg.time) > since) n++;
            return n;
        });
        get("messageList", p -> {
            List<Object> list = new ArrayList<>();
            for (int i = seed.messages.size() - 1; i >= 0; i--) {
                Message msg = seed.messages.get(i);
                list.add(m("title", msg.title, "content", msg.content, "time", msg.time));
            }
            return page(list, p, "count").get("list");
        });
        get("hotSearchList", p -> {
            List<Object> list = new ArrayList<>();
            for (String w : seed.hot) list.add(m("name", w));
            return list;
        });
        get("search", p -> {
            String key = p.getOrDefault("search", "").trim();
            List<Object> bookData = new ArrayList<>(), hostData = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Book b : books.values())
                    if (b.title.contains(key) || hosts.get(b.host).nickname.contains(key)) bookData.add(bookVO(b));
                for (Host h : hosts.values())
                    if (h.nickname.contains(key)) hostData.add(m("id", h.id, "userImage", img("host" + h.id), "nickname", h.nickname));
            }
            return m("bookData", bookData.isEmpty() ? null : bookData, "hostData", hostData.isEmpty() ? null : hostData);
        });
        post("getRecommendBook", p -> {
            Book b = book(seed.recommend.get(recommendTurn++ % seed.recommend.size()));
            return m("bookId", String.valueOf(b.id), "bookImage", img("book" + b.id), "bookTitle", b.title, "recommendDesc", b.desc);
        });
        get("getRecommendBookByBookId", p -> {
            Book b = book(str(p, "bookId"));
            List<Object> list = new ArrayList<>();
            for (Book o : books.values()) if (o != b && o.category.equals(b.category)) list.add(bookVO(o));
            for (Book o : books.values()) if (o != b && !o.category.equals(b.category) && o.host.equals(b.host)) list.add(bookVO(o));
            return list;
        });
        get("apkUpdate", p -> {
            Map<String, Object> vo = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.apk.entrySet())
                vo.put(e.getKey(), e.getValue().getAsJsonPrimitive().isNumber() ? (Object) e.getValue().getAsInt() : e.getValue().getAsString());
            vo.put("apkUrl", base + "/page/apk");
            return vo;
        });

        // ---- books and hosts
        get("bookDetails", p -> {
            Book b = book(str(p, "bookId"));
            User u = userOrNull(p);
            int commentCount = (int) comments.stream().filter(c -> c.bookId == b.id).count();
            Map<String, Object> data = m("id", b.id, "bookTitle", b.title, "bookDesc", b.desc, "bookImage", img("book" + b.id),
                    "bookName", b.title, "bookBroadcast", hosts.get(b.host).nickname, "bookPrice", (float) b.bookPrice,
                    "chapterPrice", (float) b.chapterPrice, "bookUpdateStatus", b.finished, "bookPriceType", b.priceType,
                    "activityImage", img("book" + b.id), "categoryName", b.category, "count", b.chapters,
                    "commentCount", commentCount, "collect", u != null && u.collects.contains(b.id), "commentStatus", b.commentStatus);
            return m("bookData", data, "hostInfo", hostInfo(hosts.get(b.host), u));
        });
        get("hostDetail", p -> {
            Host h = host(str(p, "hostId"));
            List<Object> bookData = new ArrayList<>();
            for (Book b : books.values()) if (b.host.equals(h.id)) bookData.add(bookVO(b));
            return m("hostData", hostInfo(h, userOrNull(p)), "bookData", bookData, "cardData", cardsOf(h.id),
                    "giftData", giftRank(g -> g.hostId.equals(h.id)));
        });
        post("collect", p -> {
            User u = user(p);
            Book b = book(str(p, "bookId"));
            if (!u.collects.add(b.id)) throw new Fail(1, "已收藏");
            return new Msg("收藏成功", null);
        });
        post("unCollect", p -> {
            if (!user(p).collects.remove(book(str(p, "bookId")).id)) throw new Fail(1, "未收藏");
            return new Msg("已取消收藏", null);
        });
        get("collectList", p -> {
            List<Integer> ids = new ArrayList<>(user(p).collects);
            Collections.reverse(ids);
            return page(bookList(ids, this::bookVO), p, "count");
        });
        post("focusHost", p -> {
            User u = user(p);
            if (!u.follows.add(host(str(p, "hostId")).id)) throw new Fail(1, "已关注");
            return new Msg("关注成功", null);
        });
        post("cancelFocusHost", p -> {
            if (!user(p).follows.remove(host(str(p, "hostId")).id)) throw new Fail(1, "未关注");
            return new Msg("已取消关注", null);
        });
        get("focusHostList", p -> {
            List<Object> list = new ArrayList<>();
            for (String id : user(p).follows) list.add(0, m("userImage", img("host" + id), "nickname", hosts.get(id).nickname, "hostId", id));
            return page(list, p, "count");
        });
        get("hotHostList", p -> {
            User u = userOrNull(p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Host h : hosts.values()) {
                long bookNum = books.values().stream().filter(b -> b.host.equals(h.id)).count();
                long focusNum = users.values().stream().filter(x -> x.follows.contains(h.id)).count();
                list.add(m("id", h.id, "nickname", h.nickname, "userImage", img("host" + h.id), "hotKey", h.notice,
                        "bookNum", String.valueOf(bookNum), "focusNum", String.valueOf(focusNum),
                        "focus", u != null && u.follows.contains(h.id) ? 1 : 0));
            }
            list.sort((a, b) -> Integer.parseInt((String) b.get("focusNum")) - Integer.parseInt((String) a.get("focusNum")));
            return list;
        });
        get("bookShare", p -> {
            Book b = book(str(p, "bookId"));
            return m("shareUrl", base + "/page/book" + b.id, "shareTitle", b.title, "shareImage", img("book" + b.id), "shareDesc", b.desc);
        });
        get("isBookUpdateStatus", p -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("list", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Book b = books.get(o.get("bookId").getAsInt());
                if (b != null) list.add(m("bookId", String.valueOf(b.id), "isUpdate", epochSeconds(b.updated) > o.get("systemTime").getAsLong()));
            }
            return list;
        });

        // ---- chapters
        get("chapter", p -> {
            Book b = book(str(p, "bookId"));
            User u = userOrNull(p);
            int page = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "size", 50));
            List<Object> list = new ArrayList<>();
            for (int pos = (page - 1) * size + 1; pos <= Math.min(b.chapters, page * size); pos++) list.add(dbChapter(u, b, pos, size));
            return m("list", list, "count", b.chapters, "pageNo", page, "pageSize", size);
        });
        post("getCurrentChapter", p -> { Object[] c = step(p, 0); return dbChapter(userOrNull(p), (Book) c[0], (int) c[1], 50); });
        post("getNextChapter", p -> { Object[] c = step(p, 1); return dbChapter(userOrNull(p), (Book) c[0], (int) c[1], 50); });
        post("getPreviousChapter", p -> { Object[] c = step(p, -1); return dbChapter(userOrNull(p), (Book) c[0], (int) c[1], 50); });
        post("getChapterUrlByChapterId", p -> {
            Object[] c = step(p, 0);
            if (!accessible(userOrNull(p), (Book) c[0], (int) c[1])) throw new Fail(1, "此章节收费");
            return audio((Book) c[0], (int) c[1]);
        });
        p2("getInitChapterList", p -> {
            Object[] c = chapterPos(str(p, "chapterId"));
            return p2Page(userOrNull(p), (Book) c[0], ((int) c[1] - 1) / P2_PAGE_SIZE + 1);
        });
        p2("getPageChapterList", p -> {
            Book b = book(str(p, "bookId"));
            return p2Page(userOrNull(p), b, Math.max(1, num(p, "pageNo", 1)));
        });
        p2("getCurrentChapter", p -> { Object[] c = step(p, 0); return bookChapter(userOrNull(p), (Book) c[0], (int) c[1]); });
        p2("getNextChapter", p -> { Object[] c = step(p, 1); return bookChapter(userOrNull(p), (Book) c[0], (int) c[1]); });
        p2("getPreviousChapter", p -> { Object[] c = step(p, -1); return bookChapter(userOrNull(p), (Book) c[0], (int) c[1]); });

        // ---- comments
        get("queryComments", p -> {
            Book b = book(str(p, "bookId"));
            String uid = p.get("uid");
            return page(newestFirst(c -> c.bookId == b.id && c.type == 1, c -> {
                Map<String, Object> vo = reply(c);
                vo.keySet().removeAll(List.of("targetUserId", "commentsParentId", "targetName", "commentsType"));
                vo.put("supportNum", String.valueOf(c.likes.size()));
                vo.put("isSupport", uid != null && c.likes.contains(uid));
                vo.put("replyList", newestFirst(r -> c.id.equals(r.parentId), this::reply));
                return vo;
            }), p, "count");
        });
        get("getCommentById", p -> {
            Comment top = comment(str(p, "commentId"));
            if (top == null) throw new Fail(1, "评论不存在");
            return page(newestFirst(r -> r.type == 2 && top.id.equals(r.parentId), r -> {
                Map<String, Object> vo = reply(r);
                vo.put("replyList", newestFirst(x -> r.id.equals(x.root), this::reply));
                return vo;
            }), p, "count");
        });
        post("comments", p -> {
            p.put("uid", p.get("commentsUserId"));
            User u = user(p);
            Book b = book(str(p, "bookId"));
            if (b.commentStatus == 1) throw new Fail(1, "本书已关闭评论");
            String content = str(p, "commentsContent").trim();
            int type = num(p, "commentsType", 1);
            if (type < 1 || type > 4) throw new Fail(1, "评论类型错误");
            String parentId = null, replyTo = null, target = null;
            if (type > 1) {
                Comment parent = comment(str(p, "commentsParentId"));
                if (parent == null || parent.type != 1 || parent.bookId != b.id) throw new Fail(1, "评论不存在");
                parentId = parent.id;
                replyTo = type == 2 ? parent.id : str(p, "replyCommentsId");
                if (comment(replyTo) == null) throw new Fail(1, "评论不存在");
                target = type == 2 ? null : str(p, "targetUserId");
            }
            return new Msg("评论成功", reply(addComment(b.id, u.uid, content, type, parentId, replyTo, target)));
        });
        post("support", p -> {
            User u = user(p);
            Comment c = comment(str(p, "commentId"));
            if (c == null) throw new Fail(1, "评论不存在");
            if (!c.likes.add(u.uid)) throw new Fail(1, "已点赞");
            return new Msg("点赞成功", null);
        });

        // ---- account
        get("sendSms", p -> {
            String phone = str(p, "phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式错误");
            // The code is only kept in smsCodes and written to the log, where lastSmsCode and the
            // console can read it. No text message goes to the phone, unlike a real SMS sign-in.
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            log("SMS code for " + phone + ": " + code);
            return new Msg("验证码已发送", null);
        });
        post("login", p -> {
            String type = str(p, "type");
            User u = null;
            if (type.equals("1")) {
                String phone = str(p, "phone");
                if (!str(p, "code").equals(smsCodes.get(phone))) throw new Fail(1, "验证码错误");
                smsCodes.remove(phone);
                for (User x : users.values()) if (phone.equals(x.phone)) u = x;
                if (u == null) {
                    u = newUser("听友" + phone.substring(7));
                    u.phone = phone;
                }
            } else if (type.equals("3") || type.equals("4")) {
                String key = type + ":" + str(p, "uuid");
                for (User x : users.values()) if (key.equals(x.thirdKey)) u = x;
                if (u == null) {
                    u = newUser(p.getOrDefault("name", "听友"));
                    u.thirdKey = key;
                    u.image = p.get("image");
                }
            } else {
                throw new Fail(1, "不支持的登录方式");
            }
            u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            return new Msg("登录成功", userResult(u));
        });
        get("getUserInfo", p -> {
            User u = userOrNull(p);
            if (u == null || u.token == null || !u.token.equals(p.get("token"))) throw new Fail(TOKEN_EXPIRED, "登录已失效");
            return userResult(u);
        });
        post("accountLogout", p -> {
            User u = user(p);
            users.remove(u.uid);
            comments.removeIf(c -> c.uid.equals(u.uid));
            return new Msg("账号已注销", null);
        });
        post("updateUserInfo", p -> {
            User u = user(p);
            int sex = num(p, "sex", 0);
            if (sex != 1 && sex != 2) throw new Fail(1, "参数错误 sex");
            u.sex = sex;
            return new Msg("修改成功", null);
        });
        post("feedback", p -> {
            User u = user(p);
            feedbacks.add(m("uid", u.uid, "content", str(p, "content"), "time", now()));
            log("feedback " + feedbacks.get(feedbacks.size() - 1));
            return new Msg("感谢您的反馈", null);
        });
        post("isSign", p -> LocalDate.now().toString().equals(user(p).signDay) ? 1 : 0);
        post("sign", p -> {
            User u = user(p);
            String today = LocalDate.now().toString();
            if (today.equals(u.signDay)) return new Msg("今日已签到", 1);
            u.signDay = today;
            u.money += seed.signReward;
            u.recharges.add(0, m("orderDesc", "签到奖励", "orderDate", now(), "orderPrice", String.valueOf(seed.signReward)));
            return new Msg("签到成功，获得" + seed.signReward + "月亮币", 1);
        });

        // ---- wallet
        get("money", p -> {
            User u = user(p);
            List<Object> list = new ArrayList<>();
            for (Money t : seed.money) list.add(m("moneyId", t.moneyId, "moneyNum", t.moneyNum, "moneyPrice", t.moneyPrice));
            return m("moneyList", list, "userInfo", userResult(u));
        });
        post("appWxPay", p -> {
            Map<String, Object> o = order(p, "wx");
            String nonce = Long.toHexString(random.nextLong());
            String ts = String.valueOf(Instant.now().getEpochSecond());
            // The appid and partnerid are fixed values, and sign is the hex of a Java String hash
            // of order id, nonce and timestamp rather than a WeChat Pay signature. The WeChat SDK
            // therefore cannot complete a payment with these parameters.
            return m("appid", "wxstub000000", "partnerid", "1000000000", "prepayid", o.get("orderId"), "noncestr", nonce,
                    "timestamp", ts, "sign", Integer.toHexString((o.get("orderId") + nonce + ts).hashCode()));
        });
        post("appAliPay", p -> {
            Map<String, Object> o = order(p, "ali");
            // The order string carries no sign or sign_type parameter, which Alipay needs for an
            // app payment, so the Alipay SDK cannot pay it.
            return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.get("orderId")
                    + "&total_amount=" + String.format("%.2f", ((int) o.get("price")) / 100.0) + "&subject=" + o.get("moneyNum");
        });
        get("expense", p -> page(user(p).expenses, p, "count"));
        get("recharge", p -> page(user(p).recharges, p, "count"));
        get("buyBookList", p -> {
            User u = user(p);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : u.spent.entrySet()) {
                Book b = books.get(e.getKey());
                list.add(0, m("bookDesc", b.desc, "bookHost", hosts.get(b.host).nickname, "bookId", String.valueOf(b.id),
                        "bookImage", img("book" + b.id), "bookTitle", b.title, "buyTotal", String.valueOf(e.getValue()),
                        "orderType", u.books.contains(b.id) ? 4 : 1));
            }
            return page(list, p, "count");
        });

        // ---- buying
        get("getBookRealPrice", p -> String.valueOf(realBookPrice(userOrNull(p), book(str(p, "bookId")))));
        get("buyBookInit", p -> {
            User u = user(p);
            Book b = book(str(p, "bookId"));
            return m("cardData", cardsOf(b.host), "nickname", hosts.get(b.host).nickname,
                    "realBookPrice", String.valueOf(realBookPrice(u, b)), "userInfo", userResult(u));
        });
        post("buyBook", p -> {
            User u = user(p);
            Book b = book(str(p, "bookId"));
            if (b.priceType == 1) throw new Fail(1, "本书免费");
            if (u.books.contains(b.id)) throw new Fail(1, "已购买本书");
            charge(u, realBookPrice(u, b), "购买《" + b.title + "》全集", b.id);
            u.books.add(b.id);
            return new Msg("购买成功", null);
        });
        post("buyChapter", p -> {
            User u = user(p);
            Object[] c = chapterPos(str(p, "chapterId"));
            Book b = (Book) c[0];
            int pos = (int) c[1];
            if (!accessible(u, b, pos)) {
                if (kind(b, pos) == AD_ONLY) throw new Fail(1, "本集仅支持看广告解锁");
                charge(u, b.chapterPrice, "购买《" + b.title + "》第" + pos + "集", b.id);
                u.chapters.add(chapterId(b, pos));
            }
            return new Msg("购买成功", dbChapter(u, b, pos, 50));
        });
        post("batchBuyChapter", p -> {
            User u = user(p);
            Book b = book(str(p, "bookId"));
            List<Integer> buy = new ArrayList<>();
            for (String id : str(p, "chapterList").split(",")) {
                if (id.trim().isEmpty()) continue;
                Object[] c = chapterPos(id.trim());
                int pos = (int) c[1];
                if (c[0] == b && !accessible(u, b, pos) && kind(b, pos) != AD_ONLY && !buy.contains(pos)) buy.add(pos);
            }
            if (buy.isEmpty()) throw new Fail(1, "没有需要购买的章节");
            charge(u, buy.size() * b.chapterPrice, "购买《" + b.title + "》" + buy.size() + "集", b.id);
            for (int pos : buy) u.chapters.add(chapterId(b, pos));
            return new Msg("购买成功", null);
        });
        post("buyCard", p -> {
            User u = user(p);
            String id = str(p, "cardId");
            Card card = seed.cards.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow(() -> new Fail(1, "听书卡不存在"));
            charge(u, Integer.parseInt(card.cardPrice), hosts.get(card.host).nickname + "听书卡" + card.cardMonth + "个月", 0);
            LocalDateTime from = LocalDateTime.now();
            Long until = u.cardsUntil.get(card.host);
            if (until != null && until > Instant.now().toEpochMilli()) from = LocalDateTime.ofInstant(Instant.ofEpochMilli(until), ZONE);
            else u.cardsFrom.put(card.host, Instant.now().toEpochMilli());
            u.cardsUntil.put(card.host, from.plusMonths(card.cardMonth).atZone(ZONE).toInstant().toEpochMilli());
            return new Msg("购买成功", null);
        });
        get("cardList", p -> {
            User u = user(p);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : u.cardsUntil.entrySet()) {
                if (!cardValid(u, e.getKey())) continue;
                Host h = host(e.getKey());
                list.add(m("hostId", h.id, "userName", h.nickname, "userImage", img("host" + h.id), "userNotice", h.notice,
                        "startTime", day(u.cardsFrom.get(h.id)), "endTime", day(e.getValue())));
            }
            return list;
        });
        get("isCardVipByBookId", p -> {
            Book b = book(str(p, "bookId"));
            User u = userOrNull(p);
            return b.priceType == 4 && (u == null || !cardValid(u, b.host));
        });
        post("playAdBuyChapter", p -> {
            User u = user(p);
            Object[] c = chapterPos(str(p, "chapterId"));
            Book b = (Book) c[0];
            int pos = (int) c[1];
            int kind = kind(b, pos);
            if (kind != AD_OR_PAID && kind != AD_ONLY) throw new Fail(1, "本集不支持看广告解锁");
            u.chapters.add(chapterId(b, pos));
            return new Msg("解锁成功", dbChapter(u, b, pos, 50));
        });

        // ---- gifts
        get("gift", p -> {
            List<Object> list = new ArrayList<>();
            for (Gift g : seed.gifts) list.add(m("id", g.id, "giftName", g.giftName, "giftImage", img("gift" + g.id), "giftPrice", g.giftPrice));
            return list;
        });
        post("sendGift", p -> {
            User u = user(p);
            int giftId = num(p, "giftId", -1), n = num(p, "num", 1);
            Gift gift = seed.gifts.stream().filter(g -> g.id == giftId).findFirst().orElseThrow(() -> new Fail(1, "礼物不存在"));
            if (n < 1) throw new Fail(1, "数量错误");
            GiftLog log = new GiftLog();
            log.uid = u.uid;
            if (p.get("bookId") != null) {
                Book b = book(p.get("bookId"));
                log.bookId = b.id;
                log.hostId = b.host;
            } else {
                log.hostId = host(str(p, "hostId")).id;
            }
            log.amount = gift.giftPrice * n;
            charge(u, log.amount, "打赏" + gift.giftName + "×" + n, log.bookId);
            giftLogs.add(log);
            return new Msg("打赏成功", null);
        });
        get("bookGift", p -> {
            int id = book(str(p, "bookId")).id;
            return giftRank(g -> g.bookId == id);
        });
        get("hostGiftList", p -> {
            String id = host(str(p, "hostId")).id;
            return giftRank(g -> g.hostId.equals(id));
        });
    }

    User newUser(String nickname) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nickname = nickname;
        users.put(u.uid, u);
        return u;
    }

    // ---------------------------------------------------------------- media
    /** A short 8 kHz 8-bit mono tone whose pitch depends on the chapter. */
    byte[] wav(Object[] chapter) {
        int samples = 8000 * seed.audioSeconds;
        double hz = 220 + ((int) chapter[1] % 12) * 30;
        ByteBuffer buf = ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) buf.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return buf.array();
    }

    /** A 32x32 PNG of one colour taken from the key. */
    static byte[] png(String key) {
        int rgb = key.hashCode() | 0x404040;
        int side = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            raw.write(0);
            for (int x = 0; x < side; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] tmp = new byte[8192];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!deflater.finished()) z.write(tmp, 0, deflater.deflate(tmp));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
