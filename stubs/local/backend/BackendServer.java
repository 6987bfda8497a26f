// Replacement of the app's own backend (not served here): a small JDK HttpServer on 127.0.0.1 with the
// endpoints the app calls (config store, users, SMS code, VIP goods, activity and coupons, orders, save
// counts, images, policy page, manual-review service orders, uploads). start() binds a free port and sets
// the system property paiban.api.base. Billing is a stand-in: it answers unpaid; only a test's own call
// (setBillingPaid) makes it answer paid.
package local.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final long DAY = 24 * 3600 * 1000L;

    private static HttpServer server;
    private static volatile boolean billingPaid;
    private static String base;

    static final Map<String, Account> users = new ConcurrentHashMap<>();
    static final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Goods: productKey, name, original price, price, accName, accNum (save count), tag, days (0 = permanent). */
    private static final String[][] GOODS = {
            {"0", "永久会员", "198", "68", "", "", "推荐", "0"},
            {"4", "年度会员", "128", "48", "", "", "", "365"},
            {"2", "次卡会员", "39.9", "19.9", "五次/月", "5", "", "30"},
            {"1", "月度会员", "58", "28", "", "", "", "30"},
    };
    /** Coupons: id, price off, vipType (productKey), vipTimes, content, valid minutes, notifiType (1 = VIP page activity, 2 = save page, 4 = retention). */
    private static final Object[][] COUPONS = {
            {1L, 10f, "0", "0", "已领取10元优惠券", 30, 1},
            {2L, 5f, "4", "0", "已领取5元优惠券", 30, 1},
            {3L, 3f, "1", "0", "已领取3元优惠券", 30, 1},
            {4L, 8f, "0", "0", "已领取8元优惠券", 30, 2},
            {5L, 4f, "4", "0", "已领取4元优惠券", 30, 2},
            {6L, 2f, "1", "0", "已领取2元优惠券", 30, 2},
            {7L, 12f, "0", "0", "已领取12元挽留券", 15, 4},
    };
    private static final Map<String, Map<String, String>> CONFIGS = new HashMap<>();
    private static final Map<String, String> POLICY_PAGES = new HashMap<>();
    private static final String SERVICE = "server";

    static {
        Map<String, String> app = new HashMap<>();
        app.put("status", "1");
        app.put("appName", "YOUR_APP_ID");
        app.put("huawei", "YOUR_SPLASH_CODE_ID");
        app.put("vivo", "1");
        app.put("xiaomi", "YOUR_FULL_SCREEN_CODE_ID");
        app.put("oppo", "YOUR_BANNER_CODE_ID");
        app.put("serviceQq", "1234567890");
        CONFIGS.put("photo.dkiqt.paiban", app);
        Map<String, String> ads = new HashMap<>();
        ads.put("status", "1");
        ads.put("zol", "");
        CONFIGS.put("YOUR_APP_ID", ads);
        POLICY_PAGES.put("photo.dkiqt.paiban", "paiban_privacy.html");
    }

    static final class Account {
        String id, username, nickName, pwd, loginType, vipType = "";
        int vipTimes;
        long vipUntil, created = System.currentTimeMillis();

        boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("isVip", isVip() ? 1 : 0);
            m.put("username", username);
            m.put("nickName", nickName);
            m.put("vipType", vipType);
            m.put("vipDay", vipUntil == Long.MAX_VALUE ? "永久" : vipUntil > 0 ? date(vipUntil) : "");
            m.put("vipTimes", String.valueOf(vipTimes));
            m.put("loginType", loginType);
            return m;
        }
    }

    public static synchronized String start() {
        if (server != null) return base;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("paiban.api.base", base);
        return base;
    }

    /** Billing stand-in: what the payment of an order answers from now on. Called by tests, never by the app. */
    public static void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    private static void pay(Map<String, Object> order) {
        order.put("status", 1);
        Account user = byId((String) order.get("userId"));
        String[] goods = goods((String) order.get("productKey"));
        if (user == null || goods == null) return;
        user.vipType = goods[0];
        if (!goods[5].isEmpty()) {
            user.vipTimes += Integer.parseInt(goods[5]);
        } else {
            long days = Long.parseLong(goods[7]);
            user.vipUntil = days == 0 ? Long.MAX_VALUE : Math.max(user.vipUntil, System.currentTimeMillis()) + days * DAY;
        }
    }

    /** The last code sent to a mobile (what the phone would receive), or null. */
    public static String smsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // The raw target, since "//api/..." (a base URL joined to "/api/...") would parse as a host.
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", image(path.substring(4)));
            } else if (path.startsWith("m/") && POLICY_PAGES.containsValue(path.substring(2))) {
                send(ex, 200, "text/html; charset=utf-8", policyPage().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("upload/")) {
                String key = path.substring(7);
                if ("GET".equals(ex.getRequestMethod())) {
                    byte[] data = uploads.get(key);
                    if (data == null) send(ex, 404, "text/plain", new byte[0]);
                    else send(ex, 200, "image/jpeg", data);
                } else {
                    uploads.put(key, body);
                    send(ex, 200, "application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Map<String, String> p = params(target.length > 1 ? target[1] : null);
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                Object answer = api(path, p);
                if (answer == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    static Object api(String path, Map<String, String> p) {
        switch (path) {
            case "api/queryConfigByKey": {
                Map<String, String> config = CONFIGS.get(p.get("key"));
                if (config == null) return result(404, "配置不存在");
                Map<String, Object> r = result(200, "成功", "obj", config);
                r.put("closeAd", 0);
                r.put("vacationNormal", 1);
                return r;
            }
            case "api/getPolicyInfo": {
                String page = POLICY_PAGES.get(p.get("umengid"));
                if (page == null) return result(404, "未配置隐私政策");
                Map<String, Object> obj = new LinkedHashMap<>();
                obj.put("id", 1);
                obj.put("pageUrl", page);
                return result(200, "成功", "obj", obj);
            }
            case "sms/sendcode.action":
                return sendCode(p.get("mobile"), p.get("codeLen"));
            case "v1/oneclick/check":
                // No carrier gateway here, so no one-click token is ever valid.
                return result(400, "token无效");
            case "api/register":
                return register(p);
            case "api/dologin": {
                Account user = users.get(str(p.get("username")));
                if (user == null) return result(400, "账号不存在");
                if (!user.pwd.equals(p.get("pwd"))) return result(400, "账号或密码错误");
                return result(200, "登录成功", "obj", user.json());
            }
            case "api/updatePsw": {
                Account user = users.get(str(p.get("username")));
                if (user == null) return result(400, "账号不存在");
                if (!user.pwd.equals(p.get("oldPsw"))) return result(400, "当前密码错误");
                if (str(p.get("newPsw")).isEmpty()) return result(400, "新密码不能为空");
                user.pwd = p.get("newPsw");
                return result(200, "密码修改成功", "obj", user.json());
            }
            case "api/getUserInfo": {
                Account user = byId(p.get("userId"));
                if (user == null || !user.pwd.equals(p.get("pwd"))) return result(401, "请重新登录");
                return result(200, "成功", "obj", user.json());
            }
            case "api/vip/queryVipConfig": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] g : GOODS) list.add(goodsJson(g));
                return result(200, "成功", "obj", list);
            }
            case "api/vip/queryActivityConfig":
                return activity(byId(p.get("userId")));
            case "api/vip/queryPreferentialConfig":
                return result(200, "成功", "obj", coupons(p.containsKey("notifiType") ? Integer.parseInt(p.get("notifiType")) : 2));
            case "api/vip/queryVipCardConfig":
                return result(200, "成功", "obj", map("imageUrl", base + "img/vip_card.png"));
            case "api/vip/queryImageConfig":
                return result(200, "成功", "obj", map("url", base + "img/share.png"));
            case "api/vip/updateVipTimes": {
                Account user = byId(p.get("userId"));
                if (user == null) return result(401, "请重新登录");
                boolean used = user.vipTimes > 0;
                if (used) user.vipTimes--;
                return result(200, used ? "成功" : "次数不足", "obj", used);
            }
            case "api/order/create":
                return createOrder(p);
            case "api/order/queryStatus": {
                Map<String, Object> order = orders.get(str(p.get("orderNo")));
                if (order == null) return result(404, "订单不存在");
                if (billingPaid && (int) order.get("status") == 0) pay(order);
                return result(200, "成功", "data", order.get("status"));
            }
            case "api/buyServerDetail/queryServerConfig":
                return result(200, "成功", "data", serviceConfig());
            case "api/buyServerDetail/queryOrderList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (SERVICE.equals(o.get("productKey")) && (int) o.get("status") == 1 && o.get("userId").equals(p.get("userId"))) list.add(o);
                }
                list.sort((a, b) -> ((String) b.get("orderNo")).compareTo((String) a.get("orderNo")));
                return result(200, "成功", "data", list);
            }
            case "api/buyServerDetail/saveBuyServerUserInfoNew":
                return saveServiceInfo(p);
            default:
                return null;
        }
    }

    private static Object sendCode(String mobile, String codeLen) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return result(414, "参数错误", "desc", "手机号码有误");
        String[] last = smsCodes.get(mobile);
        if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < 60000) {
            return result(416, "频率控制", "desc", "验证码发送过于频繁，请稍后再试");
        }
        int len = codeLen == null ? 4 : Integer.parseInt(codeLen);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(RANDOM.nextInt(10));
        smsCodes.put(mobile, new String[]{code.toString(), String.valueOf(System.currentTimeMillis())});
        return result(200, String.valueOf(IDS.incrementAndGet()), "obj", code.toString());
    }

    /** Finds or creates the user of a verified phone (or a sign-in id); no password check. The answer carries the
     *  account's password (MD5), which api/getUserInfo asks for, as it may have been changed since. */
    private static Object register(Map<String, String> p) {
        String username = str(p.get("username"));
        if (username.isEmpty() || str(p.get("pwd")).isEmpty()) return result(400, "参数错误");
        Account user = users.computeIfAbsent(username, k -> {
            Account a = new Account();
            a.id = String.valueOf(IDS.incrementAndGet());
            a.username = k;
            a.nickName = str(p.get("nickName"));
            a.pwd = p.get("pwd");
            a.loginType = str(p.get("loginType"));
            return a;
        });
        Map<String, Object> obj = user.json();
        obj.put("password", user.pwd);
        return result(200, "登录成功", "obj", obj);
    }

    private static Object activity(Account user) {
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("activeType", 1);
        obj.put("newUserTime", user == null ? 0 : Math.max(0, user.created + DAY - System.currentTimeMillis()));
        obj.put("activityDeadline", 0);
        obj.put("activeName", "限时特惠");
        obj.put("saleBanner", base + "img/sale_banner.png");
        obj.put("backgroundUrl", base + "img/vip_background.png");
        obj.put("fontColor", "#FFFFFF");
        float[] xy = {400, 40, 470, 40, 540, 40};
        String[] keys = {"hourLx", "hourLy", "minuteLx", "minuteLy", "secondLx", "secondLy"};
        for (int i = 0; i < keys.length; i++) obj.put(keys[i], xy[i]);
        obj.put("saleCycle", 60);
        Map<String, Object> r = result(200, "成功", "obj", obj);
        r.put("couponList", coupons(1));
        return r;
    }

    private static Object createOrder(Map<String, String> p) {
        Account user = byId(p.get("userId"));
        if (user == null) return result(401, "请先登录");
        String key = str(p.get("productKey"));
        String[] goods = goods(key);
        double price;
        String name;
        if (SERVICE.equals(key)) {
            Map<String, Object> config = serviceConfig();
            name = (String) config.get("serverName");
            price = Double.parseDouble((String) config.get(user.isVip() ? "memberPrice" : "normalPrice"));
        } else if (goods != null) {
            name = goods[1];
            price = Double.parseDouble(goods[3]);
            if (!str(p.get("couponId")).isEmpty()) {
                Object[] coupon = null;
                for (Object[] c : COUPONS) if (c[0].toString().equals(p.get("couponId")) && c[2].equals(key)) coupon = c;
                if (coupon == null) return result(400, "优惠券不可用");
                price = Math.max(0, price - (float) coupon[1]);
            }
        } else {
            return result(400, "商品不存在");
        }
        String orderNo = "P" + System.currentTimeMillis() + IDS.incrementAndGet();
        Map<String, Object> order = new LinkedHashMap<>();
        for (String f : new String[]{"userWx", "userQq", "userPhone", "auditingStatus", "registrationType",
                "registrationPhoto", "registrationLink", "registrationName", "registrationPassWord"}) order.put(f, "");
        order.put("orderNo", orderNo);
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("serverName", name);
        order.put("customServerPhone", serviceConfig().get("customServerPhone"));
        order.put("userId", user.id);
        order.put("productKey", key);
        order.put("payType", str(p.get("payType")));
        order.put("price", String.format("%.2f", price));
        order.put("status", 0);
        orders.put(orderNo, order);
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(order);
        return result(200, "下单成功", "data", data);
    }

    private static Object saveServiceInfo(Map<String, String> p) {
        Map<String, Object> order = orders.get(str(p.get("orderNo")));
        if (order == null || !order.get("userId").equals(p.get("userId")) || !SERVICE.equals(order.get("productKey"))) {
            return result(404, "订单不存在");
        }
        if ((int) order.get("status") != 1) return result(400, "订单未支付");
        if (str(p.get("userWx")).isEmpty() || str(p.get("userPhone")).isEmpty()) return result(400, "请填写联系方式");
        order.put("userWx", p.get("userWx"));
        order.put("userPhone", p.get("userPhone"));
        order.put("registrationType", str(p.get("signTypeName")));
        order.put("registrationPhoto", str(p.get("signPhotoUrl")));
        order.put("registrationLink", str(p.get("signUrl")));
        order.put("registrationName", str(p.get("signName")));
        order.put("registrationPassWord", str(p.get("signPwd")));
        order.put("auditingStatus", "审核中");
        return result(200, "提交成功", "data", serviceConfig());
    }

    private static Map<String, Object> serviceConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", 1);
        m.put("serverName", "人工审核服务");
        m.put("normalPrice", "9.9");
        m.put("memberPrice", "4.9");
        m.put("customServerPhone", "4000000000");
        return m;
    }

    private static List<Map<String, Object>> coupons(int notifiType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : COUPONS) {
            if ((int) c[6] != notifiType) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c[0]);
            m.put("price", c[1]);
            m.put("vipType", c[2]);
            m.put("vipTimes", c[3]);
            m.put("retUrl", base + "img/coupon_" + c[0] + ".png");
            m.put("retContent", c[4]);
            m.put("cDown", c[5]);
            m.put("notifiType", c[6]);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> goodsJson(String[] g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g[0]);
        m.put("productKey", g[0]);
        m.put("productName", g[1]);
        m.put("productOriginalPrice", g[2]);
        m.put("productPrice", g[3]);
        m.put("accName", g[4]);
        m.put("accNum", g[5]);
        m.put("paperWork", g[6]);
        return m;
    }

    private static String[] goods(String key) {
        for (String[] g : GOODS) if (g[0].equals(key)) return g;
        return null;
    }

    private static Account byId(String id) {
        for (Account a : users.values()) if (a.id.equals(id)) return a;
        return null;
    }

    /** Plain images the app shows: banner, backgrounds, promo card, coupons, share image. */
    private static byte[] image(String name) throws IOException {
        int w = 600, h = 300;
        Color color = new Color(0xFF8A3D);
        if (name.startsWith("sale_banner")) h = 120;
        else if (name.startsWith("vip_background")) color = new Color(0x3A2E5C);
        else if (name.startsWith("vip_card")) { h = 800; color = new Color(0xE94B5A); }
        else if (name.startsWith("share")) { h = 600; color = new Color(0x3D8BFF); }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String policyPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body>"
                + "<h2>隐私政策</h2><p>本政策说明我们如何收集、使用和保护您的个人信息。</p>"
                + "<p>1. 我们仅在您登录时收集手机号码，用于账号识别。</p>"
                + "<p>2. 您制作的照片只保存在您的设备上，不会上传。</p>"
                + "<p>3. 您可以随时联系客服删除您的账号信息。</p></body></html>";
    }

    private static Map<String, Object> result(int code, String msg, Object... more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        for (int i = 0; i + 1 < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return m;
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            m.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
