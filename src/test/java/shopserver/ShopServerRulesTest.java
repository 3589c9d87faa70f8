// Tests for the stand-in shop server (stubs/shop-server), not for a real backend.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Checks the server's own rules over plain HTTP with a private instance on port 0, started once
 * for the class and stopped after it.
 */
public class ShopServerRulesTest {
    /**
     * Passwords are sent as ShopServer.md5 of the plain text, for register and login alike.
     */
    static final String PWD = ShopServer.md5("secret1");
    static ShopServer server;

    @BeforeClass
    public static void startServer() { server = ShopServer.start(0); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    // parameters go in the query string, as Retrofit's @QueryMap sends them
    static JsonObject call(String method, String path, String... kv) throws Exception {
        // Keys and values must come in pairs; only values are URL-encoded.
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/niuqipeiservice/" + path + q).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            // The whole body is parsed as one JSON object.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * As these tests use it, 0 means success and 3 an unknown or missing token.
     */
    static int status(JsonObject r) { return r.get("status").getAsInt(); }

    /**
     * Issues a code, reads it back with server.lastCode, registers with it and returns the
     * access_token of the new account.
     */
    static String register(String mobile) throws Exception {
        assertEquals(0, status(call("POST", "common/sms/verifycode", "mobileNo", mobile, "type", "0")));
        JsonObject r = call("POST", "app/user/register", "mobileNo", mobile, "password", PWD, "verifyCode", server.lastCode(mobile));
        assertEquals(0, status(r));
        return r.getAsJsonObject("data").get("access_token").getAsString();
    }

    @Test
    public void unknownTokenAnswersStatus3() throws Exception {
        assertEquals(3, status(call("GET", "app/user/info", "token", "no-such-token")));
        assertEquals(3, status(call("GET", "app/car/brands", "token", "no-such-token")));
        // A call with no token at all is answered like an unknown token.
        assertEquals(3, status(call("GET", "app/order/ptlist", "type", "1")));
    }

    @Test
    public void registerNeedsTheIssuedCodeThenPasswordLoginWorks() throws Exception {
        String mobile = "13700000001";
        assertEquals(0, status(call("POST", "common/sms/verifycode", "mobileNo", mobile, "type", "0")));
        String code = server.lastCode(mobile);
        // Picks a six-digit code that surely differs from the issued one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(0, status(call("POST", "app/user/register", "mobileNo", mobile, "password", PWD, "verifyCode", wrong)));
        assertEquals(0, status(call("POST", "app/user/register", "mobileNo", mobile, "password", PWD, "verifyCode", code)));

        // Type 1 logs in by password; a wrong hash must be refused.
        assertNotEquals(0, status(call("POST", "app/user/login", "mobileNo", mobile, "type", "1", "password", ShopServer.md5("nope"))));
        JsonObject ok = call("POST", "app/user/login", "mobileNo", mobile, "type", "1", "password", PWD);
        assertEquals(0, status(ok));
        String token = ok.getAsJsonObject("data").get("access_token").getAsString();
        assertEquals(0, status(call("POST", "app/user/logout", "token", token)));
        // After logout the same token is unknown again.
        assertEquals(3, status(call("GET", "app/user/info", "token", token)));
    }

    @Test
    public void orderTotalComesFromPricesCouponAndCredits() throws Exception {
        String t = register("13700000002");
        // The address is added without any region fields and is still accepted.
        int addressId = call("POST", "app/address/add", "token", t, "name", "张三", "phone", "13700000002",
                "address", "科技园路1号").getAsJsonObject("data").get("id").getAsInt();
        // The modify answer is the cart itself; its rows give the price as the sum of sale_price
        // times num and the ids as a JSON array such as [a,b].
        JsonArray cart = call("POST", "app/shoppingcart/modify", "token", t,
                "carts", "[{\"product_id\":3,\"num\":2},{\"product_id\":13,\"num\":1}]").getAsJsonArray("data");
        double price = 0;
        StringBuilder ids = new StringBuilder();
        for (var e : cart) {
            JsonObject row = e.getAsJsonObject();
            price += row.get("sale_price").getAsDouble() * row.get("num").getAsInt();
            ids.append(ids.length() == 0 ? "[" : ",").append(row.get("id"));
        }
        assertEquals(2, cart.size());
        String cartIds = ids + "]";
        JsonObject coupon = null;
        // Keeps the last coupon in the list whose threshold is below the cart price.
        for (var e : call("GET", "app/coupon/list", "token", t).getAsJsonObject("data").getAsJsonArray("items"))
            if (e.getAsJsonObject().get("threshold").getAsInt() < price) coupon = e.getAsJsonObject();
        int score = call("GET", "app/user/info", "token", t).getAsJsonObject("data").get("score").getAsInt();
        assertTrue(coupon != null && score > 0);

        JsonObject order = call("POST", "app/order/addpt", "token", t, "addressId", "" + addressId, "cartIds", cartIds,
                "couponId", coupon.get("id").getAsString(), "score", "" + score, "invoiceTitle", "");
        assertEquals(order.toString(), 0, status(order));
        // Score counts 100 points per unit of money: for a cart of 300, a coupon worth 20 and 500
        // points, 300 + 10 - 20 - 5 = 285.
        double expected = price + 10 - coupon.get("worth").getAsInt() - score / 100.0;
        assertEquals(expected, order.getAsJsonObject("data").get("price").getAsDouble(), 0.001);
        String no = order.getAsJsonObject("data").get("order_no").getAsString();
        assertEquals(expected, call("GET", "app/order/ptinfo", "token", t, "orderNo", no)
                .getAsJsonObject("data").get("pay_price").getAsDouble(), 0.001);
        // Placing the order empties the cart and spends every credit.
        assertEquals(0, call("GET", "app/shoppingcart/list", "token", t).getAsJsonArray("data").size());
        assertEquals(0, call("GET", "app/user/info", "token", t).getAsJsonObject("data").get("score").getAsInt());
        // the same coupon cannot be used twice
        call("POST", "app/shoppingcart/modify", "token", t, "carts", "[{\"product_id\":3,\"num\":1}]");
        // A new cart item is ordered with the same coupon, and the order must be refused.
        assertNotEquals(0, status(call("POST", "app/order/addpt", "token", t, "addressId", "" + addressId,
                "cartIds", "[3]", "couponId", coupon.get("id").getAsString())));
    }
}
