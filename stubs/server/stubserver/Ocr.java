// Stand-in for the translate / dictionary / Cloud Vision web services, used for running and
// testing the app on this machine. It is NOT the real service; OCR is done by local tesseract.
package stubserver;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** images:annotate — TEXT_DETECTION via `tesseract <file> stdout -l eng`. */
final class Ocr {
    private Ocr() {}

    static JsonObject annotate(String body) throws ServiceStandIn.HttpError, IOException {
        JsonElement root;
        try {
            root = ServiceStandIn.GSON.fromJson(body, JsonElement.class);
        } catch (JsonParseException e) {
            throw bad("request body is not valid JSON: " + e.getMessage());
        }
        if (root == null || !root.isJsonObject() || !root.getAsJsonObject().has("requests")
                || !root.getAsJsonObject().get("requests").isJsonArray()) {
            throw bad("request body must be a JSON object with a \"requests\" array");
        }
        JsonArray requests = root.getAsJsonObject().getAsJsonArray("requests");
        if (requests.size() == 0) throw bad("\"requests\" is empty");
        List<byte[]> images = new ArrayList<byte[]>();
        for (int i = 0; i < requests.size(); i++) {
            String where = "requests[" + i + "].image.content";
            JsonElement r = requests.get(i);
            JsonElement image = r.isJsonObject() ? r.getAsJsonObject().get("image") : null;
            JsonElement content = image != null && image.isJsonObject() ? image.getAsJsonObject().get("content") : null;
            if (content == null || !content.isJsonPrimitive()) throw bad(where + " is missing");
            byte[] data;
            try {
                data = decode(content.getAsString());
            } catch (IllegalArgumentException e) {
                throw bad(where + " is not valid base64: " + e.getMessage());
            }
            if (data.length == 0) throw bad(where + " is empty");
            images.add(wantsText(r.getAsJsonObject().get("features")) ? data : null);
        }
        JsonArray responses = new JsonArray();
        for (byte[] data : images) responses.add(data == null ? new JsonObject() : recognise(data));
        JsonObject res = new JsonObject();
        res.add("responses", responses);
        return res;
    }

    private static ServiceStandIn.HttpError bad(String message) {
        return new ServiceStandIn.HttpError(400, ServiceStandIn.visionError(400, message));
    }

    /** Standard or URL-safe base64; line breaks (Android's Base64.DEFAULT) and a data: prefix are tolerated. */
    private static byte[] decode(String s) {
        if (s.startsWith("data:") && s.indexOf(',') > 0) s = s.substring(s.indexOf(',') + 1);
        s = s.replaceAll("\\s+", "");
        boolean urlSafe = s.indexOf('-') >= 0 || s.indexOf('_') >= 0;
        return (urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(s);
    }

    /** features may be one object (as this app sends it) or an array; no type given means text. */
    private static boolean wantsText(JsonElement features) {
        if (features == null || features.isJsonNull()) return true;
        JsonArray list = new JsonArray();
        if (features.isJsonArray()) list = features.getAsJsonArray(); else list.add(features);
        boolean typed = false;
        for (JsonElement f : list) {
            JsonElement type = f.isJsonObject() ? f.getAsJsonObject().get("type") : null;
            if (type == null || !type.isJsonPrimitive()) continue;
            typed = true;
            if (type.getAsString().endsWith("TEXT_DETECTION")) return true;
        }
        return !typed;
    }

    /** PNG, JPEG, GIF, BMP, TIFF or WebP header (tesseract would read any other file as a list of file names). */
    private static boolean isImage(byte[] d) {
        String head = new String(d, 0, Math.min(d.length, 12), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8\u00ff") || head.startsWith("GIF8")
                || head.startsWith("BM") || head.startsWith("II*\u0000") || head.startsWith("MM\u0000*")
                || (head.startsWith("RIFF") && head.endsWith("WEBP"));
    }

    private static JsonObject recognise(byte[] data) throws IOException {
        JsonObject res = new JsonObject();
        if (!isImage(data)) {
            res.add("error", ServiceStandIn.visionError(3, "Bad image data.").get("error"));
            return res;
        }
        File img = File.createTempFile("stub-ocr-", ".img");
        File err = File.createTempFile("stub-ocr-", ".err");
        try {
            Files.write(img.toPath(), data);
            Process p = new ProcessBuilder("tesseract", img.getPath(), "stdout", "-l", "eng")
                    .redirectError(err).start();
            String text = new String(ServiceStandIn.readAll(p.getInputStream()), StandardCharsets.UTF_8).trim();
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException("tesseract timed out");
            }
            if (p.exitValue() != 0) {
                String why = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim();
                res.add("error", ServiceStandIn.visionError(3, "Bad image data. " + why.replaceAll("\\s+", " ")).get("error"));
                return res;
            }
            if (text.isEmpty()) return res;
            JsonObject ann = new JsonObject(), full = new JsonObject();
            ann.addProperty("locale", "en");
            ann.addProperty("description", text);
            full.addProperty("text", text);
            res.add("textAnnotations", new JsonArray());
            res.getAsJsonArray("textAnnotations").add(ann);
            res.add("fullTextAnnotation", full);
            return res;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running tesseract", e);
        } finally {
            img.delete();
            err.delete();
        }
    }
}
