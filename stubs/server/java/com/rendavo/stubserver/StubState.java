package com.rendavo.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend data (the real backend is not reachable here): the catalogue read
 * from books.json (books, chapters, categories, ranks, gifts, exchange goods, prizes, rewards) and the
 * in-memory state of one server instance (users, coins, sign-ins, purchases, shelves, orders).
 */
final class StubState {
    final JSONObject cfg;
    final List<JSONObject> books = new ArrayList<>();
    final Map<String, JSONObject> bookById = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> deviceUser = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();            // phone + ":" + codetype -> code
    final Map<String, Long> grants = new HashMap<>();             // bookid + ":" + chapterid -> until (download)
    final Map<String, Map<String, Integer>> fans = new HashMap<>(); // bookid -> userid -> gift value
    final Map<String, List<JSONObject>> bookGifts = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final List<String> luckNews = new ArrayList<>();
    final Random random = new SecureRandom();
    private int nextUserId = 10001;

    static final class User {
        String id, token, nickname, headimg = "", phone = "", pass = "", device = "";
        int coins, fragments, downPacks, signDays, boxStatus, nextPageAction; // nextPageAction: index into adinfo.nextpageactions
        long created, adfree, changdu, boxTime;
        LocalDate lastSign;
        boolean cancelled;
        final Set<String> bought = new HashSet<>(), owned = new HashSet<>();
        final LinkedHashMap<String, String> shelf = new LinkedHashMap<>(); // bookid -> last chapter read
        boolean shelfSeeded;
        final Map<String, Integer> daily = new HashMap<>();             // date + ":" + key -> count
        final Map<LocalDate, Long> readSeconds = new HashMap<>();
        final List<JSONObject> luckLog = new ArrayList<>(), consumes = new ArrayList<>();

        int today(String key) { return daily.getOrDefault(LocalDate.now() + ":" + key, 0); }
        void addToday(String key, int n) { daily.merge(LocalDate.now() + ":" + key, n, Integer::sum); }
        long readToday() { return readSeconds.getOrDefault(LocalDate.now(), 0L); }
    }

    StubState() throws IOException {
        cfg = JSON.parseObject(readData(), com.alibaba.fastjson.parser.Feature.OrderedField);
        for (Object o : cfg.getJSONArray("books")) {
            JSONObject b = (JSONObject) o;
            int words = 0;
            for (Object c : b.getJSONArray("chapters")) {
                words += ((JSONObject) c).getString("content").length();
            }
            b.put("words", words);
            books.add(b);
            bookById.put(b.getString("bookid"), b);
        }
        // each book's seeded fans: users of their own, ranked by the gift value the data file gives them
        JSONObject seeded = cfg.getJSONObject("fans");
        for (String bookid : seeded.keySet()) {
            Map<String, Integer> rank = fans.computeIfAbsent(bookid, k -> new HashMap<>());
            for (Object o : seeded.getJSONArray(bookid)) {
                User u = new User();
                u.id = "fan" + bookid + "-" + rank.size();
                u.token = hex(16);
                u.nickname = ((JSONObject) o).getString("nickname");
                users.put(u.id, u);
                rank.put(u.id, ((JSONObject) o).getIntValue("rankvalue"));
            }
        }
    }

    private static String readData() throws IOException {
        try (InputStream in = StubState.class.getResourceAsStream("/books.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs", "server", "books.json")), StandardCharsets.UTF_8);
    }

    // ---- users

    User newUser(String device) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.token = hex(16);
        u.nickname = "书友" + u.id;
        u.device = device == null ? "" : device;
        u.created = System.currentTimeMillis();
        // a new user's ad-free time and pass have already run out (the client counts an end of now as running)
        u.adfree = u.created - 1000;
        u.changdu = u.created - 1000;
        users.put(u.id, u);
        return u;
    }

    /**
     * The caller named by the request (_uid and _tk, as SignUtility adds them when its flag is true), or null.
     * A cancelled account still answers to its token (its status can be read) but no longer logs in.
     */
    User identify(Map<String, String> p) {
        User u = users.get(p.getOrDefault("_uid", ""));
        return u != null && u.token.equals(p.get("_tk")) ? u : null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!u.phone.isEmpty() && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + ":" + type, code);
        System.out.println("[stub-server] verify code for " + phone + " (codetype " + type + "): " + code);
        return code;
    }

    boolean useCode(String phone, String type, String code) {
        String key = phone + ":" + type;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    // ---- catalogue

    JSONArray chapters(JSONObject b) { return b.getJSONArray("chapters"); }

    int chapterIndex(JSONObject b, String chapterid) {
        JSONArray cs = chapters(b);
        if (chapterid == null || chapterid.isEmpty() || chapterid.equals("0")) {
            return 0;
        }
        for (int i = 0; i < cs.size(); i++) {
            if (cs.getJSONObject(i).getString("id").equals(chapterid)) {
                return i;
            }
        }
        return -1;
    }

    static boolean vip(JSONObject chapter) { return "1".equals(chapter.getString("vip")); }

    int price(JSONObject b) { return b.getIntValue("price"); }

    /** A VIP chapter is readable once bought with coins, or when the whole book was taken with a download pack. */
    boolean canRead(User u, JSONObject b, JSONObject chapter) {
        return !vip(chapter) || (u != null && (u.bought.contains(chapter.getString("id")) || u.owned.contains(b.getString("bookid"))));
    }

    List<JSONObject> unboughtVip(User u, JSONObject b, int from) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray cs = chapters(b);
        for (int i = Math.max(from, 0); i < cs.size(); i++) {
            if (!canRead(u, b, cs.getJSONObject(i))) {
                list.add(cs.getJSONObject(i));
            }
        }
        return list;
    }

    /** Books of a reader sex ("1" male, "2" female; "0" or empty: all) in the order of a rank type. */
    List<JSONObject> ranked(String sex, String ranktype) {
        Comparator<JSONObject> byRenqi = Comparator.comparingInt(b -> -b.getIntValue("renqi"));
        Comparator<JSONObject> order = "2".equals(ranktype)
                ? Comparator.comparing((JSONObject b) -> b.getString("updatetime")).reversed() : byRenqi;
        return books.stream()
                .filter(b -> sex == null || sex.isEmpty() || sex.equals("0") || sex.equals(b.getString("readsex")))
                .filter(b -> !"3".equals(ranktype) || "1".equals(b.getString("finished")))
                .sorted(order).collect(Collectors.toList());
    }

    // ---- helpers

    static String fmt(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
