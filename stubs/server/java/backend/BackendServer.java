/*
 * Stand-in for the app's backend services (the :8081 app service and the /api/ service), for tests and the
 * README's start command; not part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server for every address the app calls. It routes on the request PATH only (requests come in
 * proxy form, with absolute URIs): /jnga/appService/* and /portal/appService/* (the app service, replies
 * {code, message, ...}), /api/* (the signed service, replies {status, error_code, error, ...}), and plain
 * files under / (from files/ beside the seed, or produced from the store).
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final File filesDir;
    private volatile boolean down;

    private BackendServer(int port, File baseDir) throws IOException {
        store = new Store(new File(baseDir, "seed.json"));
        filesDir = new File(baseDir, "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port (0 = a free port); the seed is found in -Dbackend.dir, ./stubs/server or ./ . */
    public static BackendServer start(int port) throws IOException {
        String dir = System.getProperty("backend.dir");
        File base = dir != null ? new File(dir) : new File("stubs/server");
        if (!new File(base, "seed.json").isFile()) {
            base = new File(".");
        }
        return start(port, base);
    }

    public static BackendServer start(int port, File baseDir) throws IOException {
        return new BackendServer(port, baseDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The in-memory store (tables of what users wrote, sms codes, tokens) for assertions. */
    public Store store() {
        return store;
    }

    /** Test hook: the version the version check reports (the seed says "1"). */
    public void setVersion(String version) {
        store.setVersion(version);
    }

    /** Test hook: while down, every request is answered 503, as by a service that is out of order. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        System.out.println("backend listening on 127.0.0.1:" + s.port());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                readAll(ex.getRequestBody());
                send(ex, 503, "text/plain;charset=UTF-8", "503 Service Unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, Store.Upload> files = new HashMap<>();
            parseQuery(uri.getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null) {
                String t = type.toLowerCase();
                if (t.startsWith("multipart/")) {
                    parseMultipart(body, type, params, files);
                } else if (t.contains("json")) {
                    try {
                        Map<?, ?> m = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                        for (Map.Entry<?, ?> e : m.entrySet()) {
                            params.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                        }
                    } catch (RuntimeException e) {
                        // not a JSON object: no parameters
                    }
                } else if (t.contains("x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                }
            }
            int i = path.indexOf("/appService/");
            if ((path.startsWith("/jnga/") || path.startsWith("/portal/")) && i > 0) {
                json(ex, store.app(path.substring(i + "/appService/".length()), params, files));
            } else if (path.startsWith("/api/")) {
                String t = path.substring(5);
                if (!signOk(params, t)) {
                    json(ex, Store.bfail(1001, "签名错误"));
                } else {
                    json(ex, store.api(t, params));
                }
            } else if (path.equals("/jnga/static/pm_html5/pm_html5.html")) {
                byte[] page = store.newsPage(params.get("id"));
                send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? notFound() : page);
            } else {
                Store.Upload u = store.file(path);
                File f = new File(filesDir, path).getCanonicalFile();
                if (u != null) {
                    send(ex, 200, u.type, u.data);
                } else if (f.isFile() && f.getPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
                    send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain;charset=UTF-8", notFound());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void json(HttpExchange ex, Object reply) throws IOException {
        if (reply == null) {
            send(ex, 404, "text/plain;charset=UTF-8", notFound());
        } else {
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] notFound() {
        return "404 Not Found".getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".html")) return "text/html;charset=UTF-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".doc")) return "application/msword";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    /** multipart/form-data: text fields go to params, parts with a filename go to files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Store.Upload> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            String ctype = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Store.Upload(filename, ctype, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String part : head.split(";")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                int nl = v.indexOf("\r\n");
                if (nl >= 0) v = v.substring(0, nl);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ /api/ sign (as utils/Encryption)

    private boolean signOk(Map<String, String> params, String t) {
        String sign = params.get("sign");
        return sign != null && sign.equals(sign(params, t, store.signKey()));
    }

    /**
     * The sign of an /api/ request as utils/Encryption computes it: the params (without "sign") plus
     * t=&lt;path after /api/&gt; sorted by key, joined "k=v&amp;k=v", + "&amp;signKey=" + key, SHA-1 hex.
     */
    public static String sign(Map<String, String> params, String t, String key) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        sorted.put("t", t);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sha1Hex(sb + "&signKey=" + key);
    }

    /** SHA-1 of the UTF-8 bytes, lower-case hex. */
    public static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
