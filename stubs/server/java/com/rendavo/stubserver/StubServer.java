/*
 * Serves the app's requests over HTTP on a loopback port. handle sorts each request by its path:
 * the pay gate, generated PNG pictures (cached per path), HTML pages, the update file, or a module
 * call. For a module call, answer decodes the last path segment into parameters and picks a
 * handler from the table that register fills, keyed by op (commonpage ops also by listtype). The
 * handler runs under the shared StubState lock after identify has attached the user, and returns
 * data or throws Fail. answer wraps either outcome in the code, message and data envelope, adding
 * any extra top-level keys.
 */
package com.rendavo.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rendavo.stubserver.StubState.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend server, which is not reachable here: a small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver), started in-process on a free port by the start and by the tests.
 * It works from its data file (books.json) and keeps users, coins, sign-ins, purchases and shelves in
 * memory, per instance.
 * <p>
 * Requests: {@code <base><module>/[<bookid>/]<S>}, where S (the last path segment) is what
 * SignUtility.GetRequestParams makes: base64url, no padding, of {@code op=<op>[&<params>][&_uid=&_tk=&_dev=]&_ver=}.
 * Values are taken as sent (no percent-decoding). Answers: HTTP 200 with {@code {code, message, data}},
 * code 0 = success, data never null; unknown op: code 1.
 * Besides: {@code <base>paygate/startpay|checkpaystatus} (a billing stand-in: orders are created, never paid),
 * {@code <base>img/<kind>/<id>.png} (plain generated pictures for covers, banners and heads),
 * {@code <base>...html} (plain pages for help and agreements) and the update's file (a few placeholder bytes).
 * Any other path answers 404.
 */
public final class StubServer {
    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    private static final Set<String> MODULES = Set.of("sc", "user", "book", "store", "gift", "ad", "bookfeed");
    /** adinfo's lists that only the reader's ad report hands out (not the login). */
    private static final List<String> READ_AD_KEYS = List.of("nextpageactions", "banneradlist", "fullpageadlist");
    private static final Set<String> ARRAY_OPS = Set.of("getbookfeeds", "getbookshelfdata", "getuserluckhistory",
            "getrefererusergiftlog", "getuserpaylist", "getuserconsumelist", "getrightfloatdata");

    private final StubState st = new StubState();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private interface Op {
        Object run(Req q);
    }

    /** One decoded request; a handler may set the success message and extra top-level keys. */
    private static final class Req {
        String pathBookId, body, message = "";
        Map<String, String> p;
        User user;
        final Map<String, Object> extra = new LinkedHashMap<>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A refusal: non-zero code and its message, with optional top-level keys (e.g. recomop for 888). */
    private static final class Fail extends RuntimeException {
        final int code;
        final Map<String, Object> extra = new LinkedHashMap<>();

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    private StubServer() throws IOException {
        register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.out.println("[stub-server] listening on " + base);
    }

    /** "http://127.0.0.1:<port>/": the base URL (and CDN and report URL) the app is pointed at. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The pending verify code for a phone key and code type (the same code is written to System.out). */
    public String verifyCode(String phone, String codetype) {
        synchronized (st) {
            return st.codes.get(phone + ":" + codetype);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String type = "application/json; charset=utf-8";
        byte[] out;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath(); // percent-decoded: Retrofit may send %3F and the like
            String[] seg = path.replaceAll("^/+", "").split("/");
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (seg[0].equals("paygate")) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                if (path.endsWith("/startpay")) {
                    type = "text/html; charset=utf-8";
                    out = html("收银台", "订单号：" + query.getOrDefault("tradeno", "") + "，金额：" + query.getOrDefault("paymoney", "0")
                            + " 元。<br>本机测试服务不接入支付，订单保持未支付。").getBytes(UTF_8);
                } else {
                    out = json(payStatus(query.getOrDefault("tradeno", "")));
                }
            } else if (seg[0].equals("img")) {
                type = "image/png";
                out = images.computeIfAbsent(path, this::picture);
            } else if (path.endsWith(".html")) {
                type = "text/html; charset=utf-8";
                out = html(pageTitle(seg[seg.length - 1]), "本页由本机测试服务提供：应用的后台在此处不可用。").getBytes(UTF_8);
            } else if (path.equals("/" + cfg().getJSONObject("appupdate").getString("file"))) {
                type = "application/vnd.android.package-archive";
                out = ("本机测试服务的安装包占位文件 " + cfg().getJSONObject("appupdate").getString("version")).getBytes(UTF_8);
            } else if (!MODULES.contains(seg[0])) {
                status = 404;
                type = "text/plain; charset=utf-8";
                out = ("未找到：" + path).getBytes(UTF_8);
            } else {
                out = json(answer(seg, body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = json(envelope(1, "服务器错误：" + e, new JSONObject()));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String[] seg, String body) {
        Req q = new Req();
        q.p = decode(seg[seg.length - 1]);
        q.pathBookId = seg.length > 2 ? seg[1] : "";
        q.body = body;
        String op = q.get("op");
        String key = op.equals("commonpage") ? op + "/" + q.get("listtype") : op;
        boolean array = ARRAY_OPS.contains(key) || (key.equals("getusergzhtask") && q.get("listtype").equals("4"));
        Op handler = ops.get(key);
        if (handler == null) {
            return envelope(1, "不支持的操作：" + (key.isEmpty() ? seg[seg.length - 1] : key), array ? new JSONArray() : new JSONObject());
        }
        synchronized (st) {
            try {
                q.user = st.identify(q.p);
                Object data = handler.run(q);
                JSONObject env = envelope(0, q.message, data == null ? new JSONObject() : data);
                env.putAll(q.extra);
                return env;
            } catch (Fail f) {
                JSONObject env = envelope(f.code, f.getMessage(), array ? new JSONArray() : new JSONObject());
                env.putAll(f.extra);
                return env;
            }
        }
    }

    /** The inverse of SignUtility.GetRequestParams; an undecodable segment gives no op. */
    static Map<String, String> decode(String s) {
        Map<String, String> p = new LinkedHashMap<>();
        try {
            for (String part : new String(Base64.getUrlDecoder().decode(s), UTF_8).split("&")) {
                int i = part.indexOf('=');
                if (!part.isEmpty()) {
                    p.put(i < 0 ? part : part.substring(0, i), i < 0 ? "" : part.substring(i + 1));
                }
            }
        } catch (IllegalArgumentException e) {
            p.clear();
        }
        return p;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                p.put(part.substring(0, i), URLDecoder.decode(part.substring(i + 1), UTF_8));
            }
        }
        return p;
    }

    private static JSONObject envelope(int code, String message, Object data) {
        return m("code", code, "message", message == null ? "" : message, "data", data);
    }

    private static byte[] json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8);
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static String pageTitle(String file) {
        Map<String, String> titles = Map.of("user.html", "用户协议", "private.html", "隐私政策", "pay.html", "充值协议",
                "vip.html", "会员服务协议", "renew.html", "自动续费协议", "gift.html", "赠送协议", "help.html", "帮助中心");
        return titles.getOrDefault(file, "说明");
    }

    /** A plain picture, coloured from its name: covers are 240x320, banners 720x300, the rest 120x120. */
    private byte[] picture(String path) {
        boolean cover = path.startsWith("/img/book/"), banner = path.startsWith("/img/banner/");
        int w = cover ? 240 : banner ? 720 : 120, h = cover ? 320 : banner ? 300 : 120;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.darker());
        g.fillRect(0, h * 2 / 3, w, h / 3);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ dispatch table

