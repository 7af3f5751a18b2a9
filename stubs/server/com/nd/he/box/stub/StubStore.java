package com.nd.he.box.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend storage: the seed data (stub-seed.json) plus everything the stand-in
 * servers keep in memory (users, SMS codes, sessions, comments, posts, bets, notices, cash records,
 * uploaded files). One instance, shared by GraphQlStub, GameStub, VideoStub, QiniuStub and FilesStub;
 * callers lock on it while they read or change it.
 */
public class StubStore {

    /** Folder of the seed and schema files: system property stub.server.dir, else stubs/server under the working directory. */
    public static final String DIR_PROPERTY = "stub.server.dir";

    private static StubStore instance;

    public final Map<String, Object> seed;
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Map<String, Object>> news;
    public final List<Map<String, Object>> slides;
    public final List<Map<String, Object>> posts;
    public final List<Map<String, Object>> comments = new ArrayList<>();
    public final List<Map<String, Object>> favourites = new ArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    public final List<Map<String, Object>> cashes = new ArrayList<>();
    public final List<Map<String, Object>> betOrders = new ArrayList<>();
    public final List<Map<String, Object>> chargeOrders = new ArrayList<>();
    public final List<Map<String, Object>> complaints = new ArrayList<>();
    public final List<Map<String, Object>> likes = new ArrayList<>();
    public final List<Map<String, Object>> matches;
    public final List<Map<String, Object>> bets;
    public final List<Map<String, Object>> games;
    public final List<Map<String, Object>> schedules;
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> uploadTokens = new HashMap<>();

    private final AtomicLong ids = new AtomicLong(1000);
    private static final long START = System.currentTimeMillis() / 1000;

    public static synchronized StubStore get() {
        if (instance == null) {
            instance = new StubStore();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private StubStore() {
        seed = (Map<String, Object>) toJava(new JsonParser().parse(readText("stub-seed.json")));
        for (Map<String, Object> user : list(seed.get("users"))) {
            users.put((String) user.get("id"), user);
        }
        Map<String, Map<String, Object>> teams = byId(list(seed.get("teams")));
        games = list(seed.get("games"));
        Map<String, Map<String, Object>> gameById = byId(games);
        schedules = list(seed.get("schedules"));
        for (Map<String, Object> schedule : schedules) {
            schedule.put("game", gameById.get(schedule.get("game")));
        }
        Map<String, Map<String, Object>> scheduleById = byId(schedules);
        matches = list(seed.get("matches"));
        for (Map<String, Object> match : matches) {
            match.put("game", gameById.get(match.get("game")));
            match.put("schedule", scheduleById.get(match.get("schedule")));
            match.put("leftTeam", teams.get(match.get("leftTeam")));
            match.put("rightTeam", teams.get(match.get("rightTeam")));
            match.put("winnerTeam", teams.get(match.get("winnerTeam")));
            match.put("betInclude", new ArrayList<Map<String, Object>>());
            Map<String, Object> schedule = (Map<String, Object>) match.get("schedule");
            if (schedule != null) {
                ((List<Object>) schedule.computeIfAbsent("matchList", k -> new ArrayList<>())).add(match);
            }
        }
        Map<String, Map<String, Object>> matchById = byId(matches);
        bets = list(seed.get("bets"));
        for (Map<String, Object> bet : bets) {
            Map<String, Object> match = matchById.get(bet.get("match"));
            bet.put("match", match);
            if (match != null) {
                ((List<Object>) match.get("betInclude")).add(bet);
            }
            for (Map<String, Object> option : list(bet.get("betOptions"))) {
                option.put("team", teams.get(option.get("team")));
            }
        }
        news = list(seed.get("news"));
        Map<String, Map<String, Object>> newsById = byId(news);
        for (Map<String, Object> item : news) {
            item.put("writer", users.get(item.get("writer")));
            List<Object> recommend = new ArrayList<>();
            for (Object id : list(item.get("recommendNews"))) {
                recommend.add(newsById.get(id));
            }
            item.put("recommendNews", recommend);
        }
        slides = list(seed.get("slides"));
        for (Map<String, Object> slide : slides) {
            slide.put("news", newsById.get(slide.get("news")));
        }
        posts = list(seed.get("posts"));
        for (Map<String, Object> post : posts) {
            post.put("author", users.get(post.get("author")));
            post.put("status", 0);
        }
    }

    /** The seed or schema file, read from the stand-in folder or, failing that, from the class path. */
    public static String readText(String name) {
        try {
            Path file = dir().resolve(name);
            if (Files.isRegularFile(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
            try (InputStream in = StubStore.class.getResourceAsStream("/" + name)) {
                if (in == null) {
                    throw new IllegalStateException(name + " not found in " + dir() + " nor on the class path");
                }
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    static Path dir() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null ? Paths.get(dir) : Paths.get(System.getProperty("user.dir"), "stubs", "server");
    }

    /** JSON text to maps, lists, numbers, strings and booleans. */
    public static Object parse(String json) {
        return toJava(new JsonParser().parse(json));
    }

    /** JSON tree to maps, lists, Integer/Long/Double, String and Boolean; "now+N" becomes epoch seconds. */
    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> items = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                items.add(toJava(item));
            }
            return items;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        String text = primitive.getAsString();
        if (primitive.isNumber()) {
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return primitive.getAsDouble();
            }
            long value = primitive.getAsLong();
            return value == (int) value ? (Object) (int) value : (Object) value;
        }
        if (text.matches("now([+-]\\d+)?")) {
            return START + (text.length() > 3 ? Long.parseLong(text.substring(3).replace("+", "")) : 0);
        }
        return text;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> object(Object value) {
        return (Map<String, Object>) value;
    }

    private static Map<String, Map<String, Object>> byId(List<Map<String, Object>> items) {
        Map<String, Map<String, Object>> map = new HashMap<>();
        for (Map<String, Object> item : items) {
            map.put(String.valueOf(item.get("id")), item);
        }
        return map;
    }

    public static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        for (Map<String, Object> item : items) {
            if (value != null && value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** MD5 hex, lower case, of the UTF-8 text: the client's StringUtil.md5. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int intOf(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    /** The items that pass, sorted by "[-]field" when given, then offset and limit applied. */
    public static List<Map<String, Object>> page(List<Map<String, Object>> items, Predicate<Map<String, Object>> filter,
                                                 String orderBy, Object offset, Object limit) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (filter == null || filter.test(item)) {
                result.add(item);
            }
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String field = orderBy.trim();
            boolean desc = field.startsWith("-");
            String key = desc ? field.substring(1) : field;
            Comparator<Map<String, Object>> order = (a, b) -> compare(a.get(key), b.get(key));
            result.sort(desc ? order.reversed() : order);
        }
        int from = Math.max(0, intOf(offset, 0));
        int count = intOf(limit, result.size());
        if (from >= result.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(result.subList(from, Math.min(result.size(), from + Math.max(0, count))));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number || b instanceof Number) {
            double x = a instanceof Number ? ((Number) a).doubleValue() : 0;
            double y = b instanceof Number ? ((Number) b).doubleValue() : 0;
            return Double.compare(x, y);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
