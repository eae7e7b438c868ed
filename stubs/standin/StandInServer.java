// Stand-in for the app's backend: a small in-memory HTTP server (JDK HttpServer + Gson) serving the app's API.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every answer is {"code":200,"msg":"ok","data":...,"totalPage":n}; errors carry another code and a message.
 * The "token" header names the caller (tokens come from api/user/login). State lives in memory only.
 */
public class StandInServer {
    private final List<JsonObject> users, videos, comments, music, news; // videos and comments newest first
    private final Map<String, String> tokens = new HashMap<>();   // token -> personId
    private final Map<String, byte[]> uploads = new HashMap<>();  // uploaded files by name
    private int seq = 100;
    // the request being answered (requests are handled one at a time)
    private Map<String, String> p;
    private Map<String, byte[]> files;
    private String me, base;

    public static void main(String[] args) throws IOException {
        int port = 8686;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
    }

    /** Starts a server on 127.0.0.1:port with the seed data; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        StandInServer s = new StandInServer(new Gson().fromJson(new String(read("seed.json"), UTF_8), JsonObject.class));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", s::handle);
        server.start();
        return server;
    }

    /** A file of the classpath folder /standin/; null if it has none. */
    static byte[] read(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            return in != null ? in.readAllBytes() : null;
        }
    }

    StandInServer(JsonObject seed) {
        users = list(seed, "users"); videos = list(seed, "videos"); comments = list(seed, "comments");
        music = list(seed, "music"); news = list(seed, "news");
        for (JsonObject v : videos) {
            if (!v.has("collectors")) v.add("collectors", new JsonArray());
            if (!v.has("videoDesc")) v.add("videoDesc", v.get("videoTitle"));
            if (!v.has("videoUrl")) v.addProperty("videoUrl", "sample.mp4");
            if (!v.has("imgUrl")) v.addProperty("imgUrl", "cover.png");
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("files/")) {
            String name = path.substring(6);
            byte[] data = uploads.containsKey(name) ? uploads.get(name)
                    : name.contains("/") || name.contains("..") ? null : read("files/" + name);
            if (data == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            else send(ex, 200, String.valueOf(URLConnection.guessContentTypeFromName(name)), data);
            return;
        }
        p = new HashMap<>();
        files = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
        else form(new String(body, UTF_8));
        me = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        JsonObject out;
        try {
            out = route(path);
        } catch (Fail f) {
            out = answer(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            out = answer(400, "bad request: " + e, null);
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
    }

    private JsonObject route(String path) {
        switch (path) {
            case "api/user/login": {
                String name = need("name");
                JsonObject u = first(users, o -> o.get("nickName").getAsString().equals(name));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("personId", "u" + ++seq);
                    u.addProperty("nickName", name);
                    u.addProperty("headPath", "avatar.png");
                    users.add(u);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.get("personId").getAsString());
                JsonObject data = withUrls(u, "headPath"); // token, userId, personId, nickName, headPath
                data.addProperty("token", token);
                data.add("userId", u.get("personId"));
                return ok(data);
            }
            case "api/video/videoList":
                return page(videos, v -> true, this::video);
            case "api/user/myPublish": {
                String other = need("otherId");
                return page(videos, v -> other.equals(str(v, "personId")), this::video);
            }
            case "api/user/myCollection": {
                JsonPrimitive who = new JsonPrimitive(login());
                return page(videos, v -> v.getAsJsonArray("collectors").contains(who), this::video);
            }
            case "api/video/collect": {
                JsonPrimitive who = new JsonPrimitive(login());
                JsonObject v = video(need("videoId"));
                JsonArray c = v.getAsJsonArray("collectors");
                if (!c.remove(who)) c.add(who);
                return ok(video(v));
            }
            case "api/video/delete": {
                String who = login();
                JsonObject v = video(need("videoId"));
                if (!who.equals(str(v, "personId"))) throw new Fail(403, "只能删除自己的视频");
                videos.remove(v);
                comments.removeIf(c -> str(c, "videoId").equals(str(v, "videoId")));
                return ok(null);
            }
            case "api/video/commentList": {
                String videoId = need("videoId"), parent = p.getOrDefault("commentId", "");
                return page(comments, c -> videoId.equals(str(c, "videoId")) && parent.equals(str(c, "parentId")), this::comment);
            }
            case "api/video/addComment": {
                String who = login();
                JsonObject v = video(need("videoId"));
                String text = p.getOrDefault("comment", "").trim(), parent = p.getOrDefault("commentId", "");
                if (text.isEmpty()) throw new Fail(400, "评论内容不能为空");
                JsonObject c = new JsonObject();
                c.addProperty("commentId", "c" + ++seq);
                c.add("videoId", v.get("videoId"));
                c.addProperty("parentId", parent);
                c.addProperty("personId", who);
                c.addProperty("comment", text);
                c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comments.add(0, c);
                return ok(comment(c));
            }
            case "api/video/upload": {
                String who = login();
                String id = "v" + ++seq;
                uploads.put(id + ".mp4", files.get("file"));
                uploads.put(id + ".png", files.get("img"));
                JsonObject v = new JsonObject();
                v.addProperty("videoId", id);
                v.addProperty("personId", who);
                for (String k : new String[]{"videoTitle", "videoDesc"}) v.addProperty(k, p.getOrDefault(k, ""));
                v.addProperty("videoTime", num("videoTime", 0));
                v.addProperty("isComment", num("isComment", 1));
                v.addProperty("playNum", 0);
                v.addProperty("videoUrl", id + ".mp4");
                v.addProperty("imgUrl", id + ".png");
                v.add("collectors", new JsonArray());
                videos.add(0, v);
                return ok(new JsonPrimitive(id));
            }
            case "api/music/musicList":
                return page(music, m -> true, m -> withUrls(m, "musicUrl"));
            case "api/news/search": {
                String key = p.getOrDefault("keyword", "").toLowerCase();
                return page(news, n -> str(n, "articleTitle").toLowerCase().contains(key), this::newsItem);
            }
            default:
                throw new Fail(404, "no such api: " + path);
        }
    }

    /** One page (pageNum/pageSize, or page/size; first page 1, 20 rows) of the matching rows, with totalPage. */
    private JsonObject page(List<JsonObject> rows, Predicate<JsonObject> match, Function<JsonObject, JsonObject> view) {
        int size = num("pageSize", num("size", 20)), page = Math.max(1, num("pageNum", num("page", 1)));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : rows) if (match.test(o)) all.add(o);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(view.apply(all.get(i)));
        JsonObject out = ok(data);
        out.addProperty("totalPage", (all.size() + size - 1) / size);
        return out;
    }

    /** A video as the app sees it: owner, counts, the caller's collect flag, absolute URLs. */
    private JsonObject video(JsonObject v) {
        JsonObject o = withUrls(v, "videoUrl", "imgUrl");
        JsonArray c = (JsonArray) o.remove("collectors");
        o.addProperty("collectionNum", c.size());
        o.addProperty("isCollection", me != null && c.contains(new JsonPrimitive(me)) ? 1 : 0);
        int n = 0;
        for (JsonObject e : comments) if (str(e, "videoId").equals(str(v, "videoId"))) n++;
        o.addProperty("commentNum", n);
        return owner(o);
    }

    private JsonObject video(String id) {
        JsonObject v = first(videos, o -> id.equals(str(o, "videoId")));
        if (v == null) throw new Fail(404, "视频不存在");
        return v;
    }

    private JsonObject comment(JsonObject c) {
        return owner(c.deepCopy());
    }

    private JsonObject newsItem(JsonObject n) {
        JsonObject o = n.deepCopy();
        JsonArray covers = new JsonArray(), recommend = new JsonArray();
        if (n.has("covers")) for (JsonElement e : n.getAsJsonArray("covers")) covers.add(base + e.getAsString());
        if (n.has("recommendList")) for (JsonElement e : n.getAsJsonArray("recommendList")) {
            JsonObject u = first(users, x -> e.getAsString().equals(str(x, "personId")));
            recommend.add(withUrls(u, "headPath"));
        }
        o.add("covers", covers);
        o.add("recommendList", recommend);
        return o;
    }

    /** Adds the owner's nickName and headPath to a row with a personId. */
    private JsonObject owner(JsonObject o) {
        JsonObject u = first(users, x -> str(x, "personId").equals(str(o, "personId")));
        o.addProperty("nickName", u == null ? "" : str(u, "nickName"));
        o.addProperty("headPath", u == null ? "" : base + str(u, "headPath"));
        return o;
    }

    private JsonObject withUrls(JsonObject row, String... keys) {
        JsonObject o = row.deepCopy();
        for (String k : keys) if (!str(o, k).startsWith("http")) o.addProperty(k, base + str(o, k));
        return o;
    }

    private static JsonObject first(List<JsonObject> rows, Predicate<JsonObject> match) {
        for (JsonObject o : rows) if (match.test(o)) return o;
        return null;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private String login() {
        if (me == null) throw new Fail(401, "请先登录");
        return me;
    }

    private String need(String key) {
        String v = p.getOrDefault(key, "").trim();
        if (v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private int num(String key, int def) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(200, "ok", data);
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to the parameters. */
    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            byte[] content = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) files.put(name, content);
            else p.put(name, new String(content, UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
