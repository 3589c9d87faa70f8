// Stand-in shop server: a small local replacement for the app's real backend, for development and
// tests only. It answers the endpoints of com.prilaza.store.http.StoreInterface from an in-memory
// store seeded from /shop-data.json; every instance keeps its own state.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    static final String PREFIX = "/niuqipeiservice/";
    static final long CODE_TTL = 600;
    static final String SIGN_KEY = "standin-wechat-key";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A refused request: its status and msg go back in the HttpResult. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    static class Car { int id, pid, level, sort, hot; String name, spell, descr, img; Car parent; }
    static class Prod { int id, stock, sales, type; boolean maint; double price; long addTime;
        String name, img, info; List<String> imgs, fit; List<String[]> params = new ArrayList<>(); }
    static class User { int id, carId, score; String mobile, pwd, name = ""; long addTime; }
    static class Addr { int id, userId, isDefault; long addTime;
        String provId, cityId, areaId, provName, cityName, areaName, name, phone, address, remark = ""; }
    static class CartRow { int id, userId, productId, num; long addTime; }
    static class Collect { int id, userId, productId; long addTime; }
    static class Coupon { int id, userId, worth, threshold, status; String name, descr; long active, expire, addTime, useTime; }
    static class Credit { int id, userId, type, change; String remark; long addTime; }
    static class Line { int id, productId, num; String name, img; double price; }
    static class Order { int id, userId, status, payType, score, couponId, couponWorth; String no, invoice = "";
        double price, fee, pay, discount; long addTime; List<Line> items = new ArrayList<>(); Addr addr; }
    static class Bg { int id, userId, status; String no, src, remark; long addTime; Addr addr; }
    static class Code { String code; int type; long time; }

    private final HttpServer http;
    private final byte[] placeholder;
    private final SecureRandom rnd = new SecureRandom();
    private int seq = 1000;
    private String base;

    private final Map<Integer, Car> cars = new LinkedHashMap<>();
    private final Map<String, Integer> vins = new HashMap<>();
    private final Map<Integer, Prod> prods = new LinkedHashMap<>();
    private final JsonArray floors, banners, couponTemplates;
    private final List<String> hot = new ArrayList<>(), assist = new ArrayList<>();
    private final double deliverFee;
    private final int signupScore;
    private final String payInfo;

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Long> forgetChecked = new HashMap<>();
    private final List<Addr> addrs = new ArrayList<>();
    private final List<CartRow> cart = new ArrayList<>();
    private final List<Collect> collects = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Credit> credits = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Bg> bgs = new ArrayList<>();
    private final List<String[]> advice = new ArrayList<>();

    // ---------------------------------------------------------------- public API

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The last verify code issued for this mobile (any type), or null. */
    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    public static void main(String[] args) {
        ShopServer s = start(Integer.parseInt(System.getProperty("shop.port", "9002")));
        System.out.println("shop server on " + s.url());
    }

    // ---------------------------------------------------------------- seed data

    private ShopServer(int port) throws IOException {
        JsonObject d;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json");
             InputStream png = ShopServer.class.getResourceAsStream("/placeholder.png")) {
            if (in == null || png == null) throw new IOException("shop-data.json or placeholder.png missing from the class path");
            d = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            placeholder = png.readAllBytes();
        }
        deliverFee = d.get("deliverFee").getAsDouble();
        signupScore = d.get("signupScore").getAsInt();
        payInfo = str(d, "payInfo");
        addCars(d.getAsJsonArray("brands"), null, 1);
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("vins").entrySet())
            vins.put(e.getKey().toUpperCase(), carByDescr(e.getValue().getAsString()).id);
        long now = now();
        for (JsonElement e : d.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Prod p = new Prod();
            p.id = o.get("id").getAsInt();
            p.name = str(o, "n");
            p.price = o.get("p").getAsDouble();
            p.stock = num(o, "st");
            p.sales = num(o, "sa");
            p.maint = num(o, "m") == 1;
            p.img = str(o, "img");
            p.imgs = o.has("imgs") ? strs(o.getAsJsonArray("imgs")) : List.of(p.img);
            p.fit = o.has("fit") ? strs(o.getAsJsonArray("fit")) : List.of();
            p.info = str(o, "info");
            p.type = p.info.isEmpty() ? 1 : 2;
            p.addTime = now - 86400L * (100 - p.id);
            if (o.has("par")) for (JsonElement kv : o.getAsJsonArray("par"))
                p.params.add(new String[]{kv.getAsJsonArray().get(0).getAsString(), kv.getAsJsonArray().get(1).getAsString()});
            prods.put(p.id, p);
        }
        floors = d.getAsJsonArray("floors");
        banners = d.getAsJsonArray("banners");
        couponTemplates = d.getAsJsonArray("coupons");
        hot.addAll(strs(d.getAsJsonArray("hot")));
        assist.addAll(strs(d.getAsJsonArray("assist")));
        for (JsonElement e : d.getAsJsonArray("users")) seedUser(e.getAsJsonObject());

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void addCars(JsonArray list, Car parent, int level) {
        int sort = 0;
        for (JsonElement e : list) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            Car c = new Car();
            c.id = cars.size() + 1;
            c.parent = parent;
            c.pid = parent == null ? 0 : parent.id;
            c.level = level;
            c.sort = ++sort;
            c.name = o == null ? e.getAsString() : str(o, "n");
            c.spell = o == null ? "" : str(o, "s");
            c.hot = o == null ? 0 : num(o, "hot");
            c.img = o != null && o.has("img") ? str(o, "img") : parent.img;
            c.descr = parent == null ? c.name : parent.descr + " " + c.name;
            cars.put(c.id, c);
            if (o != null && o.has("c")) addCars(o.getAsJsonArray("c"), c, level + 1);
        }
    }

    private Car carByDescr(String descr) {
        for (Car c : cars.values()) if (c.level == 5 && c.descr.equals(descr)) return c;
        throw new IllegalStateException("no level-5 car " + descr);
    }

    private void seedUser(JsonObject o) {
        User u = newUser(str(o, "mobile"), str(o, "pwd"));
        u.name = str(o, "name");
        if (o.has("car")) u.carId = carByDescr(str(o, "car")).id;
        if (o.has("score")) addCredit(u, o.get("score").getAsInt() - u.score, "活动赠送积分");
        if (o.has("addr")) {
            JsonObject a = o.getAsJsonObject("addr");
            Addr ad = new Addr();
            ad.id = next(); ad.userId = u.id; ad.isDefault = 1; ad.addTime = now();
            ad.name = str(a, "name"); ad.phone = str(a, "phone"); ad.address = str(a, "address");
            ad.provId = str(a, "provId"); ad.cityId = str(a, "cityId"); ad.areaId = str(a, "areaId");
            ad.provName = str(a, "prov"); ad.cityName = str(a, "city"); ad.areaName = str(a, "area");
            addrs.add(ad);
            if (o.has("orders")) for (JsonElement e : o.getAsJsonArray("orders")) {
                JsonObject so = e.getAsJsonObject();
                Order r = newOrder(u, ad);
                for (JsonElement it : so.getAsJsonArray("items")) {
                    Prod p = prods.get(it.getAsJsonArray().get(0).getAsInt());
                    r.items.add(line(p, it.getAsJsonArray().get(1).getAsInt()));
                }
                r.price = round2(r.items.stream().mapToDouble(l -> l.price * l.num).sum());
                r.pay = round2(r.price + r.fee);
                r.status = num(so, "status");
                r.payType = num(so, "payType");
                r.addTime -= 86400L * 3;
            }
            if (o.has("bgs")) for (JsonElement e : o.getAsJsonArray("bgs")) {
                JsonObject sb = e.getAsJsonObject();
                Bg b = newBg(u, ad, str(sb, "remark"), GSON.toJson(strs(sb.getAsJsonArray("src"))));
                b.status = num(sb, "status");
                b.addTime -= 86400L;
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            Map<String, Object> res;
            int code = 200;
            try {
                if (!path.startsWith(PREFIX)) throw new Fail(404, "接口不存在");
                Map<String, String> q = params(ex);
                String host = ex.getRequestHeaders().getFirst("Host");
                Object data;
                synchronized (this) {
                    base = host == null || host.isEmpty() ? url() : "http://" + host;
                    data = route(path.substring(PREFIX.length()), q);
                }
                res = result(0, "成功", data);
            } catch (Fail f) {
                if (f.status == 404) code = 404;
                res = result(f.status, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = result(1, "服务器内部错误", null);
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(res).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> result(int status, String msg, Object data) {
        return m("status", status, "msg", msg, "data", data);
    }

    /** Query parameters, then form (or flat JSON) body parameters for POST. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                q.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else form(body, q);
        return q;
    }

    private static void form(String raw, Map<String, String> q) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8);
            if (!k.isEmpty()) q.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private Object route(String p, Map<String, String> q) {
        String t = token(q);
        if (!t.isEmpty() && !tokens.containsKey(t)) throw expired();
        return switch (p) {
            case "common/sms/verifycode" -> verifyCode(q);
            case "app/user/register" -> register(q);
            case "app/user/login" -> login(q);
            case "app/user/forgetpwd" -> forget(q);
            case "app/user/updateforgetpwd" -> forgetUpdate(q);
            case "app/user/updatepwd" -> updatePwd(q);
            case "app/user/update" -> updateName(q);
            case "app/user/info" -> userMap(user(q), t);
            case "app/user/logout" -> { user(q); tokens.remove(t); yield null; }
            case "app/user/bindcar" -> bindCar(q);
            case "app/address/add" -> addAddress(q);
            case "app/address/update" -> { fillAddr(addr(q, "id"), q); yield null; }
            case "app/address/delete" -> deleteAddress(q);
            case "app/address/default" -> { setDefault(addr(q, "id")); yield null; }
            case "app/address/list" -> addrsOf(user(q)).stream().map(this::addrMap).collect(Collectors.toList());
            case "app/address/mydefault" -> defaultAddress(user(q));
            case "app/car/brands" -> brands();
            case "app/car/nextlevel" -> nextLevel(q);
            case "app/car/vin" -> carByVin(q);
            case "app/car/search" -> carSearch(q);
            case "app/searchkey/assist" -> assistList(q);
            case "app/searchkey/hot" -> hotList();
            case "app/floor/list" -> floorList();
            case "app/banner/list" -> bannerList();
            case "app/banner/products" -> bannerProducts(q);
            case "app/product/search" -> productSearch(q);
            case "app/product/maintain" -> maintainList(q);
            case "app/product/detail" -> productDetail(q);
            case "app/collect/add" -> addCollect(q);
            case "app/collect/cancel" -> cancelCollect(q);
            case "app/collect/list" -> collectList(q);
            case "app/shoppingcart/list" -> cartList(user(q));
            case "app/shoppingcart/modify" -> modifyCart(q);
            case "app/shoppingcart/delete" -> deleteCart(q);
            case "app/order/addpt" -> addOrder(q);
            case "app/order/ptlist" -> orderList(q);
            case "app/order/ptinfo" -> orderDetail(order(q));
            case "app/order/cancel" -> cancelOrder(q);
            case "app/pay/dopay" -> doPay(q);
            case "app/pay/wx/prepayid" -> wechatSign(q);
            case "app/order/addbg" -> addBg(q);
            case "app/order/bglist" -> bgList(q);
            case "app/order/bginfo" -> bgDetail(q);
            case "app/coupon/list" -> couponList(q);
            case "app/scoretransaction/list" -> creditList(q);
            case "app/advice/add" -> addAdvice(q);
            default -> throw new Fail(404, "接口不存在：" + p);
        };
    }

    // ---------------------------------------------------------------- users

    private Object verifyCode(Map<String, String> q) {
        String mobile = mobile(q);
        int type = num(q, "type", 0);
        if (type < 0 || type > 2) throw fail("验证码类型错误");
        User u = byMobile(mobile);
        if (type == 0 && u != null) throw fail("该手机号已注册，请直接登录");
        if (type > 0 && u == null) throw fail("该手机号尚未注册");
        Code c = new Code();
        c.code = String.format("%06d", rnd.nextInt(1000000));
        c.type = type;
        c.time = now();
        codes.put(mobile + "#" + type, c);
        lastCodes.put(mobile, c.code);
        System.out.println("verify code for " + mobile + ": " + c.code);
        return m("code", c.code);
    }

    /** Checks and uses up the code issued to this mobile with this type (0 register, 1 login, 2 forget). */
    private void checkCode(String mobile, int type, String code) {
        if (code.isEmpty()) throw fail("请输入验证码");
        Code c = codes.get(mobile + "#" + type);
        if (c == null) throw fail("请先获取验证码");
        if (now() - c.time > CODE_TTL) {
            codes.remove(mobile + "#" + type);
            throw fail("验证码已过期，请重新获取");
        }
        if (!c.code.equals(code)) throw fail("验证码错误");
        codes.remove(mobile + "#" + type);
    }

    private Object register(Map<String, String> q) {
        String mobile = mobile(q), pwd = pwd(q, "password");
        if (byMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
        checkCode(mobile, 0, str(q, "verifyCode"));
        User u = newUser(mobile, pwd);
        return userMap(u, newToken(u));
    }

    private Object login(Map<String, String> q) {
        String mobile = mobile(q);
        User u = byMobile(mobile);
        int type = num(q, "type", 1);
        if (type == 1) {
            String pwd = pwd(q, "password");
            if (u == null || !u.pwd.equalsIgnoreCase(pwd)) throw fail("手机号或密码错误");
        } else if (type == 2) {
            if (u == null) throw fail("该手机号尚未注册");
            checkCode(mobile, 1, str(q, "verifyCode"));
        } else throw fail("不支持的登录方式");
        return userMap(u, newToken(u));
    }

    private Object forget(Map<String, String> q) {
        String mobile = mobile(q);
        if (byMobile(mobile) == null) throw fail("该手机号尚未注册");
        checkCode(mobile, 2, str(q, "verifyCode"));
        forgetChecked.put(mobile, now());
        return null;
    }

    private Object forgetUpdate(Map<String, String> q) {
        String mobile = mobile(q), pwd = pwd(q, "password");
        User u = byMobile(mobile);
        Long at = forgetChecked.get(mobile);
        if (u == null || at == null || now() - at > CODE_TTL) throw fail("请先通过短信验证码验证");
        forgetChecked.remove(mobile);
        u.pwd = pwd.toLowerCase();
        tokens.values().removeIf(x -> x == u);
        return null;
    }

    private Object updatePwd(Map<String, String> q) {
        User u = user(q);
        String old = str(q, "oldPassword"), pwd = pwd(q, "newPassword");
        if (!u.pwd.equalsIgnoreCase(old)) throw fail("原密码错误");
        u.pwd = pwd.toLowerCase();
        tokens.entrySet().removeIf(e -> e.getValue() == u && !e.getKey().equals(token(q)));
        return null;
    }

    private Object updateName(Map<String, String> q) {
        User u = user(q);
        String name = str(q, "userName").trim();
        if (name.isEmpty()) throw fail("用户名不能为空");
        if (name.length() > 20) throw fail("用户名不能超过20个字");
        u.name = name;
        return null;
    }

    private Object bindCar(Map<String, String> q) {
        User u = user(q);
        Car c = cars.get(num(q, "carId", 0));
        if (c == null) throw fail("车型不存在");
        u.carId = c.id;
        return null;
    }

    private User newUser(String mobile, String pwd) {
        User u = new User();
        u.id = next();
        u.mobile = mobile;
        u.pwd = pwd.toLowerCase();
        u.addTime = now();
        users.add(u);
        for (JsonElement e : couponTemplates) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = next(); c.userId = u.id; c.name = str(o, "n"); c.descr = str(o, "d");
            c.worth = num(o, "w"); c.threshold = num(o, "th");
            c.addTime = c.active = now(); c.expire = c.active + 86400L * num(o, "days");
            coupons.add(c);
        }
        addCredit(u, signupScore, "注册赠送积分");
        return u;
    }

    private String newToken(User u) {
        String t = md5(u.mobile + System.nanoTime() + rnd.nextLong());
        tokens.put(t, u);
        return t;
    }

    private Map<String, Object> userMap(User u, String token) {
        return m("id", u.id, "access_token", token, "car_id", u.carId, "score", u.score,
                "collect_num", collects.stream().filter(c -> c.userId == u.id).count(),
                "coupon_num", coupons.stream().filter(c -> c.userId == u.id && couponStatus(c) == 0).count(),
                "user_name", u.name, "mobile_no", u.mobile, "add_time", u.addTime);
    }

    private void addCredit(User u, int change, String remark) {
        if (change == 0) return;
        Credit c = new Credit();
        c.id = next(); c.userId = u.id; c.type = change > 0 ? 1 : 2; c.change = Math.abs(change);
        c.remark = remark; c.addTime = now();
        credits.add(c);
        u.score += change;
    }

    // ---------------------------------------------------------------- addresses

    private Object addAddress(Map<String, String> q) {
        User u = user(q);
        Addr a = new Addr();
        a.userId = u.id;
        fillAddr(a, q);
        a.id = next();
        a.addTime = now();
        boolean first = addrsOf(u).isEmpty();
        addrs.add(a);
        if (first || num(q, "isDefault", 0) == 1) setDefault(a);
        return m("id", a.id);
    }

    private void fillAddr(Addr a, Map<String, String> q) {
        String name = str(q, "name").trim(), phone = str(q, "phone").trim();
        if (name.isEmpty()) throw fail("收货人姓名不能为空");
        if (phone.isEmpty()) throw fail("联系电话不能为空");
        a.name = name; a.phone = phone;
        a.address = str(q, "address").trim();
        a.provId = str(q, "provId"); a.cityId = str(q, "cityId"); a.areaId = str(q, "areaId");
        a.provName = str(q, "provName"); a.cityName = str(q, "cityName"); a.areaName = str(q, "areaName");
    }

    private Object deleteAddress(Map<String, String> q) {
        Addr a = addr(q, "id");
        addrs.remove(a);
        List<Addr> rest = addrsOf(user(q));
        if (a.isDefault == 1 && !rest.isEmpty()) rest.get(0).isDefault = 1;
        return null;
    }

    private void setDefault(Addr a) {
        for (Addr x : addrs) if (x.userId == a.userId) x.isDefault = x == a ? 1 : 0;
    }

    private Object defaultAddress(User u) {
        List<Addr> list = addrsOf(u);
        return list.stream().filter(a -> a.isDefault == 1).findFirst().or(() -> list.stream().findFirst())
                .map(this::addrMap).orElse(null);
    }

    private List<Addr> addrsOf(User u) {
        return addrs.stream().filter(a -> a.userId == u.id).collect(Collectors.toList());
    }

    /** The caller's address whose id is in the given parameter. */
    private Addr addr(Map<String, String> q, String key) {
        User u = user(q);
        int id = num(q, key, 0);
        if (id <= 0) throw fail("请选择收货地址");
        return addrs.stream().filter(a -> a.id == id && a.userId == u.id).findFirst()
                .orElseThrow(() -> fail("收货地址不存在"));
    }

    private Map<String, Object> addrMap(Addr a) {
        return a == null ? null : m("id", a.id, "user_id", a.userId, "prov_id", a.provId, "city_id", a.cityId,
                "area_id", a.areaId, "prov_name", a.provName, "city_name", a.cityName, "area_name", a.areaName,
                "name", a.name, "phone", a.phone, "address", a.address, "remark", a.remark,
                "is_default", a.isDefault, "add_time", a.addTime);
    }

    // ---------------------------------------------------------------- cars

    private Object brands() {
        List<Map<String, Object>> all = new ArrayList<>(), hotList = new ArrayList<>();
        for (Car c : cars.values()) if (c.level == 1) {
            all.add(carMap(c));
            if (c.hot == 1) hotList.add(carMap(c));
        }
        return m("hot_list", hotList, "normal_list", all);
    }

    private Object nextLevel(Map<String, String> q) {
        Car c = cars.get(num(q, "id", 0));
        if (c == null) throw fail("车型不存在");
        List<Map<String, Object>> list = cars.values().stream().filter(x -> x.pid == c.id)
                .map(this::carMap).collect(Collectors.toList());
        if (list.isEmpty()) throw fail("没有下一级车型");
        return list;
    }

    private Object carByVin(Map<String, String> q) {
        Integer id = vins.get(str(q, "vin").trim().toUpperCase());
        return id == null ? List.of() : List.of(carMap(cars.get(id)));
    }

    private Object carSearch(Map<String, String> q) {
        String key = str(q, "key").trim().toLowerCase();
        if (key.isEmpty()) return List.of();
        return cars.values().stream()
                .filter(c -> c.name.toLowerCase().contains(key) || c.level == 1 && c.spell.startsWith(key))
                .sorted(Comparator.comparingInt((Car c) -> c.level).thenComparingInt(c -> c.id))
                .limit(50).map(this::carMap).collect(Collectors.toList());
    }

    private Map<String, Object> carMap(Car c) {
        return m("id", c.id, "pid", c.pid, "level", c.level, "sort_no", c.sort, "name", c.name, "spell", c.spell,
                "descr", c.descr, "img_src", abs(c.img), "is_hot", c.hot);
    }

    /** True when the product fits the car (or no known car is given, or the product fits all cars). */
    private boolean fits(Prod p, int carId) {
        Car c = cars.get(carId);
        if (c == null || p.fit.isEmpty()) return true;
        for (; c != null; c = c.parent) if (p.fit.contains(c.name)) return true;
        return false;
    }

    // ---------------------------------------------------------------- catalogue

    private Object assistList(Map<String, String> q) {
        String key = str(q, "key").trim().toLowerCase();
        int carId = num(q, "carId", 0);
        if (key.isEmpty()) return List.of();
        List<String> names = assist.stream().filter(n -> n.toLowerCase().contains(key)).collect(Collectors.toList());
        if (names.isEmpty()) prods.values().forEach(p -> names.add(p.name));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : names) {
            if (!n.toLowerCase().contains(key)) continue;
            long num = prods.values().stream().filter(p -> p.name.toLowerCase().contains(n.toLowerCase()) && fits(p, carId)).count();
            if (num > 0 && out.size() < 10) out.add(m("name", n, "num", num));
        }
        return out;
    }

    private Object hotList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < hot.size(); i++) out.add(m("id", i + 1, "keyword", hot.get(i)));
        return out;
    }

    private Object floorList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : floors) {
            JsonObject f = e.getAsJsonObject();
            out.add(m("id", num(f, "id"), "name", str(f, "n"), "type", num(f, "type"), "products", prodList(f.getAsJsonArray("p"))));
        }
        return out;
    }

    private Object bannerList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : banners) out.add(m("id", num(e.getAsJsonObject(), "id"), "img_src", abs(str(e.getAsJsonObject(), "img"))));
        return out;
    }

    private Object bannerProducts(Map<String, String> q) {
        int id = num(q, "bannerId", 0);
        for (JsonElement e : banners)
            if (num(e.getAsJsonObject(), "id") == id) return prodList(e.getAsJsonObject().getAsJsonArray("p"));
        throw fail("活动不存在");
    }

    private List<Map<String, Object>> prodList(JsonArray ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement id : ids) out.add(prodMap(prods.get(id.getAsInt())));
        return out;
    }

    /** sortType 1 sales, 2 price high to low, 3 price low to high; key words must all be in the name. */
    private Object productSearch(Map<String, String> q) {
        String[] words = str(q, "key").trim().toLowerCase().split("\\s+");
        int carId = num(q, "carId", 0), sort = num(q, "sortType", 1);
        Comparator<Prod> cmp = sort == 2 ? Comparator.comparingDouble((Prod p) -> -p.price)
                : sort == 3 ? Comparator.comparingDouble((Prod p) -> p.price) : Comparator.comparingInt((Prod p) -> -p.sales);
        List<Map<String, Object>> list = prods.values().stream()
                .filter(p -> Arrays.stream(words).allMatch(w -> p.name.toLowerCase().contains(w)) && fits(p, carId))
                .sorted(cmp.thenComparingInt(p -> p.id)).map(this::prodMap).collect(Collectors.toList());
        return page(list, q, "items");
    }

    private Object maintainList(Map<String, String> q) {
        int carId = num(q, "carId", 0);
        return page(prods.values().stream().filter(p -> p.maint && fits(p, carId)).map(this::prodMap)
                .collect(Collectors.toList()), q, "items");
    }

    private Object productDetail(Map<String, String> q) {
        Prod p = prod(num(q, "id", 0));
        User u = optUser(q);
        int collectId = u == null ? 0 : collects.stream().filter(c -> c.userId == u.id && c.productId == p.id)
                .mapToInt(c -> c.id).findFirst().orElse(0);
        List<Map<String, Object>> params = new ArrayList<>();
        for (String[] kv : p.params) params.add(m("product_key", kv[0], "product_value", kv[1], "product_id", p.id));
        params.add(m("pay_key", "服务", "pay_value", payInfo, "product_id", 0));
        List<String> imgs = p.imgs.stream().map(this::abs).collect(Collectors.toList());
        return m("id", p.id, "type", p.type, "img_src", GSON.toJson(imgs), "name", p.name, "sale_price", p.price,
                "stock", p.stock, "collect_id", collectId, "mobile_info", p.info, "params", params);
    }

    private Prod prod(int id) {
        Prod p = prods.get(id);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    private Map<String, Object> prodMap(Prod p) {
        return m("id", p.id, "product_id", p.id, "name", p.name, "img_src", abs(p.img), "sale_price", p.price,
                "stock", p.stock, "status", 0, "add_time", p.addTime);
    }

    // ---------------------------------------------------------------- collections

    private Object addCollect(Map<String, String> q) {
        User u = user(q);
        Prod p = prod(num(q, "targetId", 0));
        for (Collect c : collects) if (c.userId == u.id && c.productId == p.id) return m("id", c.id);
        Collect c = new Collect();
        c.id = next(); c.userId = u.id; c.productId = p.id; c.addTime = now();
        collects.add(c);
        return m("id", c.id);
    }

    private Object cancelCollect(Map<String, String> q) {
        User u = user(q);
        int id = num(q, "id", 0), target = num(q, "targetId", 0);
        if (!collects.removeIf(c -> c.userId == u.id && (c.id == id || target > 0 && c.productId == target)))
            throw fail("收藏不存在");
        return null;
    }

    private Object collectList(Map<String, String> q) {
        User u = user(q);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            Collect c = collects.get(i);
            if (c.userId != u.id) continue;
            Map<String, Object> pm = prodMap(prods.get(c.productId));
            pm.put("id", c.id);
            pm.put("add_time", c.addTime);
            list.add(pm);
        }
        return page(list, q, "items");
    }

    // ---------------------------------------------------------------- cart

    private List<Map<String, Object>> cartList(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (CartRow r : cart) if (r.userId == u.id) {
            Map<String, Object> pm = prodMap(prods.get(r.productId));
            pm.put("id", r.id);
            pm.put("num", r.num);
            pm.put("user_id", u.id);
            pm.put("add_time", r.addTime);
            out.add(pm);
        }
        return out;
    }

    /** carts: [{"product_id":P,"num":N}], N the new quantity; 0 or less removes the row. */
    private Object modifyCart(Map<String, String> q) {
        User u = user(q);
        JsonArray list = jsonArray(str(q, "carts"), "购物车数据格式错误");
        Map<Integer, Integer> changes = new LinkedHashMap<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) throw fail("购物车数据格式错误");
            JsonObject o = e.getAsJsonObject();
            Prod p = prod(o.has("product_id") ? num(o, "product_id") : num(o, "productId"));
            int n = num(o, "num");
            if (n > p.stock) throw fail("库存不足：" + p.name);
            changes.put(p.id, n);
        }
        changes.forEach((pid, n) -> {
            CartRow row = cart.stream().filter(r -> r.userId == u.id && r.productId == pid).findFirst().orElse(null);
            if (n <= 0) {
                if (row != null) cart.remove(row);
            } else if (row != null) row.num = n;
            else {
                row = new CartRow();
                row.id = next(); row.userId = u.id; row.productId = pid; row.num = n; row.addTime = now();
                cart.add(row);
            }
        });
        return cartList(u);
    }

    private Object deleteCart(Map<String, String> q) {
        User u = user(q);
        Set<Integer> ids = new HashSet<>(ints(str(q, "productIds"), "商品数据格式错误"));
        cart.removeIf(r -> r.userId == u.id && ids.contains(r.productId));
        return null;
    }

    // ---------------------------------------------------------------- orders

    /**
     * Pays price + deliverFee - coupon worth - score/100, the sum OrderConfirmActivity shows.
     * cartIds holds cart row ids (a product id is also accepted for a row of that product).
     */
    private Object addOrder(Map<String, String> q) {
        User u = user(q);
        Addr a = addr(q, "addressId");
        List<CartRow> rows = new ArrayList<>();
        for (int id : ints(str(q, "cartIds"), "订单商品数据格式错误")) {
            CartRow r = cart.stream().filter(x -> x.userId == u.id && x.id == id).findFirst()
                    .or(() -> cart.stream().filter(x -> x.userId == u.id && x.productId == id).findFirst()).orElse(null);
            if (r != null && !rows.contains(r)) rows.add(r);
        }
        if (rows.isEmpty()) throw fail("购物车中没有所选商品");
        double price = 0;
        for (CartRow r : rows) {
            Prod p = prods.get(r.productId);
            if (r.num > p.stock) throw fail("库存不足：" + p.name);
            price += p.price * r.num;
        }
        price = round2(price);
        Coupon coupon = null;
        int couponId = num(q, "couponId", 0);
        if (couponId > 0) {
            coupon = coupons.stream().filter(c -> c.id == couponId && c.userId == u.id).findFirst()
                    .orElseThrow(() -> fail("优惠券不存在"));
            if (couponStatus(coupon) != 0) throw fail("优惠券已使用或已过期");
            if (!(coupon.threshold < price + deliverFee)) throw fail("订单金额未达到优惠券使用条件");
        }
        int score = num(q, "score", 0);
        if (score < 0) throw fail("积分数量错误");
        if (score > u.score) throw fail("积分不足");
        int worth = coupon == null ? 0 : coupon.worth;
        double pay = round2(price + deliverFee - worth - score / 100.0);
        if (pay < 0) throw fail("抵扣金额超过订单金额");

        Order o = newOrder(u, a);
        o.invoice = str(q, "invoiceTitle");
        o.price = price;
        o.pay = pay;
        o.discount = round2(worth + score / 100.0);
        o.score = score;
        o.couponId = couponId;
        o.couponWorth = worth;
        for (CartRow r : rows) {
            Prod p = prods.get(r.productId);
            o.items.add(line(p, r.num));
            p.stock -= r.num;
            p.sales += r.num;
            cart.remove(r);
        }
        if (coupon != null) { coupon.status = 1; coupon.useTime = now(); }
        addCredit(u, -score, "订单抵扣 " + o.no);
        return m("order_no", o.no, "price", o.pay);
    }

    private Order newOrder(User u, Addr a) {
        Order o = new Order();
        o.id = next(); o.userId = u.id; o.no = "PT" + now() + o.id; o.addTime = now(); o.fee = deliverFee;
        Addr copy = new Addr();
        copy.id = a.id; copy.userId = a.userId; copy.provId = a.provId; copy.cityId = a.cityId; copy.areaId = a.areaId;
        copy.provName = a.provName; copy.cityName = a.cityName; copy.areaName = a.areaName;
        copy.name = a.name; copy.phone = a.phone; copy.address = a.address; copy.addTime = a.addTime;
        o.addr = copy;
        orders.add(o);
        return o;
    }

    private Line line(Prod p, int num) {
        Line l = new Line();
        l.id = next(); l.productId = p.id; l.name = p.name; l.img = p.img; l.price = p.price; l.num = num;
        return l;
    }

    /** type 1 all, 2 unpaid (status 0), 3 undelivered (1), 4 delivered (2); newest first. */
    private Object orderList(Map<String, String> q) {
        User u = user(q);
        int type = num(q, "type", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId != u.id || type >= 2 && type <= 4 && o.status != type - 2) continue;
            list.add(m("id", o.id, "order_no", o.no, "user", o.userId, "deliver_fee", o.fee, "pay_price", o.pay,
                    "discouont", (int) Math.round(o.discount), "status", o.status, "add_time", o.addTime, "items", lines(o)));
        }
        return page(list, q, "orders");
    }

    /** score is the credits' worth in whole yuan, as OrderDetail reads it into an int. */
    private Object orderDetail(Order o) {
        return m("id", o.id, "order_no", o.no, "user_id", o.userId, "price", o.price, "deliver_fee", o.fee,
                "pay_price", o.pay, "discount", o.discount, "status", o.status, "add_time", o.addTime,
                "pay_type", o.payType, "invoice_title", o.invoice, "score", (int) Math.round(o.score / 100.0), "coupon", o.couponWorth,
                "items", lines(o), "address", addrMap(o.addr));
    }

    private List<Map<String, Object>> lines(Order o) {
        return o.items.stream().map(l -> m("id", l.id, "product_id", l.productId, "name", l.name,
                "img_src", abs(l.img), "sale_price", l.price, "num", l.num)).collect(Collectors.toList());
    }

    private Order order(Map<String, String> q) {
        User u = user(q);
        String no = str(q, "orderNo");
        return orders.stream().filter(o -> o.userId == u.id && o.no.equals(no)).findFirst()
                .orElseThrow(() -> fail("订单不存在"));
    }

    private Object cancelOrder(Map<String, String> q) {
        Order o = order(q);
        if (o.status != 0) throw fail(o.status == 11 ? "订单已取消" : "订单已支付，不能取消");
        o.status = 11;
        for (Line l : o.items) {
            Prod p = prods.get(l.productId);
            p.stock += l.num;
            p.sales -= l.num;
        }
        for (Coupon c : coupons) if (c.id == o.couponId) { c.status = 0; c.useTime = 0; }
        addCredit(user(q), o.score, "取消订单退回积分 " + o.no);
        return null;
    }

    /** Records the pay type (1 Alipay, 2 WeChat, 3 UnionPay); the payment itself is the payment service's, which answers unpaid here. */
    private Object doPay(Map<String, String> q) {
        Order o = order(q);
        int type = num(q, "payType", 0);
        if (type < 1 || type > 3) throw fail("不支持的支付方式");
        if (o.status == 11) throw fail("订单已取消");
        if (o.status != 0) throw fail("订单已支付");
        o.payType = type;
        return null;
    }

    private Object wechatSign(Map<String, String> q) {
        Order o = order(q);
        if (o.status == 11) throw fail("订单已取消");
        Map<String, Object> s = new TreeMap<>();
        s.put("appid", "wx_standin_appid");
        s.put("noncestr", md5(o.no + System.nanoTime()).substring(0, 16));
        s.put("package", "Sign=WXPay");
        s.put("partnerid", "1900000109");
        s.put("prepayid", "wx" + md5(o.no + o.pay).substring(0, 24));
        s.put("timestamp", String.valueOf(now()));
        String plain = s.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        s.put("sign", md5(plain + "&key=" + SIGN_KEY).toUpperCase());
        return s;
    }

    // ---------------------------------------------------------------- procurement

    private Object addBg(Map<String, String> q) {
        User u = user(q);
        Addr a = addr(q, q.containsKey("address_id") ? "address_id" : "addressId");
        String remark = str(q, q.containsKey("user_remark") ? "user_remark" : "userRemark").trim();
        String src = str(q, q.containsKey("bg_src") ? "bg_src" : "bgSrc").trim();
        List<String> pics = src.isEmpty() ? List.of() : texts(src, "图片数据格式错误");
        if (pics.isEmpty() && remark.isEmpty()) throw fail("请上传配件图片或填写需求说明");
        Bg b = newBg(u, a, remark, GSON.toJson(pics));
        return m("order_no", b.no, "price", 0.0);
    }

    private Bg newBg(User u, Addr a, String remark, String src) {
        Bg b = new Bg();
        b.id = next(); b.userId = u.id; b.no = "BG" + now() + b.id; b.addTime = now();
        b.remark = remark; b.src = src; b.addr = a;
        bgs.add(b);
        return b;
    }

    /** type 0/1 all, 2 pending (status 0), 3 quoted (1), 4 finished (2); newest first. */
    private Object bgList(Map<String, String> q) {
        User u = user(q);
        int type = num(q, "type", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = bgs.size() - 1; i >= 0; i--) {
            Bg b = bgs.get(i);
            if (b.userId != u.id || type >= 2 && b.status != type - 2) continue;
            list.add(bgMap(b));
        }
        return page(list, q, "orders");
    }

    private Object bgDetail(Map<String, String> q) {
        User u = user(q);
        String no = str(q, "orderNo");
        Bg b = bgs.stream().filter(x -> x.userId == u.id && x.no.equals(no)).findFirst()
                .orElseThrow(() -> fail("采购单不存在"));
        Map<String, Object> out = bgMap(b);
        out.put("address", addrMap(b.addr));
        return out;
    }

    private Map<String, Object> bgMap(Bg b) {
        List<String> pics = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(b.src).getAsJsonArray()) pics.add(abs(e.getAsString()));
        return m("id", b.id, "status", b.status, "order_no", b.no, "user_id", b.userId, "add_time", b.addTime,
                "bg_src", GSON.toJson(pics), "user_remark", b.remark);
    }

    // ---------------------------------------------------------------- coupons, credits, advice

    private int couponStatus(Coupon c) {
        return c.status == 0 && c.expire < now() ? 2 : c.status;
    }

    /** Optional status: 0 unused, 1 used, 2 expired. Unused first, then newest. */
    private Object couponList(Map<String, String> q) {
        User u = user(q);
        int status = q.containsKey("status") ? num(q, "status", -1) : -1;
        List<Map<String, Object>> list = coupons.stream()
                .filter(c -> c.userId == u.id && (status < 0 || couponStatus(c) == status))
                .sorted(Comparator.comparingInt((Coupon c) -> couponStatus(c) == 0 ? 0 : 1).thenComparingInt(c -> -c.id))
                .map(c -> m("id", c.id, "user_id", c.userId, "name", c.name, "type", 1, "worth", c.worth,
                        "threshold", c.threshold, "active_date", c.active, "expire_date", c.expire,
                        "add_time", c.addTime, "use_time", c.useTime, "descr", c.descr, "status", couponStatus(c)))
                .collect(Collectors.toList());
        return page(list, q, "items");
    }

    private Object creditList(Map<String, String> q) {
        User u = user(q);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = credits.size() - 1; i >= 0; i--) {
            Credit c = credits.get(i);
            if (c.userId == u.id) list.add(m("id", c.id, "user_id", c.userId, "type", c.type,
                    "remark", c.remark, "change_num", c.change, "add_time", c.addTime));
        }
        return page(list, q, "items");
    }

    private Object addAdvice(Map<String, String> q) {
        User u = optUser(q);
        String content = str(q, "content").trim();
        if (content.isEmpty()) throw fail("反馈内容不能为空");
        advice.add(new String[]{u == null ? "" : u.mobile, content});
        System.out.println("advice from " + (u == null ? "guest" : u.mobile) + ": " + content);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static String token(Map<String, String> q) {
        return q.getOrDefault("token", q.getOrDefault("access_token", "")).trim();
    }

    private static Fail expired() { return new Fail(3, "登录已过期，请重新登录"); }

    /** The signed-in user; status 3 when the token is missing or unknown. */
    private User user(Map<String, String> q) {
        User u = tokens.get(token(q));
        if (u == null) throw expired();
        return u;
    }

    private User optUser(Map<String, String> q) { return token(q).isEmpty() ? null : user(q); }

    private User byMobile(String mobile) {
        return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private static String mobile(Map<String, String> q) {
        String m = str(q, "mobileNo").trim();
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private static String pwd(Map<String, String> q, String key) {
        String p = str(q, key).trim();
        if (p.isEmpty()) throw fail("请输入密码");
        return p;
    }

    private Map<String, Object> page(List<?> all, Map<String, String> q, String key) {
        int n = Math.max(1, num(q, "pageNum", 1)), size = num(q, "pageSize", 20);
        if (size < 1 || size > 100) size = 20;
        int from = (int) Math.min(all.size(), (long) (n - 1) * size), to = Math.min(all.size(), from + size);
        return m("total_count", all.size(), key, new ArrayList<>(all.subList(from, to)));
    }

    private JsonArray jsonArray(String s, String msg) {
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        throw fail(msg);
    }

    private List<Integer> ints(String s, String msg) {
        try {
            List<Integer> out = new ArrayList<>();
            for (JsonElement e : jsonArray(s, msg)) out.add(e.getAsInt());
            return out;
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            throw fail(msg);
        }
    }

    private List<String> texts(String s, String msg) {
        try {
            return strs(jsonArray(s, msg));
        } catch (IllegalStateException | UnsupportedOperationException e) {
            throw fail(msg);
        }
    }

    /** Data picture paths ("img/...") made absolute on this server; other paths are left as sent. */
    private String abs(String rel) {
        if (rel == null || !(rel.startsWith("img/") || rel.startsWith("/img/"))) return rel;
        return base + (rel.startsWith("/") ? rel : "/" + rel);
    }

    private int next() { return ++seq; }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static double round2(double v) { return Math.round(v * 100) / 100.0; }

    private static Fail fail(String msg) { return new Fail(1, msg); }

    private static String str(Map<String, String> q, String k) { return q.getOrDefault(k, ""); }

    private static int num(Map<String, String> q, String k, int def) {
        String v = q.getOrDefault(k, "").trim();
        if (v.isEmpty()) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + k);
        }
    }

    private static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private static int num(JsonObject o, String k) {
        try {
            return o.has(k) ? o.get(k).getAsInt() : 0;
        } catch (RuntimeException e) {
            throw fail("参数错误：" + k);
        }
    }

    private static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
