/*
 * Stand-in for the app's backend HTTP API (interfaces/HttpService and interfaces/DataUploadService), which
 * cannot be had here: plain HTTP on a ServerSocket on 127.0.0.1 that answers every path of both interfaces
 * from the data file stubs/backend/backend.json, in the envelope {code, msg, result, size} that BaseData
 * reads. What the app sends (TV logins, history, unbindings, synced data) is kept in memory, so later
 * answers reflect it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class BackendServer {

    private static final int BAD_PARAMETER = 1;
    private static final int UNKNOWN_ID = 2;
    private static final int NOT_LOGGED_IN = 3;
    private static final int BAD_METHOD = 4;

    /** Every path served, with its HTTP method. */
    private static final List<String> ROUTES = List.of("POST /omhsp/loginTV", "GET /omhsp/getConfig",
            "GET /omhsp/getBindingTVList", "POST /omhsp/deleteBindingTV", "POST /syncDataFromTv",
            "GET /omhsp/getRecommendItemList", "GET /omhsp/getHotPlayList", "GET /omhsp/getRecommendCategoryList",
            "GET /omhsp/getFollowerContentList", "GET /omhsp/getCategoryContentList", "GET /omhsp/getContentDetail",
            "GET /omhsp/getFavariteList", "GET /omhsp/getUserHistoryList", "POST /omhsp/addUserHistory",
            "GET /omhsp/getTopicContentList", "GET /omhsp/getProgramContentList", "GET /omhsp/getProgramDetail",
            "GET /omhsp/getUserTrackList", "GET /omhsp/getUserContentList", "GET /omhsp/getRecommendList");

    /** The keys of a user that the app's User bean reads; the rest of a user's data stays here. */
    private static final List<String> USER_FIELDS = List.of("userId", "nickname", "userType", "hxName", "userIcon",
            "slogan", "shareUrl", "qrStr", "phone");

    private final ServerSocket server;
    private final String baseUrl;
    private final JsonObject config;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> contents = new LinkedHashMap<>();
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();
    private final Map<String, JsonObject> categories = new HashMap<>();
    private final Map<String, JsonObject> topics = new HashMap<>();
    private final Map<String, List<String>> bindings = new HashMap<>();
    private final Map<String, List<String>> histories = new HashMap<>();
    private final List<String> synced = new ArrayList<>();
    private JsonObject currentTv;

    private BackendServer(ServerSocket server, String dataFile) throws IOException {
        this.server = server;
        int port = server.getLocalPort();
        baseUrl = "http://127.0.0.1:" + port + "/";
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(text.replace("{port}", String.valueOf(port))).getAsJsonObject();
        config = data.getAsJsonObject("config");
        index(data, "users", "userId", users);
        index(data, "contents", "contentId", contents);
        index(data, "programs", "programId", programs);
        index(data, "categories", "categoryId", categories);
        index(data, "topics", "topicId", topics);
        for (JsonObject user : users.values()) {
            histories.put(str(user, "userId"), ids(user, "history"));
            bindings.put(str(user, "userId"), ids(data.getAsJsonObject("bindings"), str(user, "userId")));
        }
    }

    private static void index(JsonObject data, String list, String idKey, Map<String, JsonObject> map) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            map.put(str(e.getAsJsonObject(), idKey), e.getAsJsonObject());
        }
    }

    public static BackendServer start(int port) {
        return start(port, "stubs/backend/backend.json");
    }

    public static BackendServer start(int port, String dataFile) {
        try {
            BackendServer backend = new BackendServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")), dataFile);
            Thread thread = new Thread(backend::serve, "backend");
            thread.setDaemon(true);
            thread.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.getBaseUrl());
        Thread.currentThread().join();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized List<String> getSyncedData() {
        return new ArrayList<>(synced);
    }

    /**
     * Plain HTTP/1.1 on a socket, one request a connection: the app sends JSON unescaped in query strings,
     * which the JDK's own HTTP server refuses.
     */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String[] request = in.readLine().split(" ");
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // the headers are not needed: every value travels in the query string
                }
                handle(socket.getOutputStream(), request[0], request[1]);
            } catch (IOException | RuntimeException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized void handle(OutputStream out, String method, String target) throws IOException {
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        try {
            if (path.equals("/download/hsp4tv.apk")) {
                String versionInfo = config.getAsJsonObject("versionInfo").toString();
                send(out, 200, "application/octet-stream", versionInfo);
                return;
            }
            String route = ROUTES.stream().filter(r -> r.endsWith(" " + path)).findFirst().orElse(null);
            if (route == null) {
                send(out, 404, "text/plain", "no such path: " + path);
                return;
            }
            JsonObject answer = new JsonObject();
            JsonElement result = null;
            try {
                if (!route.startsWith(method + " ")) {
                    throw new ApiError(BAD_METHOD, method + " not allowed, use " + route);
                }
                String name = path.substring(path.lastIndexOf('/') + 1);
                result = answer(name, query(mark < 0 ? null : target.substring(mark + 1)));
                answer.addProperty("code", 0);
                answer.addProperty("msg", "success");
            } catch (ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
            }
            answer.add("result", result);
            JsonElement items = result != null && result.isJsonObject() ? result.getAsJsonObject().get("data") : result;
            answer.addProperty("size", items != null && items.isJsonArray() ? items.getAsJsonArray().size() : 0);
            send(out, 200, "application/json; charset=utf-8", answer.toString());
        } catch (RuntimeException e) {
            send(out, 500, "text/plain", "server error: " + e);
        }
    }

    private JsonElement answer(String name, Map<String, String> q) {
        switch (name) {
            case "loginTV":
                return user(login(need(q, "tId"), q.get("modelName")));
            case "getConfig":
                return config;
            case "getBindingTVList": {
                JsonArray list = new JsonArray();
                for (String id : bindings.get(str(tv(), "userId"))) {
                    list.add(wrap(user(users.get(id))));
                }
                return list;
            }
            case "deleteBindingTV": {
                List<String> bound = bindings.get(str(tv(), "userId"));
                String uId = str(find(users, q, "uId", "user"), "userId");
                if (!bound.remove(uId)) {
                    throw new ApiError(UNKNOWN_ID, "user " + uId + " is not bound to this TV");
                }
                return null;
            }
            case "syncDataFromTv": {
                String json = need(q, "jsonData");
                try {
                    new JsonParser().parse(json).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new ApiError(BAD_PARAMETER, "jsonData is not a JSON array");
                }
                synced.add(json);
                return null;
            }
            case "getRecommendItemList": {
                String tag = need(q, "tag");
                int type = number(q, "type");
                return wrap(items(select(c -> ids(c, "tags").contains(tag) && number(c, "type") == type), false));
            }
            case "getHotPlayList": {
                List<JsonObject> hot = select(c -> true);
                hot.sort((a, b) -> number(b, "plays") - number(a, "plays"));
                return page(hot, q, false);
            }
            case "getRecommendCategoryList":
                return page(select(c -> ids(c, "tags").contains("recommend")), q, false);
            case "getFollowerContentList": {
                List<String> follows = ids(tv(), "follows");
                return page(select(c -> follows.contains(str(c, "ownerId"))), q, false);
            }
            case "getCategoryContentList":
                return page(where("categoryId", find(categories, q, "categoryId", "category")), q, false);
            case "getTopicContentList":
                return page(where("topicId", find(topics, q, "topicId", "topic")), q, false);
            case "getProgramContentList":
                return page(where("programId", find(programs, q, "programId", "program")), q, false);
            case "getProgramDetail":
                return find(programs, q, "programId", "program");
            case "getContentDetail":
                return content(find(contents, q, "contentId", "content"));
            case "getFavariteList":
                return page(byIds(ids(find(users, q, "uId", "user"), "favorites")), q, false);
            case "getUserHistoryList": {
                String key = q.containsKey("uId") ? "uId" : "tvId";
                if (!q.containsKey(key)) {
                    throw new ApiError(BAD_PARAMETER, "uId or tvId is required");
                }
                return page(byIds(histories.get(str(find(users, q, key, "user"), "userId"))), q, false);
            }
            case "addUserHistory": {
                List<String> history = histories.get(str(find(users, q, "uId", "user"), "userId"));
                String contentId = str(find(contents, q, "contentId", "content"), "contentId");
                number(q, "viewTime");
                number(q, "currentTime");
                number(q, "videoTime");
                history.remove(contentId);
                history.add(0, contentId);
                return null;
            }
            case "getUserTrackList": {
                JsonObject user = find(users, q, "uId", "user");
                number(q, "userType");
                return page(byIds(histories.get(str(user, "userId"))), q, true);
            }
            case "getUserContentList": {
                JsonObject user = find(users, q, "uId", "user");
                number(q, "userType");
                return page(select(c -> str(user, "userId").equals(str(c, "ownerId"))), q, false);
            }
            case "getRecommendList": {
                List<String> words = Arrays.stream(need(q, "keywords").toLowerCase().split("[\\s,，]+"))
                        .filter(w -> !w.isEmpty()).collect(Collectors.toList());
                int source = number(q, "source");
                return page(select(c -> number(c, "source") == source && words.stream().anyMatch(
                        w -> (str(c, "title") + " " + str(c, "keywords")).toLowerCase().contains(w))), q, false);
            }
            default:
                throw new IllegalStateException("route without an answer: " + name);
        }
    }

    /** Logs in the TV with this MAC address, registering it first if it is new; it becomes the current TV. */
    private JsonObject login(String tId, String modelName) {
        if (tId.isEmpty()) {
            throw new ApiError(BAD_PARAMETER, "tId is empty");
        }
        for (JsonObject user : users.values()) {
            if (tId.equals(str(user, "tId"))) {
                currentTv = user;
                return user;
            }
        }
        String hex = tId.replace(":", "").toLowerCase();
        JsonObject tv = new JsonObject();
        tv.addProperty("userId", "tv-" + hex);
        tv.addProperty("tId", tId);
        tv.addProperty("nickname", modelName == null || modelName.isEmpty() ? "TV " + tId : modelName);
        tv.addProperty("userType", 1);
        tv.addProperty("hxName", "hsptv_" + hex);
        tv.addProperty("userIcon", "img/tv.png");
        tv.addProperty("qrStr", "hsp4tv://bind?tv=tv-" + hex);
        users.put("tv-" + hex, tv);
        histories.put("tv-" + hex, new ArrayList<>());
        bindings.put("tv-" + hex, new ArrayList<>());
        currentTv = tv;
        return tv;
    }

    private JsonObject tv() {
        if (currentTv == null) {
            throw new ApiError(NOT_LOGGED_IN, "no TV has logged in (call omhsp/loginTV first)");
        }
        return currentTv;
    }

    /** The page of the list that the page and size parameters ask for, each item wrapped in {"data": ...} if asked. */
    private JsonArray page(List<JsonObject> list, Map<String, String> q, boolean wrap) {
        long page = number(q, "page");
        long size = number(q, "size");
        if (page < 0 || size < 1) {
            throw new ApiError(BAD_PARAMETER, "page must be 0 or more and size 1 or more");
        }
        int from = (int) Math.min(list.size(), page * size);
        return items(list.subList(from, (int) Math.min(list.size(), page * size + size)), wrap);
    }

    private JsonArray items(List<JsonObject> list, boolean wrap) {
        JsonArray items = new JsonArray();
        for (JsonObject c : list) {
            items.add(wrap ? wrap(content(c)) : content(c));
        }
        return items;
    }

    /** A content as the app's ContentEntity reads it, its names and flags filled in from the rest of the data. */
    private JsonObject content(JsonObject data) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        c.addProperty("userName", field(users, str(data, "ownerId"), "nickname"));
        c.addProperty("userImg", field(users, str(data, "ownerId"), "userIcon"));
        c.addProperty("programName", field(programs, str(data, "programId"), "programName"));
        c.addProperty("classifyName", field(categories, str(data, "categoryId"), "name"));
        c.addProperty("topicName", field(topics, str(data, "topicId"), "name"));
        c.addProperty("shareUrl", baseUrl + "share/content/" + str(data, "contentId"));
        boolean follows = currentTv != null && ids(currentTv, "follows").contains(str(data, "ownerId"));
        boolean favorite = currentTv != null && ids(currentTv, "favorites").contains(str(data, "contentId"));
        c.addProperty("isFollow", follows ? 1 : 0);
        c.addProperty("isFavorite", favorite ? 1 : 0);
        return c;
    }

    /** A user as the app's User reads it. */
    private static JsonObject user(JsonObject data) {
        JsonObject user = new JsonObject();
        for (String key : USER_FIELDS) {
            if (data.has(key)) {
                user.add(key, data.get(key));
            }
        }
        return user;
    }

    /** The item of the map whose id the parameter key gives. */
    private static JsonObject find(Map<String, JsonObject> map, Map<String, String> q, String key, String what) {
        JsonObject item = map.get(need(q, key));
        if (item == null) {
            throw new ApiError(UNKNOWN_ID, "unknown " + what + ": " + q.get(key));
        }
        return item;
    }

    /** A field of the item with this id, or null if there is no such item. */
    private static String field(Map<String, JsonObject> map, String id, String key) {
        return map.containsKey(id) ? str(map.get(id), key) : null;
    }

    private List<JsonObject> select(Predicate<JsonObject> test) {
        return contents.values().stream().filter(test).collect(Collectors.toList());
    }

    /** The contents whose key holds the id of this item. */
    private List<JsonObject> where(String key, JsonObject item) {
        return select(c -> str(item, key).equals(str(c, key)));
    }

    private List<JsonObject> byIds(List<String> contentIds) {
        return contentIds.stream().map(contents::get).filter(c -> c != null).collect(Collectors.toList());
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data);
        return wrapper;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> ids = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static String need(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null) {
            throw new ApiError(BAD_PARAMETER, "missing parameter: " + key);
        }
        return value;
    }

    private static int number(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(need(q, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "parameter " + key + " is not an int: " + q.get(key));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(OutputStream out, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** An answer with a non-zero code: a missing or bad parameter, an unknown id, no TV logged in, a wrong method. */
    private static final class ApiError extends RuntimeException {

        private final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
