/*
 * Local replacement of Baidu's image API (https://aip.baidubce.com), for runs and tests: a JDK HttpServer on
 * 127.0.0.1 (free port) that sets the system property paiban.baidu.base, which BaiduImageApi resolves its host against.
 * Token: /oauth/2.0/token mints a token for any client_credentials request with an id and a secret; every image
 * endpoint then checks it (form body or query). Each endpoint computes its answer from the image it gets
 * (base64, javax.imageio) with one simple named operation, and answers in Baidu's shape
 * {"log_id", "image"|"foreground"} or {"error_code", "error_msg", "log_id"}:
 * - body_seg: border flood fill (background colour = mean of the border pixels), foreground PNG with alpha;
 * - image_definition_enhance: sharpen kernel;  image_quality_enhance: bicubic 2x upscale;
 * - color_enhance: saturation matrix (x1.5);  colourize: sepia matrix;  style_trans: one colour matrix per option;
 * - denoise: box blur, its size from option (0..200);  dehaze: levels stretch;  selfie_anime: posterize (4 levels);
 * - stretch_restore: aspect snap to the nearest of 1:1, 4:3, 3:2, 16:9 (either way round), width kept;
 * - inpainting: each rectangle filled row by row by linear interpolation between its left and right neighbours.
 */
package local.baidu;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.LookupOp;
import java.awt.image.RescaleOp;
import java.awt.image.ShortLookupTable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

public final class BaiduServer {

    private static final Map<String, float[][]> STYLES = new HashMap<>();

    static {
        STYLES.put("cartoon", saturation(1.8f));
        STYLES.put("pencil", new float[][]{{.3f, .59f, .11f, 40}, {.3f, .59f, .11f, 40}, {.3f, .59f, .11f, 40}});
        STYLES.put("color_pencil", new float[][]{{.65f, .3f, .05f, 50}, {.15f, .8f, .05f, 50}, {.15f, .3f, .55f, 50}});
        STYLES.put("warm", new float[][]{{1.2f, 0, 0, 10}, {0, 1.05f, 0, 0}, {0, 0, .8f, 0}});
        STYLES.put("wave", new float[][]{{.7f, 0, 0, 0}, {0, .9f, 0, 10}, {0, 0, 1.2f, 30}});
        STYLES.put("lavender", new float[][]{{1.05f, 0, 0, 15}, {0, .85f, 0, 0}, {0, 0, 1.15f, 25}});
        STYLES.put("mononoke", new float[][]{{.8f, 0, 0, 0}, {0, 1.15f, 0, 15}, {0, 0, .85f, 0}});
        STYLES.put("scream", new float[][]{{1.3f, 0, 0, 20}, {0, .8f, 0, 0}, {0, 0, .6f, 0}});
        STYLES.put("gothic", new float[][]{{.4f, .77f, .14f, -60}, {.4f, .77f, .14f, -60}, {.4f, .77f, .14f, -60}});
    }