    private void register() {
        // store, book page, search, ranks, categories, tags (sc/commonpage, by listtype)
        ops.put("commonpage/v5.getnav", q -> cfg().getJSONArray("channels"));
        ops.put("commonpage/v5.getpagedata", this::pageData);
        ops.put("commonpage/v5.getbookpage", this::bookPage);
        ops.put("commonpage/v5.getbooksearch", q -> m("keyword", st.ranked("0", "1").get(0).getString("bookname"),
                "searchkeys", cfg().getJSONArray("searchkeys"), "booklist", infos(first(st.ranked("0", "1"), 4)),
                "searchcount", "0", "searchrecom", null));
        ops.put("commonpage/v5.getbooksearchresult", this::search);
        ops.put("commonpage/v5.getbookrank", q -> m("category", cfg().getJSONArray("sexes"), "rank", cfg().getJSONArray("ranks")));
        ops.put("commonpage/v5.getbookrankdata", q -> m("booklist", infos(page(st.ranked(q.get("categoryid"), q.get("ranktype")), q, 10))));
        ops.put("commonpage/v5.getcategory", q -> m("category", cfg().getJSONArray("sexes")));
        ops.put("commonpage/v5.getbookclass", this::bookClass);
        ops.put("commonpage/v5.getbookclassdata", this::bookClassData);
        ops.put("commonpage/v5.gettagindex", this::tagIndex);
        ops.put("commonpage/v5.gettagbooklist", this::tagBookList);
        ops.put("commonpage/v5.getbookshelftopdata", this::shelfTop);
        ops.put("commonpage/v5.getusercenterdata", this::userCenter);
        ops.put("commonpage/v5.getfuliindex", this::fuliIndex);
        ops.put("getbookfeeds", this::feeds);
        // books, chapters, purchases, downloads, shelf, recommendations
        ops.put("getbookinfo", q -> bookInfo(book(q)));
        ops.put("getbookchapterinfo", this::chapterInfo);
        ops.put("getbookchapterlist", this::chapterList);
        ops.put("getbookpriceinfo", this::priceInfo);
        ops.put("userbuybook", this::buyBook);
        ops.put("getbookdowninfo", this::downInfo);
        ops.put("userbuybookdownload", this::buyDownload);
        ops.put("getbookdowndata", this::downData);
        ops.put("getbookchapterdowninfo", this::chapterDown);
        ops.put("getbookshelfdata", this::shelf);
        ops.put("getsmartbooklist", this::smartBooks);
        ops.put("getbookrecombooklist", q -> {
            JSONObject b = book(q);
            return m("tip", "喜欢《" + b.getString("bookname") + "》的读者还喜欢", "booklist",
                    infos(st.ranked(b.getString("readsex"), "1").stream().filter(x -> x != b).collect(Collectors.toList())));
        });
        ops.put("getusernewbooklist", q -> m("tip", "为你挑选的好书", "booklist",
                infos(concat(first(st.ranked("1", "1"), 2), first(st.ranked("2", "1"), 2)))));
        ops.put("getuserrecombooklist", q -> m("tip", "猜你喜欢", "booklist", infos(st.ranked("0", "1").stream()
                .filter(b -> q.user == null || !q.user.shelf.containsKey(b.getString("bookid"))).collect(Collectors.toList()))));
        ops.put("userreportreadchapter", this::reportReadChapter);
        ops.put("userreportreadtime", q -> {
            me(q).readSeconds.merge(LocalDate.now(), (long) Math.min(Math.max(q.num("readtime", 0), 0), 3600), Long::sum);
            return new JSONObject();
        });
        ops.put("userreportdownbooksuccess", q -> new JSONObject());
        // users
        ops.put("userautologin", this::autoLogin);
        ops.put("userlogin", this::login);
        ops.put("userregister", this::signUp);
        ops.put("getphoneverifycode", this::verifyCode);
        ops.put("userresetpassword", this::resetPassword);
        ops.put("getuserupdateinfo", q -> updateInfo(me(q)));
        ops.put("userupdateinfo", this::updateProfile);
        ops.put("getappupdateinfo", this::appUpdate);
        ops.put("getuseraccountcancelinfo", q -> m("cancelstatus", me(q).cancelled ? "0" : "-1"));
        ops.put("useraccountcancel", q -> {
            me(q).cancelled = true;
            q.message = "注销申请已提交";
            return m("cancelstatus", "0");
        });
        ops.put("getappkefuinfo", q -> cfg().getJSONObject("kefu"));
        ops.put("userfeedback", this::feedback);
        ops.put("getdeeplinkrequest", this::deeplink);
        // coins: tasks, sign-in, lucky wheel, exchanges
        ops.put("reportaction", this::reportAction);
        ops.put("getuserqiandaoresult", this::signIn);
        ops.put("getuserreadtimewidgetinfo", q -> {
            User u = me(q);
            return m("tip", "今日已读" + u.readToday() / 60 + "分钟", "readgift", readGifts(u), "luckgift",
                    m("text", "幸运大转盘", "btntext", "去抽奖", "recom", act("toluck", "directmode=0", "去抽奖")));
        });
        ops.put("getluckinfo", this::luckInfo);
        ops.put("userluckresult", this::luckDraw);
        ops.put("getuserluckhistory", q -> records(page(me(q).luckLog, q, 20)));
        ops.put("getstoreclassdata", this::storeClass);
        ops.put("storeexchange", this::storeExchange);
        // gifts and the fan rank
        ops.put("getbookgiftinfo", q -> {
            JSONObject b = book(q);
            return m("giftcnt", str(gifts(b).size()), "rankvalue", str(fans(b).values().stream().mapToInt(Integer::intValue).sum()));
        });
        ops.put("getbookgiftdata", this::giftData);
        ops.put("sendbookgift", this::sendGift);
        ops.put("getbookgiftrank", this::giftRank);
        // pay (orders are created and stay unpaid) and records
        ops.put("getuserpaygiftinfo", this::payGiftInfo);
        ops.put("userpay", this::pay);
        ops.put("getuserpaylist", q -> {
            User u = me(q);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : st.orders.values()) {
                if (o.getString("userid").equals(u.id)) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(o);
                    row.remove("userid");
                    list.add(0, row);
                }
            }
            return records(page(list, q, 20));
        });
        ops.put("getuserconsumelist", q -> records(q.get("listtype").equals("1") ? page(me(q).consumes, q, 20) : new ArrayList<>()));
        // one official account to follow (in WeChat: its name is copied); no follow can be checked here, so none is paid
        ops.put("getusergzhtask", q -> q.get("listtype").equals("4") ? records(new ArrayList<>())
                : m("topbanner", img("banner", "gzh"), "toprecom", null, "gzhdata", q.num("pageindex", 1) > 1 ? new JSONArray()
                        : List.of(m("gzhid", "1", "gzhname", "书友之家", "gzhintro", "关注公众号，好书每日推送", "gzhimage", img("gzh", "1"),
                        "gzhstatus", "0", "gzhgift", "100" + goldName(), "ownrecom", act("copytoweixin", "书友之家", "去关注"),
                        "friendrecom", act("togzhzhuli", "", "邀请好友关注"))), "helprecom", null));
        ops.put("getgzhsubscribeinfo", q -> m("qrcode", img("qrcode", "gzh"), "gzhdata", "好友扫码关注公众号“书友之家”",
                "helprecom", null));
        ops.put("getrefererusergiftlog", q -> new JSONArray());
        // invites: the user's own code and share link; no one here signs up with a code, so no friends or earnings
        ops.put("getinviteindex", q -> m("usercode", me(q).id, "invitecnt", "0", "topnews", List.of("邀请好友一起读书，每天都有金币"),
                "rightrecom", null, "stepdata", List.of(m("text", "1. 把邀请码分享给好友", "color", "#333333"),
                        m("text", "2. 好友下载并填写邀请码", "color", "#333333"), m("text", "3. 好友阅读，你得金币", "color", "#EB3E2F")),
                "sharelink", shareLink(me(q))));
        ops.put("getappfacetofaceinfo", q -> m("qrcode", img("qrcode", me(q).id), "usercode", me(q).id, "rulerecom", null,
                "sharelink", shareLink(me(q))));
        ops.put("getrefereruserlog", q -> m("step", List.of("注册", "阅读", "签到", "提现"), "userlist", new JSONArray()));
        ops.put("getuserjackpotinfo", q -> {
            User u = me(q);
            return m("todaysign", signedToday(u) ? "1" : "0", "signdays", str(signDays(u)), "signjackpot", str(signReward(signDays(u) + 1)),
                    "jackpotunit", goldName(), "tips", "每天签到，按连续签到天数瓜分金币", "jacklist", st.users.values().stream()
                            .filter(StubServer::signedToday).map(x -> m("headimg", head(x), "nickname", x.nickname,
                                    "jacknum", str(signReward(x.signDays)))).collect(Collectors.toList()));
        });
        // reports: answered, nothing to keep; the ad reports answer with the data file's ad units and the reader's ads
        for (String op : new String[]{"userbindpushaccount", "reportnotifydisplay", "reportnotifyclick", "reportadevent"}) {
            ops.put(op, q -> new JSONObject());
        }
        ops.put("reportplacenoad", q -> m("dynamicinfo", m("adstore", adinfo().getJSONObject("adunioninfo"))));
        ops.put("reportadaction", q -> m("dropadcenterlist", new JSONArray(), "dropadstorelist", new JSONArray(),
                "adunioninfo", adinfo().getJSONObject("adunioninfo")));
        ops.put("reportreadaddata", this::readAdData);
        ops.put("getrightfloatdata", q -> cfg().getJSONArray("rightfloat").stream().map(o -> (JSONObject) o).map(f -> m("adno",
                f.getString("adno"), "adimage", base + f.getString("adimage"), "adrecom", f.getJSONObject("adrecom"))).collect(Collectors.toList()));
        ops.put("getexitadinfo", q -> {
            JSONObject exit = new JSONObject(true);
            exit.putAll(cfg().getJSONObject("exitad"));
            exit.put("exitrecom", act("bookpage", "bookid=" + st.ranked("0", "1").get(0).getString("bookid"), "去看看"));
            return exit;
        });
    }

