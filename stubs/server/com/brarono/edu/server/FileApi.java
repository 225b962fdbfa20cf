// Backend stand-in area: multipart uploads (EduService.uploadFile), serving uploaded files, and the web pages the app opens.
package com.brarono.edu.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileApi {
    private final Store store;
    private EduServer server;

    public FileApi(Store store) {
        this.store = store;
    }

    public void register(final EduServer s) {
        server = s;
        registerDetection(s);
        s.rawPrefix("/web/file/upload", new EduServer.RawRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                upload(ex);
            }
        });
        s.rawPrefix("/files/", new EduServer.RawRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String name = ex.getRequestURI().getPath().substring("/files/".length());
                Store.FileItem f;
                synchronized (store) {
                    f = store.files.get(name);
                }
                if (f == null) EduServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else EduServer.send(ex, 200, f.type, f.bytes);
            }
        });
        // WebContentActivity's pages: /web/page?type=2&id=18 (title optional)
        s.rawPrefix("/web/page", new EduServer.RawRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = EduServer.query(ex);
                JsonObject page = null;
                for (com.google.gson.JsonElement e : store.arr("pages")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("type").getAsString().equals(q.get("type")) && o.get("id").getAsString().equals(q.get("id"))) page = o;
                }
                if (page == null) {
                    EduServer.send(ex, 404, "text/html; charset=utf-8", html("页面不存在", "<p>页面不存在</p>"));
                } else {
                    String title = q.containsKey("title") ? q.get("title") : page.get("title").getAsString();
                    EduServer.send(ex, 200, "text/html; charset=utf-8", html(title, page.get("html").getAsString()));
                }
            }
        });
        // News share pages: /news?id=1
        s.rawPrefix("/news", new EduServer.RawRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject n = store.find("news", "id", EduServer.query(ex).get("id"));
                if (n == null) EduServer.send(ex, 404, "text/html; charset=utf-8", html("页面不存在", "<p>页面不存在</p>"));
                else EduServer.send(ex, 200, "text/html; charset=utf-8",
                        html(n.get("title").getAsString(), "<h3>" + esc(n.get("title").getAsString()) + "</h3>" + n.get("content").getAsString()));
            }
        });
    }

    /** Tokens of the recognition service: token -> expiry (ms). */
    private final Map<String, Long> aiTokens = new java.util.HashMap<>();

    /**
     * Recognition service on the detection host: tokens are issued for real. The outside AI service is not rebuilt; a
     * drawn mark (the PNG in "image", Base64) is read by a plain rule on its ink (pixels darker than mid-grey): no ink
     * gives no result; ink at the centre of its bounding box (two crossing strokes) is "0" (wrong, ×); else the lowest
     * ink lying in the left half of the box (a tick's foot) is "1" (right, ✓); otherwise "2" (half right).
     */
    private void registerDetection(EduServer s) {
        s.rawPrefix("/oauth/2.0/token", new EduServer.RawRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = EduServer.query(ex);
                if (!"client_credentials".equals(q.get("grant_type")) || q.get("client_id") == null) {
                    json(ex, 400, EduServer.obj("error", "invalid_client", "error_description", "unknown client"));
                    return;
                }
                long life = 30L * 24 * 3600;
                String token;
                synchronized (aiTokens) {
                    token = store.token(32);
                    aiTokens.put(token, System.currentTimeMillis() + life * 1000);
                }
                json(ex, 200, EduServer.obj("access_token", token, "expires_in", life));
            }
        });
        s.rawPrefix("/ai/detection", new EduServer.RawRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = EduServer.readAll(ex.getRequestBody());
                Long until;
                synchronized (aiTokens) {
                    until = aiTokens.get(EduServer.query(ex).get("access_token"));
                }
                if (until == null || until < System.currentTimeMillis()) {
                    json(ex, 401, EduServer.obj("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
                } else {
                    JsonObject req = EduServer.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                    String mark = req == null || !req.has("image") ? null : readMark(java.util.Base64.getDecoder().decode(req.get("image").getAsString()));
                    java.util.List<Object> results = new java.util.ArrayList<>();
                    if (mark != null) results.add(EduServer.obj("name", mark, "score", 1.0));
                    json(ex, 200, EduServer.obj("results", results));
                }
            }
        });
    }

    /** The class of the mark drawn on a picture by the rule above, or null without ink or a readable picture. */
    static String readMark(byte[] png) throws IOException {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
        if (img == null) return null;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1, footX = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (!ink(img, x, y)) continue;
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                if (y >= maxY) footX = x;
                maxY = Math.max(maxY, y);
            }
        }
        if (maxX < 0) return null;
        int cx = (minX + maxX) / 2, cy = (minY + maxY) / 2, r = Math.max(2, (maxX - minX) / 20);
        for (int y = cy - r; y <= cy + r; y++) {
            for (int x = cx - r; x <= cx + r; x++) {
                if (x >= 0 && y >= 0 && x < img.getWidth() && y < img.getHeight() && ink(img, x, y)) return "0";
            }
        }
        return footX < cx ? "1" : "2";
    }

    private static boolean ink(java.awt.image.BufferedImage img, int x, int y) {
        int argb = img.getRGB(x, y);
        int a = argb >>> 24, lum = (((argb >> 16) & 255) + ((argb >> 8) & 255) + (argb & 255)) / 3;
        return a > 128 && lum < 128;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        EduServer.send(ex, status, "application/json; charset=utf-8", EduServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Stores the multipart part "file" (or the first part with a file name) and answers FileUpload{domain, path}. */
    private void upload(HttpExchange ex) throws IOException {
        byte[] body = EduServer.readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = ct == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!"POST".equals(ex.getRequestMethod()) || bm == null || !bm.find()) {
            server.reply(ex, "1", "请使用multipart上传文件", null);
            return;
        }
        byte[] boundary = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, boundary, headEnd + 4);
            if (next < 0) break;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (head.contains("name=\"file\"") || fn.find()) {
                fn.reset();
                String original = fn.find() ? fn.group(1) : "file";
                Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                Store.FileItem f = new Store.FileItem();
                f.type = tm.find() ? tm.group(1).trim() : "application/octet-stream";
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1).toLowerCase() : "";
                if (f.type.endsWith("/*")) {
                    f.type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                            : ext.equals("mp3") ? "audio/mpeg" : ext.equals("amr") ? "audio/amr" : "application/octet-stream";
                }
                int end = Math.max(headEnd + 4, next - 2);
                f.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                if (f.bytes.length == 0) {
                    server.reply(ex, "1", "文件为空", null);
                    return;
                }
                int dot = original.lastIndexOf('.');
                String name;
                synchronized (store) {
                    name = store.newId() + "_" + store.token(8) + (dot >= 0 ? original.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
                    store.files.put(name, f);
                }
                server.reply(ex, "0", "上传成功", EduServer.obj("domain", server.base(), "path", "/files/" + name));
                return;
            }
            pos = next;
        }
        server.reply(ex, "1", "没有收到文件", null);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