    /**
     * Tokens stay in this set for the life of the JVM, even across stop and start, and are never
     * checked against the expires_in of 2592000 seconds (30 days) sent with them, so a token never
     * expires here, unlike Baidu, which rejects an expired token.
     */
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    /** Starts the server once and points paiban.baidu.base at it. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BaiduServer::handle);
        server.start();
        System.setProperty("paiban.baidu.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.clearProperty("paiban.baidu.base");
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        int status = 200;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> p = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                json.keySet().forEach(k -> p.put(k, json.get(k).isJsonPrimitive() ? json.get(k).getAsString() : json.get(k)));
            } else {
                p.putAll(form(body));
            }
            String path = ex.getRequestURI().getPath();
            if (path.equals("/oauth/2.0/token")) {
                reply = token(p);
                if (reply.containsKey("error")) status = 401;
            } else {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), p);
            }
        } catch (Exception e) {
            reply = error(282000, "internal error");
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, Object> token(Map<String, Object> p) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"client_credentials".equals(p.get("grant_type")) || empty(p.get("client_id")) || empty(p.get("client_secret"))) {
            reply.put("error", "invalid_client");
            reply.put("error_description", "unknown client id");
            return reply;
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        reply.put("access_token", token);
        reply.put("expires_in", 2592000);
        reply.put("scope", "brain_all_scope");
        return reply;
    }

    private static Map<String, Object> answer(String endpoint, Map<String, Object> p) throws IOException {
        if (!tokens.contains(p.get("access_token"))) return error(110, "Access token invalid or no longer valid");
        if (p.get("image") == null) return error(216101, "not enough param");
        byte[] bytes = Base64.getMimeDecoder().decode(p.get("image").toString());
        if (bytes.length == 0) return error(216200, "empty image");
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(bytes));
        if (in == null) return error(216201, "image format error");
        BufferedImage img = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        img.createGraphics().drawImage(in, 0, 0, null);
        int w = img.getWidth(), h = img.getHeight();
        BufferedImage out;
        switch (endpoint) {
            case "body_seg":
                // Only the foreground field comes back, as a PNG with alpha, unlike Baidu's
                // body_seg, which can also return labelmap and scoremap.
                return ok("foreground", segment(img));
            case "image_definition_enhance":
                out = new ConvolveOp(new Kernel(3, 3, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}), ConvolveOp.EDGE_NO_OP, null).filter(img, null);
                break;
            case "image_quality_enhance":
                out = scale(img, 2, 2, AffineTransformOp.TYPE_BICUBIC);
                break;
            case "color_enhance":
                out = matrix(img, saturation(1.5f));
                break;
            case "colourize":
                out = matrix(img, new float[][]{{.393f, .769f, .189f, 0}, {.349f, .686f, .168f, 0}, {.272f, .534f, .131f, 0}});
                break;
            case "style_trans":
                float[][] style = STYLES.get(String.valueOf(p.get("option")));
                if (style == null) return error(216100, "invalid param");
                out = matrix(img, style);
                break;
            case "denoise":
                int option = p.get("option") == null ? 100 : Integer.parseInt(p.get("option").toString());
                if (option < 0 || option > 200) return error(216100, "invalid param");
                int k = 3 + option / 100 * 2;
                float[] box = new float[k * k];
                Arrays.fill(box, 1f / (k * k));
                out = new ConvolveOp(new Kernel(k, k, box), ConvolveOp.EDGE_NO_OP, null).filter(img, null);
                break;
            case "dehaze":
                int min = 255, max = 0;
                for (int v : img.getRaster().getPixels(0, 0, w, h, (int[]) null)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                float scale = 255f / Math.max(1, max - min);
                out = new RescaleOp(scale, -min * scale, null).filter(img, null);
                break;
            case "selfie_anime":
                short[] levels = new short[256];
                for (int i = 0; i < 256; i++) levels[i] = (short) (i / 64 * 85);
                out = new LookupOp(new ShortLookupTable(0, levels), null).filter(img, null);
                break;
            case "stretch_restore":
                float ratio = (float) w / h, best = 1;
                for (float r : new float[]{1, 4 / 3f, 3 / 2f, 16 / 9f, 3 / 4f, 2 / 3f, 9 / 16f}) {
                    if (Math.abs(Math.log(r / ratio)) < Math.abs(Math.log(best / ratio))) best = r;
                }
                out = scale(img, 1, ratio / best, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "inpainting":
                if (!(p.get("rectangle") instanceof com.google.gson.JsonArray)) return error(216101, "not enough param");
                for (com.google.gson.JsonElement e : (com.google.gson.JsonArray) p.get("rectangle")) {
                    JsonObject r = e.getAsJsonObject();
                    int top = r.get("top").getAsInt(), left = r.get("left").getAsInt();
                    int rw = r.get("width").getAsInt(), rh = r.get("height").getAsInt();
                    if (top < 0 || left < 0 || rw <= 0 || rh <= 0 || left + rw > w || top + rh > h) return error(216100, "invalid param");
                    for (int y = top; y < top + rh; y++) {
                        int a = img.getRGB(Math.max(left - 1, 0), y), b = img.getRGB(Math.min(left + rw, w - 1), y);
                        for (int x = left; x < left + rw; x++) {
                            float t = (x - left + 1f) / (rw + 1);
                            int c = 0;
                            for (int s = 0; s < 24; s += 8) c |= Math.round((a >> s & 255) * (1 - t) + (b >> s & 255) * t) << s;
                            img.setRGB(x, y, c);
                        }
                    }
                }
                out = img;
                break;
            default:
                return error(3, "Unsupported openapi method");
        }
        return ok("image", encode(out, "jpg"));
    }

    /** Foreground PNG: pixels reached from the border through colours near the border's mean become transparent. */
    private static String segment(BufferedImage img) throws IOException {
        int w = img.getWidth(), h = img.getHeight();
        long[] sum = new long[3];
        int n = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w, y = i / w;
            if (x != 0 && y != 0 && x != w - 1 && y != h - 1) continue;
            int c = img.getRGB(x, y);
            for (int s = 0; s < 3; s++) sum[s] += c >> (s * 8) & 255;
            n++;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        boolean[] background = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) { queue.add(x); queue.add((h - 1) * w + x); }
        for (int y = 0; y < h; y++) { queue.add(y * w); queue.add(y * w + w - 1); }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (background[i]) continue;
            int c = img.getRGB(i % w, i / w), d = 0;
            for (int s = 0; s < 3; s++) d = Math.max(d, (int) Math.abs((c >> (s * 8) & 255) - sum[s] / n));
            if (d > 40) continue;
            background[i] = true;
            if (i % w > 0) queue.add(i - 1);
            if (i % w < w - 1) queue.add(i + 1);
            if (i >= w) queue.add(i - w);
            if (i < w * (h - 1)) queue.add(i + w);
        }
        for (int i = 0; i < w * h; i++) {
            if (!background[i]) out.setRGB(i % w, i / w, img.getRGB(i % w, i / w) | 0xff000000);
        }
        return encode(out, "png");
    }

    private static float[][] saturation(float s) {
        float[] lum = {.3f, .59f, .11f};
        float[][] m = new float[3][4];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) m[r][c] = (1 - s) * lum[c] + (r == c ? s : 0);
        }
        return m;
    }

    private static BufferedImage scale(BufferedImage img, float sx, float sy, int interpolation) {
        BufferedImage out = new BufferedImage((int) (img.getWidth() * sx), (int) (img.getHeight() * sy), BufferedImage.TYPE_INT_RGB);
        return new AffineTransformOp(AffineTransform.getScaleInstance(sx, sy), interpolation).filter(img, out);
    }

    /** Colour matrix: each output channel is a row of m (r, g, b, offset) over the input channels, clamped. */
    private static BufferedImage matrix(BufferedImage img, float[][] m) {
        int[] px = img.getRaster().getPixels(0, 0, img.getWidth(), img.getHeight(), (int[]) null), out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            float[] row = m[i % 3];
            int p = i - i % 3;
            out[i] = Math.max(0, Math.min(255, Math.round(row[0] * px[p] + row[1] * px[p + 1] + row[2] * px[p + 2] + row[3])));
        }
        BufferedImage result = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        result.getRaster().setPixels(0, 0, img.getWidth(), img.getHeight(), out);
        return result;
    }

    private static String encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, format, bytes);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static Map<String, Object> ok(String field, String image) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("log_id", ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));
        reply.put(field, image);
        return reply;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", code);
        reply.put("error_msg", msg);
        reply.put("log_id", ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));
        return reply;
    }

    private static Map<String, Object> form(String raw) {
        Map<String, Object> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static boolean empty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