    // ------------------------------------------------------------------ store

    private Object pageData(Req q) {
        String sex = q.get("readsex").isEmpty() ? "0" : q.get("readsex");
        List<JSONObject> modules = new ArrayList<>();
        List<JSONObject> hot = st.ranked(sex, "1");
        String more = "readsex=" + (sex.equals("0") ? "1" : sex);
        if (q.num("pageindex", 1) == 1 && !hot.isEmpty()) {
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject b : first(hot, 3)) {
                String id = b.getString("bookid");
                banners.add(m("bookid", id, "image", img("banner", id), "text", b.getString("bookname"), "op", "bookpage", "oppara", "bookid=" + id));
            }
            modules.add(m("displaymodule", "topimage", "modulename", "", "moduledata", banners, "morerecom", null));
            modules.add(module("bookliststyle1", "主编力荐", first(hot, 3), act("torankindex", "ranktype=1&" + more, "查看更多")));
            modules.add(module("bookliststyle2", "新书速递", st.ranked(sex, "2"), act("torankindex", "ranktype=2&" + more, "查看更多")));
        } else if (q.num("pageindex", 1) == 2 && !st.ranked(sex, "3").isEmpty()) {
            modules.add(module("bookliststyle3", "完结精品", st.ranked(sex, "3"), act("torankindex", "ranktype=3&" + more, "查看更多")));
        }
        String title = "精选";
        for (Object c : cfg().getJSONArray("channels")) {
            if (((JSONObject) c).getString("plusdata").equals("readsex=" + sex)) {
                title = ((JSONObject) c).getString("categoryname");
            }
        }
        return m("pagetitle", q.get("title").isEmpty() ? title : q.get("title"), "modules", modules, "feeds", new JSONArray());
    }

    private JSONObject module(String style, String name, List<JSONObject> books, JSONObject more) {
        return m("displaymodule", style, "modulename", name, "moduledata", infos(books), "morerecom", more);
    }

    private Object feeds(Req q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : page(st.ranked(q.get("readsex"), "2"), q, 4)) {
            JSONObject c = st.chapters(b).getJSONObject(0);
            String id = b.getString("bookid");
            list.add(m("bookid", id, "feedtitle", "《" + b.getString("bookname") + "》" + c.getString("title"),
                    "feeddesc", c.getString("content").split("\n")[0], "feedimage", img("banner", id), "feedimage2", "", "feedimage3", "",
                    "author", b.getString("writername"), "view", b.getString("renqi"), "istop", "0", "feedtype", "2",
                    "feedrecom", act("bookpage", "bookid=" + id, "")));
        }
        q.message = list.isEmpty() ? "没有更多内容了" : "";
        return list;
    }

    private Object bookPage(Req q) {
        JSONObject b = book(q);
        JSONArray cs = st.chapters(b);
        JSONObject firstChapter = cs.getJSONObject(0), last = cs.getJSONObject(cs.size() - 1);
        int readers = (int) st.users.values().stream().filter(u -> u.shelf.containsKey(b.getString("bookid"))).count();
        return m("bookname", b.getString("bookname"), "writername", b.getString("writername"), "bookimage", img("book", b.getString("bookid")),
                "bookintro", b.getString("bookintro"), "classname", b.getString("classname"), "endstatus", finished(b) ? "已完结" : "连载中",
                "wordcnt", wan(b), "renqi", String.format(Locale.ROOT, "%.1f万", b.getIntValue("renqi") / 10000.0),
                "reading", str(b.getIntValue("renqi") / 20 + readers), "tags", b.getJSONArray("tags"),
                "lastchaptername", last.getString("title"), "lastchaptertime", b.getString("updatetime"),
                "firstchaptername", firstChapter.getString("title"), "firstchaptercontent", firstChapter.getString("content"),
                "relatebook", infos(st.ranked(b.getString("readsex"), "1").stream().filter(x -> x != b).collect(Collectors.toList())),
                "relaterecom", act("tocategoryindex", "readsex=" + b.getString("readsex") + "&classid=" + b.getString("classid")
                        + "&ranktype=1&wordtype=0&endtype=0", "同类好书"));
    }

    private Object search(Req q) {
        String kw = q.get("keyword").toLowerCase();
        List<JSONObject> found = st.ranked("0", "1").stream().filter(b -> !kw.isEmpty()
                && (b.getString("bookname").toLowerCase().contains(kw) || b.getString("writername").toLowerCase().contains(kw)))
                .collect(Collectors.toList());
        if (found.isEmpty()) {
            throw new Fail(1, "没有找到相关书籍"); // the client clears the list and shows its no-content view only for a non-zero code
        }
        return m("keyword", q.get("keyword"), "searchkeys", cfg().getJSONArray("searchkeys"), "searchcount", str(found.size()),
                "booklist", infos(page(found, q, 10)), "searchrecom", null);
    }

    private Object bookClass(Req q) {
        List<Object> classes = new ArrayList<>();
        for (Object o : cfg().getJSONArray("classes")) {
            JSONObject c = (JSONObject) o;
            if (q.get("categoryid").isEmpty() || q.get("categoryid").equals("0") || q.get("categoryid").equals(c.getString("readsex"))) {
                classes.add(m("classid", c.getString("classid"), "classname", c.getString("classname")));
            }
        }
        List<Object> words = cfg().getJSONArray("words").stream()
                .map(o -> m("wordtype", ((JSONObject) o).getString("wordtype"), "wordtypename", ((JSONObject) o).getString("wordtypename")))
                .collect(Collectors.toList());
        return m("classlist", classes, "word", words, "end", cfg().getJSONArray("ends"), "rank", first(ranks(), 2));
    }

    private Object bookClassData(Req q) {
        JSONObject word = null;
        for (Object o : cfg().getJSONArray("words")) {
            if (((JSONObject) o).getString("wordtype").equals(q.get("word"))) {
                word = (JSONObject) o;
            }
        }
        int min = word == null ? 0 : word.getIntValue("min"), max = word == null ? Integer.MAX_VALUE : word.getIntValue("max");
        String classid = q.get("classid"), end = q.get("end");
        List<JSONObject> list = st.ranked(q.get("categoryid"), q.get("rank")).stream()
                .filter(b -> classid.isEmpty() || classid.equals("0") || classid.equals(b.getString("classid")))
                .filter(b -> !end.equals("1") || !finished(b))
                .filter(b -> !end.equals("2") || finished(b))
                .filter(b -> b.getIntValue("words") >= min && b.getIntValue("words") < max)
                .collect(Collectors.toList());
        return m("booklist", infos(page(list, q, 10)));
    }

    private List<String> allTags() {
        Set<String> tags = new LinkedHashSet<>();
        st.books.forEach(b -> tags.addAll(tags(b)));
        return new ArrayList<>(tags);
    }

    private Object tagIndex(Req q) {
        int i = allTags().indexOf(q.get("tagname"));
        if (i < 0) {
            throw new Fail(1, "暂无该标签的书籍");
        }
        return m("tagid", str(i + 1), "ranktypelist", first(ranks(), 2));
    }

    private Object tagBookList(Req q) {
        List<String> tags = allTags();
        int i = q.num("tagid", 0) - 1;
        String tag = i >= 0 && i < tags.size() ? tags.get(i) : "";
        return m("booklist", infos(page(st.ranked("0", q.get("ranktype")).stream().filter(b -> tags(b).contains(tag))
                .collect(Collectors.toList()), q, 10)));
    }

    // ------------------------------------------------------------------ books and chapters

    private Object chapterInfo(Req q) {
        JSONObject b = book(q);
        int i = chapterAt(b, q);
        return chapter(b, i, st.canRead(q.user, b, st.chapters(b).getJSONObject(i)), q.user);
    }

    private JSONObject chapter(JSONObject b, int i, boolean readable, User u) {
        JSONArray cs = st.chapters(b);
        JSONObject c = cs.getJSONObject(i), prev = i > 0 ? cs.getJSONObject(i - 1) : null, next = i + 1 < cs.size() ? cs.getJSONObject(i + 1) : null;
        boolean vip = StubState.vip(c);
        String id = b.getString("bookid"), content = c.getString("content");
        if (!readable) {
            content = content.split("\n")[0] + "\n……\n本章为VIP章节，需使用" + st.price(b) + "金币购买后阅读全文。";
        }
        return m("ChapterID", c.getString("id"), "ChapterTitle", c.getString("title"), "ChapterContent", content,
                "ChapterWordNum", str(c.getString("content").length()), "IsVIP", vip ? "1" : "0", "HasBuy", readable ? "1" : "0",
                "ChapterMoney", str(vip ? st.price(b) : 0), "PriceType", vip ? "2" : "0",
                "PreChapterID", prev == null ? "0" : prev.getString("id"), "PreChapterVIP", prev != null && StubState.vip(prev),
                "NextChapterID", next == null ? "0" : next.getString("id"), "NextChapterVIP", next != null && StubState.vip(next),
                "PreURL", "", "NextURL", "", "ChangduSeconds", 0, "ChangduURL", "",
                "BookName", b.getString("bookname"), "BookImg", img("book", id), "BookWordNum", b.getString("words"),
                "ReadSex", b.getString("readsex"), "AdFree", u != null && u.adfree > System.currentTimeMillis() ? "1" : "0",
                "nextrecom", next == null ? act("recombooklist", "bookid=" + id, "看看更多好书") : null);
    }

    private Object chapterList(Req q) {
        JSONObject b = book(q);
        List<JSONObject> list = st.chapters(b).stream().map(o -> (JSONObject) o)
                .map(c -> m("ChapterID", c.getString("id"), "ChapterTitle", c.getString("title"), "IsVip", c.getString("vip")))
                .collect(Collectors.toList());
        return m("BookID", b.getString("bookid"), "BookName", b.getString("bookname"), "BookImg", img("book", b.getString("bookid")),
                "BookWriter", b.getString("writername"), "WordCnt", wan(b), "UpdateTime", b.getString("updatetime"), "ChapterList", list);
    }

    /** The price of a VIP chapter (reader) or the buying options from a chapter on (scene=bookdown); coins only. */
    private Object priceInfo(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        int i = chapterAt(b, q), price = st.price(b);
        boolean bookdown = q.get("scene").equals("bookdown");
        List<JSONObject> rest = st.unboughtVip(u, b, i);
        if (rest.isEmpty() || (!bookdown && st.canRead(u, b, st.chapters(b).getJSONObject(i)))) {
            throw new Fail(1, "本章无需购买");
        }
        int yuan = (rest.size() * price + 99) / 100; // the whole book's order, in whole yuan at the goldrate sent (100 coins a yuan)
        JSONObject info = m("PriceType", "2", "NeedBuyMode", u.coins >= price ? "0" : "1", "UserMoney", str(u.coins), "GoldName", goldName(),
                "BookPrice", str(yuan * 100), "OriginPrice", str(yuan * 100), "goldrate", "100",
                "BeginChapterName", rest.get(0).getString("title"), "BookName", b.getString("bookname"),
                "BookImg", img("book", b.getString("bookid")), "BookDesc", b.getString("bookintro"), "BookTag", String.join(",", tags(b)),
                "ChangDuTime", StubState.fmt(u.changdu), "BookBuySpecialPayType", "5");
        List<JSONObject> options = new ArrayList<>();
        options.add(m("PriceName", "本章", "ChapterPrice", str(price), "BuyType", "1", "OriginPrice", str(price), "Discount", "", "DiscountImg", ""));
        if (rest.size() > 1) {
            options.add(m("PriceName", "余下" + rest.size() + "章", "ChapterPrice", str(cost("3", rest.size(), price)), "BuyType", "3",
                    "OriginPrice", str(rest.size() * price), "Discount", "9折", "DiscountImg", ""));
        }
        info.put("ChapterPriceList", options);
        return info;
    }

    private static int cost(String buytype, int chapters, int price) {
        return buytype.equals("3") ? chapters * price * 9 / 10 : chapters * price;
    }

    /** buytype 1: the chapter asked for (or the first unbought one after it); 3: every unbought VIP chapter from it. */
    private Object buyBook(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        List<JSONObject> rest = st.unboughtVip(u, b, chapterAt(b, q));
        if (rest.isEmpty()) {
            throw new Fail(1, "已购买，无需重复购买");
        }
        String buytype = q.get("buytype").equals("3") ? "3" : "1";
        List<JSONObject> buy = buytype.equals("3") ? rest : rest.subList(0, 1);
        int cost = cost(buytype, buy.size(), st.price(b));
        if (u.coins < cost) {
            Fail f = new Fail(888, "金币不足，需要" + cost + "金币，当前余额" + u.coins);
            f.extra.put("recomop", act("topay", "payscene=bookdown&bookid=" + b.getString("bookid"), ""));
            throw f;
        }
        u.coins -= cost;
        buy.forEach(c -> u.bought.add(c.getString("id")));
        u.consumes.add(0, m("bookname", b.getString("bookname"), "bookimg", img("book", b.getString("bookid")), "spendmoney", str(cost),
                "goldname", goldName(), "lastordertime", StubState.fmt(System.currentTimeMillis())));
        q.message = "购买成功，消耗" + cost + goldName();
        return m("UserMoney", str(u.coins), "BuyChapterCount", str(buy.size()));
    }

    /**
     * Nothing to buy: download; a download pack in hand: use one; coins for a pack: exchange one; coins for a
     * chapter: buy chapters (the chapter-buy screen); none of these: recharge.
     */
    private Object downInfo(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        int unbought = st.unboughtVip(u, b, 0).size();
        int pack = cfg().getJSONObject("exchange").getJSONArray("4").stream().mapToInt(o -> ((JSONObject) o).getIntValue("money")).min().orElse(0);
        String type = unbought == 0 ? "todown" : u.downPacks > 0 ? "toselectbuytype" : u.coins >= pack ? "toxiazaibao"
                : u.coins >= st.price(b) ? "tochapterbuy" : "topay";
        return m("DownType", type,
                "BookMoney", str(unbought * st.price(b)), "DownMoney", "1", "UserMoney", str(u.coins), "DownTicket", str(u.downPacks),
                "DirectPayType", "0", "PayMoney", "0", "PayTip", unbought == 0 ? "" : "本书含VIP章节，下载需消耗1个下载包",
                "PayBTNText", "", "PayGate", base + "paygate/", "PayReferer", base, "BookName", b.getString("bookname"),
                "BookImg", img("book", b.getString("bookid")), "BookIntro", b.getString("bookintro"), "BookLen", wan(b), "LibaoRecom", null);
    }

    private Object buyDownload(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        if (!st.unboughtVip(u, b, 0).isEmpty()) {
            if (u.downPacks <= 0) {
                throw new Fail(1, "下载包不足，请先用金币兑换");
            }
            u.downPacks--;
            u.owned.add(b.getString("bookid"));
            q.message = "已使用1个下载包";
        }
        return m("DownTicket", str(u.downPacks));
    }

    /** DownType 3: the chapters this user may keep, fetched one by one; they are granted to getbookchapterdowninfo for 30 minutes. */
    private Object downData(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        List<String> ids = new ArrayList<>();
        for (Object o : st.chapters(b)) {
            JSONObject c = (JSONObject) o;
            if (st.canRead(u, b, c)) {
                ids.add(c.getString("id"));
                st.grants.put(b.getString("bookid") + ":" + c.getString("id"), System.currentTimeMillis() + 30 * MINUTE);
            }
        }
        return m("DownType", 3, "DownFile", "", "ChapterList", List.of(String.join(",", ids)));
    }

    /** Sent without the user's identity (flag false): a VIP chapter goes out only under a grant from getbookdowndata. */
    private Object chapterDown(Req q) {
        JSONObject b = book(q);
        int i = chapterAt(b, q);
        JSONObject c = st.chapters(b).getJSONObject(i);
        Long until = st.grants.get(b.getString("bookid") + ":" + c.getString("id"));
        if (!st.canRead(q.user, b, c) && (until == null || until < System.currentTimeMillis())) {
            throw new Fail(1, "章节未购买，无法下载");
        }
        return chapter(b, i, true, q.user);
    }

    private Object shelf(Req q) {
        List<JSONObject> list = new ArrayList<>();
        shelfOf(q.user, first(st.ranked(q.get("clientpara"), "1"), 3)).forEach((id, chapter) -> list.add(0, shelfItem(st.bookById.get(id), chapter)));
        return list;
    }

    /** The shelf both the shelf and its top answer from: the user's, seeded with the first books on the first ask; the seed alone without a user. */
    private Map<String, String> shelfOf(User u, List<JSONObject> seed) {
        Map<String, String> shelf = u == null ? new LinkedHashMap<>() : u.shelf;
        if (u == null || !u.shelfSeeded) {
            for (int i = seed.size() - 1; i >= 0; i--) {
                shelf.putIfAbsent(seed.get(i).getString("bookid"), "0");
            }
        }
        if (u != null) {
            u.shelfSeeded = true;
        }
        return shelf;
    }

    private Object reportReadChapter(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        String chapter = st.chapters(b).getJSONObject(chapterAt(b, q)).getString("id");
        u.shelf.remove(b.getString("bookid"));
        u.shelf.put(b.getString("bookid"), chapter);
        return new JSONObject();
    }

    private Object smartBooks(Req q) {
        List<JSONObject> mine = new ArrayList<>(), others = new ArrayList<>();
        for (JSONObject b : st.ranked("0", "1")) {
            (q.user != null && q.user.shelf.containsKey(b.getString("bookid")) ? mine : others).add(b);
        }
        return m("topbooklist", infos(first(mine.isEmpty() ? others : mine, 3)), "firstbooklist", infos(others));
    }

    private Object shelfTop(Req q) {
        User u = q.user;
        JSONObject top = st.ranked("0", "1").get(0);
        List<JSONObject> recom = new ArrayList<>();
        Map<String, String> shelf = shelfOf(u, first(st.ranked("0", "1"), 3));
        for (JSONObject b : st.ranked("0", "1")) {
            if (recom.size() < 2 && !shelf.containsKey(b.getString("bookid"))) {
                recom.add(m("image", img("book", b.getString("bookid")), "text", b.getString("bookname"), "flag", "1",
                        "recom", act("bookpage", "bookid=" + b.getString("bookid"), b.getString("bookname"))));
            }
        }
        long week = 0;
        for (int d = 0; u != null && d < 7; d++) {
            week += u.readSeconds.getOrDefault(LocalDate.now().minusDays(d), 0L);
        }
        return m("todaysign", signedToday(u) ? "1" : "0", "signdays", str(signDays(u)), "weekread", str(week / 60),
                "toplist", List.of(act("toqiandao", "", "每日签到领金币"), act("toluck", "directmode=0", "幸运大转盘"),
                        act("exchange", "classid=2&index=0", "金币兑换免广告")),
                "toprecom", act("toluck", "directmode=0", img("banner", "shelf")), "topbook", bookInfo(top),
                "bookrecom", recom, "openbox", u == null ? null : box(u));
    }

    // ------------------------------------------------------------------ users

    private JSONObject loginBean(User u) {
        return m("UserInfo", registerBean(u), "UserRecom", null, "ChangduURL", "", "ChangduSeconds", "0", "LoginPlusData", "",
                "PlusData", plusData(u), "isaudit", "false");
    }

    private JSONObject registerBean(User u) {
        return m("UserID", u.id, "NickName", u.nickname, "HeadImg", head(u), "UserPass", u.token, "IsVIP", "0");
    }

    /** Ads on (adinfo.showad "1") with the union units, no update (appupdate null); isaudit "false" is in the login bean. */
    private JSONObject plusData(User u) {
        JSONObject adinfo = new JSONObject(true);
        adinfo.putAll(adinfo());
        READ_AD_KEYS.forEach(adinfo::remove);
        return m("adfreetime", StubState.fmt(u.adfree), "adinfo", adinfo, "category", cfg().getJSONArray("sexes"),
                "appupdate", null, "luck", m("luckvideoticket", str(ticketsLeft(u, "video")), "fragmentnum", str(u.fragments)),
                "todaysign", signedToday(u) ? "1" : "0", "adgroup", null, "goldname", goldName(), "daibiname", goldName(),
                "topbook", bookInfo(st.ranked("0", "1").get(0)));
    }

    /** Device login: the stored token's user if it is still valid, else this device's own account (made on first use). */
    private Object autoLogin(Req q) {
        User u = null;
        for (User x : st.users.values()) {
            if (!x.cancelled && !q.get("userpass").isEmpty() && x.token.equals(q.get("userpass"))) {
                u = x;
            }
        }
        String device = q.get("deviceid").isEmpty() ? q.get("openid") : q.get("deviceid");
        if (u == null) {
            u = st.users.get(st.deviceUser.getOrDefault(device, ""));
        }
        if (u == null || u.cancelled) {
            u = st.newUser(device);
            st.deviceUser.put(device, u.id);
        }
        return loginBean(u);
    }

    private Object login(Req q) {
        User u = st.byPhone(q.get("phone"));
        if (q.get("phone").isEmpty() || u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        if (u.cancelled) {
            throw new Fail(1, "该账号已申请注销");
        }
        if (!u.pass.equalsIgnoreCase(q.get("userpass"))) {
            throw new Fail(1, "密码错误");
        }
        q.message = "登录成功";
        return loginBean(u);
    }

    private Object signUp(Req q) {
        String phone = q.get("phone");
        if (phone.isEmpty() || q.get("userpass").isEmpty()) {
            throw new Fail(1, "请填写手机号和密码");
        }
        if (st.byPhone(phone) != null) {
            throw new Fail(1, "该手机号已注册");
        }
        if (!st.useCode(phone, "1", q.get("verifycode"))) {
            throw new Fail(1, "验证码错误");
        }
        User u = st.newUser(q.get("deviceid"));
        u.phone = phone;
        u.pass = q.get("userpass").toLowerCase();
        q.message = "注册成功";
        return registerBean(u);
    }

    /** codetype 1 register, 2 reset password, 3 change the bound phone (logged in). The code goes to the log. */
    private Object verifyCode(Req q) {
        String phone = q.get("phone"), type = q.get("codetype");
        User owner = st.byPhone(phone);
        if (phone.isEmpty()) {
            throw new Fail(1, "请输入手机号");
        }
        if (type.equals("1") && owner != null) {
            throw new Fail(1, "该手机号已注册");
        }
        if (type.equals("2") && owner == null) {
            throw new Fail(1, "该手机号未注册");
        }
        if (type.equals("3") && me(q) != owner && owner != null) {
            throw new Fail(1, "该手机号已被其他账号绑定");
        }
        st.newCode(phone, type);
        q.message = "验证码已发送";
        return "";
    }

    private Object resetPassword(Req q) {
        User u = st.byPhone(q.get("phone"));
        if (u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        if (q.get("userpass").isEmpty()) {
            throw new Fail(1, "请输入新密码");
        }
        if (!st.useCode(u.phone, "2", q.get("verifycode"))) {
            throw new Fail(1, "验证码错误");
        }
        u.pass = q.get("userpass").toLowerCase();
        q.message = "密码已重置，请重新登录";
        return registerBean(u);
    }

    /** The latest version (books.json appupdate) is announced to an app whose version (_ver, as SignUtility sends it) is older. */
    private Object appUpdate(Req q) {
        JSONObject latest = cfg().getJSONObject("appupdate");
        if (compareVersions(q.get("_ver"), latest.getString("version")) >= 0) {
            return m("HasUpdate", 0, "UpdateVersion", q.get("_ver"), "UpdateMessage", "当前已是最新版本", "UpdateURL", "");
        }
        return m("HasUpdate", 1, "UpdateVersion", latest.getString("version"), "UpdateMessage", latest.getString("message"),
                "UpdateURL", base + latest.getString("file"));
    }

    /** Dotted versions compared part by part as numbers; a missing or unreadable part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JSONObject updateInfo(User u) {
        return m("UserID", u.id, "NickName", u.nickname, "Phone", u.phone);
    }

    /** userpass comes in plain text here; it is kept as its md5, like the one login sends. */
    private Object updateProfile(Req q) {
        User u = me(q);
        String nick = q.get("nickname"), phone = q.get("phone"), pass = q.get("userpass");
        boolean newPhone = !phone.isEmpty() && !phone.equals(u.phone);
        if (newPhone && st.byPhone(phone) != null) {
            throw new Fail(1, "该手机号已被其他账号绑定");
        }
        if (!pass.isEmpty() && !newPhone && u.phone.isEmpty()) {
            throw new Fail(1, "请先绑定手机号");
        }
        if (newPhone && !st.useCode(phone, "3", q.get("verifycode"))) {
            throw new Fail(1, "验证码错误");
        }
        u.phone = newPhone ? phone : u.phone;
        u.nickname = nick.isEmpty() ? u.nickname : nick;
        u.pass = pass.isEmpty() ? u.pass : StubState.md5(pass);
        q.message = "资料已更新";
        return updateInfo(u);
    }

    private Object userCenter(Req q) {
        User u = me(q);
        return m("userinfo", m("userid", u.id, "nickname", u.nickname, "headimg", head(u)),
                "userdata", m("daibi", str(u.coins), "changdu", StubState.fmt(u.changdu), "adfree", StubState.fmt(u.adfree),
                        "nickname", u.nickname, "headimg", head(u), "rankindex", "0", "rankvalue", "0"),
                "plusdata", plusData(u));
    }

    private Object feedback(Req q) {
        if (q.get("feedback").isEmpty()) {
            throw new Fail(1, "请填写反馈内容");
        }
        st.feedback.add(m("userid", me(q).id, "bookid", q.get("bookid"), "feedback", q.get("feedback"), "qq", q.get("qq"),
                "weixin", q.get("weixin"), "time", StubState.fmt(System.currentTimeMillis())));
        System.out.println("[stub-server] feedback from " + q.user.id + ": " + q.get("feedback"));
        q.message = "感谢您的反馈";
        return "";
    }

    /** The body is the deep link's JSON: an action as it is, a book id opens its page, anything else the store. */
    private Object deeplink(Req q) {
        JSONObject body = null;
        try {
            String text = q.body.trim();
            body = JSON.parseObject(text.startsWith("%") ? URLDecoder.decode(text, UTF_8) : text);
        } catch (RuntimeException ignored) {
            // not JSON: falls through to the store
        }
        if (body != null && body.getString("RecomOp") != null) {
            return act(body.getString("RecomOp"), body.getString("OpPara") == null ? "" : body.getString("OpPara"),
                    body.getString("RecomText") == null ? "" : body.getString("RecomText"));
        }
        if (body != null && st.bookById.containsKey(body.getString("bookid"))) {
            return act("bookpage", "bookid=" + body.getString("bookid"), "");
        }
        return act("tobookstore", "", "");
    }

    /** An ad page's report: the user's next of the next-page actions, in turn, and the reader's own ads and union units. */
    private Object readAdData(Req q) {
        User u = me(q);
        JSONArray actions = adinfo().getJSONArray(READ_AD_KEYS.get(0));
        JSONObject action = (JSONObject) actions.getJSONObject(u.nextPageAction++ % actions.size()).clone();
        JSONObject data = action.getJSONObject("actiondata");
        if (data != null && data.getJSONObject("footad") != null) {
            action.put("actiondata", m("adunitid", data.getString("adunitid"), "footad", ownAd(data.getJSONObject("footad"))));
        }
        return m("nextpageaction", action, "banneradlist", ownAds(READ_AD_KEYS.get(1)), "fullpageadlist", ownAds(READ_AD_KEYS.get(2)),
                "addebugmode", false, "adunioninfo", adinfo().getJSONObject("adunioninfo"));
    }

    private List<JSONObject> ownAds(String key) {
        return adinfo().getJSONArray(key).stream().map(o -> ownAd((JSONObject) o)).collect(Collectors.toList());
    }

    /** An own ad of the data file, with its picture (served here) when it names none. */
    private JSONObject ownAd(JSONObject ad) {
        JSONObject o = new JSONObject(true);
        o.putAll(ad);
        o.putIfAbsent("AdImage", img("ad", ad.getString("AdNO")));
        return o;
    }

    // ------------------------------------------------------------------ coins

    private Object reportAction(Req q) {
        User u = me(q);
        String type = q.get("actiontype");
        JSONObject rule = cfg().getJSONObject("actions").getJSONObject(type);
        int gold, minutes = 0;
        if (type.equals("4")) {
            gold = readGift(u, q.get("readtime"));
        } else if (type.equals("16")) {
            gold = hourGold(u);
        } else {
            if (rule == null) {
                throw new Fail(1, "未知的任务");
            }
            if (u.today("action" + type) >= rule.getIntValue("daylimit")) {
                throw new Fail(1, "今日该奖励已领完，明天再来吧");
            }
            if (type.equals("22") || type.equals("23")) {
                if (boxStatus(u) != (type.equals("22") ? 0 : 1)) {
                    throw new Fail(1, type.equals("22") ? "宝箱还未准备好" : "请先开启宝箱");
                }
                u.boxStatus = type.equals("22") ? 1 : 2;
                u.boxTime = type.equals("22") ? System.currentTimeMillis() : u.boxTime;
            }
            gold = rule.getIntValue("gold");
            minutes = rule.getIntValue("adfreeminutes");
            u.adfree = minutes > 0 ? Math.max(u.adfree, System.currentTimeMillis()) + minutes * MINUTE : u.adfree;
            u.addToday("action" + type, 1);
        }
        u.coins += gold;
        JSONObject info = reward(u, gold, gold > 0 ? "恭喜获得" + gold + goldName() : "已获得" + minutes + "分钟免广告");
        if (minutes > 0) {
            info.put("adfreetime", StubState.fmt(u.adfree));
            info.put("adfreeminute", str(minutes));
        }
        q.message = gold > 0 ? "恭喜获得" + gold + goldName() : "领取成功";
        return info;
    }

    private JSONObject reward(User u, int gold, String text) {
        return m("daibi", str(gold), "userdaili", str(u.coins),
                "actionlist", List.of(act("toluck", "directmode=0", "去抽奖"), act("tobookstore", "", "去书城看书")),
                "recomaction", m("recomtext", text, "recom", act("tobookshelf", "", "继续阅读")), "openbox", box(u));
    }

    private int readGift(User u, String readtime) {
        for (Object o : cfg().getJSONArray("readgifts")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("readtime").equals(readtime)) {
                int status = giftStatus(u, g);
                if (status != 1) {
                    throw new Fail(1, status == 2 ? "该阅读奖励已领取" : "今日阅读时长不足");
                }
                u.addToday("read" + readtime, 1);
                return g.getIntValue("readgift");
            }
        }
        throw new Fail(1, "未知的阅读奖励");
    }

    /** 0 not yet read long enough today, 1 can be claimed, 2 claimed. */
    private static int giftStatus(User u, JSONObject g) {
        return u.today("read" + g.getString("readtime")) > 0 ? 2 : u.readToday() >= g.getIntValue("readtime") * 60L ? 1 : 0;
    }

    private List<JSONObject> readGifts(User u) {
        return cfg().getJSONArray("readgifts").stream().map(o -> (JSONObject) o).map(g -> m("readtime", g.getString("readtime"),
                "readgift", g.getString("readgift"), "status", str(giftStatus(u, g)), "gifttype", 0)).collect(Collectors.toList());
    }

    private int hourGold(User u) {
        for (JSONObject h : hourSlots(u)) {
            LocalTime now = LocalTime.now();
            if (!now.isBefore(LocalTime.parse(h.getString("fromtime"))) && now.isBefore(LocalTime.parse(h.getString("endtime")))) {
                if (h.getString("hasget").equals("true")) {
                    throw new Fail(1, "本时段的金币已领取");
                }
                u.addToday("hour" + h.getString("fromtime"), 1);
                return h.getIntValue("gold");
            }
        }
        throw new Fail(1, "现在不在领取时段");
    }

    private List<JSONObject> hourSlots(User u) {
        return cfg().getJSONArray("hourgold").stream().map(o -> (JSONObject) o).map(h -> m("name", h.getString("name"),
                "hour", h.getString("fromtime"), "fromtime", h.getString("fromtime"), "endtime", h.getString("endtime"),
                "gold", h.getString("gold"), "hasget", u.today("hour" + h.getString("fromtime")) > 0 ? "true" : "false"))
                .collect(Collectors.toList());
    }

    /** The box opens (22) once a day; after that its reward may be doubled once (23). */
    private static int boxStatus(User u) {
        return u.boxTime == 0 || System.currentTimeMillis() > u.boxTime + DAY ? 0 : u.boxStatus;
    }

    private static JSONObject box(User u) {
        return m("openboxstatus", str(boxStatus(u)), "lastopenboxtime", StubState.fmt(u.boxTime == 0 ? u.created - DAY : u.boxTime));
    }

    private static boolean signedToday(User u) {
        return u != null && LocalDate.now().equals(u.lastSign);
    }

    private static int signDays(User u) {
        return u != null && u.lastSign != null && !u.lastSign.isBefore(LocalDate.now().minusDays(1)) ? u.signDays : 0;
    }

    private Object signIn(Req q) {
        User u = me(q);
        if (signedToday(u)) {
            throw new Fail(1, "今天已经签到过了");
        }
        u.signDays = signDays(u) + 1;
        u.lastSign = LocalDate.now();
        int gold = signReward(u.signDays);
        u.coins += gold;
        q.message = "签到成功";
        return reward(u, gold, "连续签到" + u.signDays + "天，获得" + gold + goldName());
    }

    private int signReward(int day) {
        JSONArray rewards = cfg().getJSONArray("signrewards");
        return rewards.getIntValue((day - 1) % rewards.size());
    }

    private Object fuliIndex(Req q) {
        User u = me(q);
        List<JSONObject> tasks = List.of(
                task("1", "每日签到", "连续签到奖励更多", signReward(signDays(u) + 1), signedToday(u) ? "已签到" : "去签到", act("toqiandao", "", "")),
                task("2", "看视频赚金币", "每次观看完整视频", cfg().getJSONObject("actions").getJSONObject("9").getIntValue("gold"), "去观看",
                        act("tovideoad", "actiontype=9", "")),
                task("3", "阅读好书", "阅读越久奖励越多", 10, "去阅读", act("tobookstore", "", "")),
                task("4", "幸运大转盘", "每天免费抽奖", 100, "去抽奖", act("toluck", "directmode=0", "")));
        List<String> news = st.luckNews.isEmpty() ? List.of("每天签到、阅读、看视频都能赚金币") : last(st.luckNews, 5);
        return m("jinbi", str(u.coins), "tixianrate", "10000", "videomoney", cfg().getJSONObject("actions").getJSONObject("13").getString("gold"),
                "lucktext", "今日剩余" + (ticketsLeft(u, "free") + ticketsLeft(u, "video")) + "次抽奖机会",
                "luckrecom", act("toluck", "directmode=0", "去抽奖"), "todayread", str(u.readToday() / 60), "readgift", readGifts(u),
                "inviteuser", m("usercode", u.id, "maxmoney", "0", "news", news, "bannerrecom", act("toinvite", "", img("banner", "invite"))),
                "bannerdata", List.of(m("bannerimage", img("banner", "luck"), "bannerrecom", act("toluck", "directmode=0", ""))),
                "tasklist", tasks, "picnav", new JSONArray(), "hourgold", m("systemtime", StubState.fmt(System.currentTimeMillis()), "hourlist", hourSlots(u)),
                "openbox", box(u), "signinfo", m("signmode", "1", "signdays", str(signDays(u)), "todaysign", signedToday(u) ? "1" : "0",
                        "signjackpot", str(signReward(signDays(u) + 1))), "topright", "");
    }

    private JSONObject shareLink(User u) {
        return m("sharetitle", "一起来读书", "sharedesc", "填我的邀请码" + u.id + "，一起领金币", "shareimage", img("banner", "invite"),
                "shareurl", base + "invite.html?code=" + u.id);
    }

    private JSONObject task(String type, String title, String intro, int gold, String button, JSONObject recom) {
        return m("tasktype", type, "image", img("task", type), "title", title, "intro", intro, "gift", "+" + gold + goldName(),
                "btntext", button, "btnrecom", recom);
    }

    private int ticketsLeft(User u, String kind) {
        return Math.max(0, cfg().getJSONObject("luck").getIntValue(kind + "tickets") - u.today("luck" + kind));
    }

    private JSONObject luckData(User u) {
        return m("freeticket", str(ticketsLeft(u, "free")), "videoticket", str(ticketsLeft(u, "video")), "todaysign", signedToday(u) ? "1" : "0",
                "read30", u.readToday() >= 1800 ? "1" : "0", "read60", u.readToday() >= 3600 ? "1" : "0", "adfree", StubState.fmt(u.adfree),
                "fragmentinfo", m("id", "5", "luckimage", img("luck", "5"), "fragmentname", "手机碎片",
                        "fragmentcnt", cfg().getJSONObject("luck").getString("fragmentcnt"), "userfragmentcnt", str(u.fragments)));
    }

    private Object luckInfo(Req q) {
        User u = me(q);
        List<JSONObject> prizes = cfg().getJSONObject("luck").getJSONArray("prizes").stream().map(o -> (JSONObject) o)
                .map(p -> m("id", p.getString("id"), "luckitem", p.getString("luckitem"), "luckimage", img("luck", p.getString("id")), "displayrate", ""))
                .collect(Collectors.toList());
        return m("listtype", "1", "lucklist", prizes, "luckhistory", last(st.luckNews, 10), "luckdata", luckData(u));
    }

    /** luckmode 0 uses a free ticket, 1 a ticket earned by a video; the prize is drawn by weight from the table. */
    private Object luckDraw(Req q) {
        User u = me(q);
        String kind = q.get("luckmode").equals("1") ? "video" : "free";
        if (ticketsLeft(u, kind) <= 0) {
            throw new Fail(1, "今日抽奖次数已用完");
        }
        JSONArray prizes = cfg().getJSONObject("luck").getJSONArray("prizes");
        int total = prizes.stream().mapToInt(p -> ((JSONObject) p).getIntValue("weight")).sum(), roll = st.random.nextInt(total);
        JSONObject prize = prizes.getJSONObject(prizes.size() - 1);
        for (Object o : prizes) {
            roll -= ((JSONObject) o).getIntValue("weight");
            if (roll < 0) {
                prize = (JSONObject) o;
                break;
            }
        }
        u.addToday("luck" + kind, 1);
        u.coins += prize.getIntValue("gold");
        u.fragments += prize.getIntValue("fragments");
        if (prize.getIntValue("adfreeminutes") > 0) {
            u.adfree = Math.max(u.adfree, System.currentTimeMillis()) + prize.getIntValue("adfreeminutes") * MINUTE;
        }
        String item = prize.getString("luckitem");
        u.luckLog.add(0, m("luckitem", item, "logtime", StubState.fmt(System.currentTimeMillis())));
        st.luckNews.add(u.nickname + " 抽中了 " + item);
        return m("luckresult", m("resultluckid", prize.getString("id"), "luckitem", item, "luckimage", img("luck", prize.getString("id")),
                "desc", item.equals("谢谢参与") ? "差一点点，再试一次吧" : "恭喜获得" + item), "luckdata", luckData(u));
    }

    private JSONObject product(String id) {
        JSONObject exchange = cfg().getJSONObject("exchange");
        for (String classid : exchange.keySet()) {
            for (Object o : exchange.getJSONArray(classid)) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private Object storeClass(Req q) {
        User u = me(q);
        JSONArray goods = cfg().getJSONObject("exchange").getJSONArray(q.get("classid"));
        if (goods == null) {
            throw new Fail(1, "暂无可兑换的商品");
        }
        List<JSONObject> list = goods.stream().map(o -> (JSONObject) o).map(g -> m("id", g.getString("id"), "productname", g.getString("productname"),
                "money", g.getString("money"), "unit", g.getString("unit"))).collect(Collectors.toList());
        return m("list", list, "gold", str(u.coins), "daibi", str(u.coins));
    }

    private Object storeExchange(Req q) {
        User u = me(q);
        JSONObject product = product(q.get("productid"));
        if (product == null) {
            throw new Fail(1, "商品不存在");
        }
        if (u.coins < product.getIntValue("money")) {
            throw new Fail(1, "金币不足，快去做任务赚金币吧");
        }
        u.coins -= product.getIntValue("money");
        u.adfree = product.getIntValue("adfreeminutes") > 0
                ? Math.max(u.adfree, System.currentTimeMillis()) + product.getIntValue("adfreeminutes") * MINUTE : u.adfree;
        u.downPacks += product.getIntValue("packs");
        u.changdu = product.getIntValue("changduminutes") > 0
                ? Math.max(u.changdu, System.currentTimeMillis()) + product.getIntValue("changduminutes") * MINUTE : u.changdu;
        q.message = "兑换成功";
        return m("daibi", str(u.coins), "adfreetime", StubState.fmt(u.adfree), "changdutime", StubState.fmt(u.changdu));
    }

    // ------------------------------------------------------------------ gifts

    private List<JSONObject> gifts(JSONObject b) {
        return st.bookGifts.computeIfAbsent(b.getString("bookid"), k -> new ArrayList<>());
    }

    private Map<String, Integer> fans(JSONObject b) {
        return st.fans.computeIfAbsent(b.getString("bookid"), k -> new HashMap<>());
    }

    private List<Map.Entry<String, Integer>> fanRank(JSONObject b) {
        List<Map.Entry<String, Integer>> rank = new ArrayList<>(fans(b).entrySet());
        rank.sort((x, y) -> y.getValue() - x.getValue());
        return rank;
    }

    private Object giftData(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        List<JSONObject> list = cfg().getJSONArray("gifts").stream().map(o -> (JSONObject) o).map(g -> m("id", g.getString("id"),
                "name", g.getString("name"), "iconurl", img("gift", g.getString("id")), "price", g.getString("price"),
                "pricemode", g.getString("pricemode"), "sendwords", g.getString("sendwords"),
                "specialpaytype", g.getString("specialpaytype") == null ? "" : g.getString("specialpaytype"))).collect(Collectors.toList());
        List<String> topUsers = first(fanRank(b), 3).stream().map(e -> head(st.users.get(e.getKey()))).collect(Collectors.toList());
        return m("bookname", b.getString("bookname"), "bookimg", img("book", b.getString("bookid")), "giftcnt", str(gifts(b).size()),
                "rankvalue", str(fans(b).getOrDefault(u.id, 0)), "topuserimage", topUsers, "giftlist", list,
                "senddata", last(gifts(b), 10), "paygate", base + "paygate/", "usermoney", "0", "userdaibi", str(u.coins));
    }

    /** pricemode 1 costs coins, 3 follows a video (a few a day); 2 is bought with money, which never arrives here. */
    private Object sendGift(Req q) {
        User u = me(q);
        JSONObject b = book(q), gift = null;
        for (Object o : cfg().getJSONArray("gifts")) {
            gift = ((JSONObject) o).getString("id").equals(q.get("giftid")) ? (JSONObject) o : gift;
        }
        if (gift == null) {
            throw new Fail(1, "请选择礼物");
        }
        String mode = gift.getString("pricemode");
        if (mode.equals("2")) {
            throw new Fail(1, "该礼物需要付费，订单未支付");
        }
        if (mode.equals("3") && u.today("videogift") >= 5) {
            throw new Fail(1, "今日看视频送礼次数已用完");
        }
        if (mode.equals("1") && u.coins < gift.getIntValue("price")) {
            throw new Fail(1, "金币不足");
        }
        u.coins -= mode.equals("1") ? gift.getIntValue("price") : 0;
        u.addToday("videogift", mode.equals("3") ? 1 : 0);
        fans(b).merge(u.id, gift.getIntValue("value"), Integer::sum);
        JSONObject sent = m("nickname", u.nickname, "headimg", head(u), "giftname", gift.getString("name"),
                "iconurl", img("gift", gift.getString("id")), "sendwords", gift.getString("sendwords"), "rankvalue", gift.getString("value"));
        gifts(b).add(sent);
        q.message = "赠送成功";
        return sent;
    }

    private Object giftRank(Req q) {
        User u = me(q);
        JSONObject b = book(q);
        List<Map.Entry<String, Integer>> rank = fanRank(b);
        List<JSONObject> list = rank.stream().map(e -> m("headimg", head(st.users.get(e.getKey())),
                "nickname", st.users.get(e.getKey()).nickname, "rankvalue", str(e.getValue()))).collect(Collectors.toList());
        int index = 0;
        for (int i = 0; i < rank.size(); i++) {
            index = rank.get(i).getKey().equals(u.id) ? i + 1 : index;
        }
        return m("userdata", m("rankindex", str(index), "headimg", head(u), "nickname", u.nickname, "rankvalue", str(fans(b).getOrDefault(u.id, 0))),
                "giftdata", list);
    }

    // ------------------------------------------------------------------ pay (billing stand-in: never paid)

    private Object payGiftInfo(Req q) {
        User u = me(q);
        JSONObject common = m("showAccountInfo", true, "openWeixinPay", true, "openAlipay", true, "openChangduPay", false,
                "payList", cfg().getJSONArray("paylist"), "defaultPayType", "weixin", "defaultPay", "1", "topRecom", null);
        // The layout the pay scene asks for: a picture offer (books.json picpay), the ad-free or story plans, else the recharge list.
        JSONObject pic = cfg().getJSONObject("picpay").getJSONObject(q.get("payscene"));
        String scene = pic != null ? "picpay" : q.get("payscene").equals("adfree") ? "adfreepay"
                : q.get("payscene").equals("story") ? "storypay" : "commonpay";
        JSONObject plans = m("paylist", cfg().getJSONArray(scene + "list"));
        JSONObject offer = pic != null ? pic : m("PayMoney", 6, "SpecialPayType", 1, "PayTip", "充值后金币即时到账");
        return m("GiftType", scene, "DirectPayType", 3001, "WeixinPayType", 1019, "AliPayType", 1001, "BankPayType", 3051,
                "PayMoney", offer.getIntValue("PayMoney"), "SpecialPayType", offer.getIntValue("SpecialPayType"), "BookID", q.num("bookid", 0),
                "PlusPara", "", "PayTip", offer.getString("PayTip"), "PayTipImage", pic != null ? img("paytip", q.get("payscene")) : "",
                "PayPlusData", "", "changdutime", StubState.fmt(u.changdu), "paytitle", "充值中心",
                "IPayNowAppID", "", "IPayNowAppKey", "", "PayGate", base + "paygate/", "PayReferer", base,
                "AttachData", m("commonpaydata", common, "adfreepay", scene.equals("adfreepay") ? plans : null,
                        "storypay", scene.equals("storypay") ? plans : null), "goldname", goldName(), "gold", str(u.coins));
    }

    private Object pay(Req q) {
        User u = me(q);
        String tradeno = q.get("tradeno");
        if (tradeno.isEmpty() || st.orders.containsKey(tradeno)) {
            throw new Fail(1, "订单号无效");
        }
        st.orders.put(tradeno, m("id", str(st.orders.size() + 1), "payitem", "金币充值", "cztype", q.get("paytype"),
                "paymoney", q.get("paymoney"), "logtime", StubState.fmt(System.currentTimeMillis()), "payon", "0", "orderno", tradeno,
                "payname", "未支付", "userid", u.id));
        q.extra.put("SystemTime", StubState.fmt(System.currentTimeMillis()));
        q.message = "订单已创建";
        return m("tradeno", tradeno, "paystatus", "0");
    }

    private JSONObject payStatus(String tradeno) {
        synchronized (st) {
            return envelope(1, st.orders.containsKey(tradeno) ? "订单未支付" : "订单不存在", new JSONObject());
        }
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject cfg() {
        return st.cfg;
    }

    private JSONObject adinfo() {
        return cfg().getJSONObject("adinfo");
    }

    private String goldName() {
        return cfg().getString("goldname");
    }

    private User me(Req q) {
        if (q.user == null) {
            throw new Fail(1, "请先登录");
        }
        return q.user;
    }

    private JSONObject book(Req q) {
        String id = q.get("bookid").isEmpty() || q.get("bookid").equals("0") ? q.pathBookId : q.get("bookid");
        JSONObject b = st.bookById.get(id);
        if (b == null) {
            throw new Fail(1, "书籍不存在");
        }
        return b;
    }

    /** The chapter asked for ("0" or none: the first one). */
    private int chapterAt(JSONObject b, Req q) {
        int i = st.chapterIndex(b, q.get("chapterid"));
        if (i < 0) {
            throw new Fail(1, "章节不存在");
        }
        return i;
    }

    private JSONObject bookInfo(JSONObject b) {
        String id = b.getString("bookid");
        return m("bookid", id, "id", id, "bookname", b.getString("bookname"), "writername", b.getString("writername"),
                "bookimage", img("book", id), "bookimg", img("book", id), "bookintro", b.getString("bookintro"),
                "classname", b.getString("classname"), "wordcnt", wan(b), "endstatus", finished(b) ? "2" : "1",
                "displaytext", String.join(" · ", tags(b)), "tag", tags(b).get(0), "bookcnt", b.getString("words"));
    }

    private List<JSONObject> infos(List<JSONObject> books) {
        return books.stream().map(this::bookInfo).collect(Collectors.toList());
    }

    private JSONObject shelfItem(JSONObject b, String lastChapter) {
        String id = b.getString("bookid");
        return m("BookID", id, "BookTitle", b.getString("bookname"), "BookImg", img("book", id), "BookWriter", b.getString("writername"),
                "ClassName", b.getString("classname"), "BookIntro", b.getString("bookintro"), "TextNum", wan(b),
                "EndStatus", finished(b) ? "已完结" : "连载中", "BookType", "2", "RecomText", "", "lastReadChapterID", lastChapter);
    }

    private List<JSONObject> ranks() {
        return cfg().getJSONArray("ranks").stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private static List<String> tags(JSONObject b) {
        return b.getJSONArray("tags").toJavaList(String.class);
    }

    private static boolean finished(JSONObject b) {
        return "1".equals(b.getString("finished"));
    }

    /** Word count in units of 10,000 characters, as the screens show it ("…万字"). */
    private static String wan(JSONObject b) {
        return String.format(Locale.ROOT, "%.1f", Math.max(0.1, b.getIntValue("words") / 10000.0));
    }

    private String img(String kind, String id) {
        return base + "img/" + kind + "/" + id + ".png";
    }

    private String head(User u) {
        return u.headimg.isEmpty() ? img("head", u.id) : u.headimg;
    }

    private static <T> List<T> page(List<T> all, Req q, int defaultSize) {
        int size = Math.max(1, q.num("pagesize", defaultSize)), from = (Math.max(1, q.num("pageindex", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The record screens show "no content" (first page) or "no more" (later pages) on a non-zero code, not on an empty list. */
    private static <T> List<T> records(List<T> page) {
        if (page.isEmpty()) {
            throw new Fail(1, "暂无更多记录");
        }
        return page;
    }

    private static <T> List<T> first(List<T> all, int n) {
        return new ArrayList<>(all.subList(0, Math.min(n, all.size())));
    }

    private static <T> List<T> last(List<T> all, int n) {
        List<T> list = new ArrayList<>(all.subList(Math.max(0, all.size() - n), all.size()));
        Collections.reverse(list);
        return list;
    }

    private static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> list = new ArrayList<>(a);
        list.addAll(b);
        return list;
    }

    private static String str(long n) {
        return String.valueOf(n);
    }

    /** An action object {RecomOp, OpPara, RecomText}; OpPara is "k=v&k=v" (values here need no percent-encoding). */
    private static JSONObject act(String op, String para, String text) {
        return m("RecomOp", op, "OpPara", para, "RecomText", text);
    }

    private static JSONObject m(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
