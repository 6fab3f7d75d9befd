// Stand-in for the translate / dictionary / Cloud Vision web services, used for running and
// testing the app on this machine. It is NOT the real service: every reply is computed locally
// from the request (word list words.tsv, tesseract OCR).
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Local HTTP server (127.0.0.1) answering the translate, dictionary and images:annotate calls. */
public final class ServiceStandIn {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<Integer> RUNNING = new HashSet<Integer>();
    private static WordTable words;

    private ServiceStandIn() {}

    /** An error reply: HTTP status plus JSON body. */
    static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement body;
        HttpError(int status, JsonElement body) { super(body.toString()); this.status = status; this.body = body; }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        create(port, false).start(); // non-daemon dispatcher keeps the JVM alive
        System.out.println("stand-in services on http://127.0.0.1:" + port);
    }

    /** Starts the server once in this JVM (daemon threads); a port already in use is assumed to be ours. */
    public static synchronized void ensureRunning(int port) {
        if (RUNNING.contains(port)) return;
        final HttpServer server;
        try {
            server = create(port, true);
        } catch (BindException e) {
            RUNNING.add(port);
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The dispatcher thread inherits daemon status from the thread that calls start().
        Thread starter = new Thread(new Runnable() {
            public void run() { server.start(); }
        }, "stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        RUNNING.add(port);
    }

    private static synchronized HttpServer create(int port, final boolean daemon) throws IOException {
        if (words == null) words = WordTable.load();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-http");
                t.setDaemon(daemon);
                return t;
            }
        }));
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { serve(ex); }
        });
        return server;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            reply(ex, 200, route(ex));
        } catch (HttpError e) {
            reply(ex, e.status, e.body);
        } catch (Exception e) {
            reply(ex, 500, codeMessage(500, "stand-in server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static JsonElement route(HttpExchange ex) throws HttpError, IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        if (path.equals("/v1/images:annotate")) {
            if (!"POST".equals(ex.getRequestMethod())) throw new HttpError(405, visionError(405, "use POST"));
            // Here the reply is computed on this machine from the request body, and no credentials
            // are checked. Cloud Vision, by contrast, rejects calls that are not authenticated.
            return Ocr.annotate(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        }
        // Only the text and lang query parameters are read, and any key parameter is never
        // checked. The public translate and dictionary services, by contrast, refuse a request
        // that carries no valid API key.
        Map<String, List<String>> q = params(ex.getRequestURI().getRawQuery());
        if (path.equals("/api/v1.5/tr.json/translate")) return translate(q);
        if (path.equals("/api/v1.5/tr.json/detect")) {
            JsonObject res = codeMessage(200, null);
            res.addProperty("lang", words.detect(required(q, "text").get(0)));
            return res;
        }
        if (path.equals("/api/v1/dicservice.json/lookup")) {
            String[] pair = pair(first(q, "lang"), "The specified language is not supported");
            return words.lookup(required(q, "text").get(0), pair[0], pair[1]);
        }
        if (path.equals("/api/v1/dicservice.json/getLangs")) {
            JsonArray langs = new JsonArray();
            for (String a : words.languages()) for (String b : words.languages()) if (!a.equals(b)) langs.add(a + "-" + b);
            return langs;
        }
        throw new HttpError(404, codeMessage(404, "not found"));
    }

    private static JsonObject translate(Map<String, List<String>> q) throws HttpError {
        List<String> texts = required(q, "text");
        String lang = first(q, "lang");
        if (lang == null || lang.trim().isEmpty()) throw new HttpError(400, codeMessage(502, "Invalid parameter: lang"));
        String src, dst;
        if (lang.contains("-")) {
            String[] pair = pair(lang, "The specified translation direction is not supported");
            src = pair[0];
            dst = pair[1];
        } else {
            dst = pair(lang + "-" + lang, "The specified translation direction is not supported")[1];
            String detected = words.detect(String.join(" ", texts));
            src = detected.isEmpty() ? dst : detected; // nothing recognisable: leave the text as it is
        }
        JsonArray out = new JsonArray();
        for (String t : texts) out.add(words.translate(t, src, dst));
        JsonObject res = codeMessage(200, null);
        res.addProperty("lang", src + "-" + dst);
        res.add("text", out);
        return res;
    }

    /** "xx-yy" with both languages in the word list, else 400 / code 501. */
    private static String[] pair(String lang, String message) throws HttpError {
        String[] p = lang == null ? new String[0] : lang.trim().toLowerCase(Locale.ROOT).split("-", -1);
        if (p.length != 2 || !words.has(p[0]) || !words.has(p[1])) throw new HttpError(400, codeMessage(501, message));
        return p;
    }

    private static List<String> required(Map<String, List<String>> q, String name) throws HttpError {
        List<String> v = q.get(name);
        if (v == null || v.isEmpty()) throw new HttpError(400, codeMessage(502, "Invalid parameter: " + name));
        return v;
    }

    private static String first(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static Map<String, List<String>> params(String raw) throws IOException {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        if (raw == null || raw.isEmpty()) return map;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            if (!map.containsKey(k)) map.put(k, new ArrayList<String>());
            map.get(k).add(v);
        }
        return map;
    }

    static JsonObject codeMessage(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    static JsonObject visionError(int code, String message) {
        JsonObject o = new JsonObject();
        o.add("error", codeMessage(code, message));
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        try {
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
