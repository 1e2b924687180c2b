/*
 * Stand-in for the shop's server (the real one cannot be had): a small HTTP server on this machine that serves every
 * endpoint of the app's I*Service interfaces. It loads stubs/server/shop.json (system property shop.data) at start,
 * keeps its state in memory and computes each answer from both, in the envelope {"code":0,"message":"","data":...}.
 * Test users: 13800000001 / 123456 (main user, 金卡会员, with members, orders and like-buys),
 * 13800000002 / 123456 (普通会员). Images are plain one-colour PNGs it serves at /img/<name>.png[?c=RRGGBB].
 * Run: java shopserver.ShopServer [port] (or -Dshop.port; default 8900).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Keeps every piece of server state in one instance. mData holds the loaded JSON, and orders,
 * like-buys and user flags change it in place; the maps below index it or add state that the file
 * lacks. No executor is set on the HttpServer, so handle runs on the thread that start() creates,
 * one request at a time, and none of these maps is synchronised.
 */
public class ShopServer {
    /**
     * serializeNulls keeps null fields in the envelope (for example "data":null on a refusal).
     * disableHtmlEscaping leaves the <, > and & of the HTML page content unescaped.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Indexed by an order's numeric status (0 to 8). A status outside that range throws
     * ArrayIndexOutOfBoundsException in orderRow or orderOut, and handle answers that with code
     * 500.
     */
    private static final String[] STATUS = {"已取消", "待付款", "待发货", "待收货", "已完成", "退款中", "退货中", "已退款", "已退货"};
    /** action -> the statuses it is allowed in, then (last digit) the status it leads to. */
    private static final Map<String, String> ACTIONS = new HashMap<>();

    static {
        // Each entry is "name digits". All digits but the last are the statuses the action
        // accepts, and the last is the new status. For example, "applyRefundGoods 346" is allowed
        // in status 3 or 4 and leads to 6, and "cancel 10" is allowed only in status 1 and leads
        // to 0.
        for (String a : ("cancel 10,pay 11,ship 23,finish 34,applyRefundMoney 25,applyRefundGoods 346,cancelRefundMoney 52,"
                + "cancelRefundGoods 63,agreeRefundMoney 57,agreeRefundGoods 68,receiveRefundGoods 68,addRefundExpress 66").split(","))
            ACTIONS.put(a.split(" ")[0], a.split(" ")[1]);
    }

    /**
     * Bound in the constructor only after the data and routes are ready, so no request reaches
     * half-built maps.
     */
    private final HttpServer mServer;
    private final JsonObject mData;
    /**
     * Path without leading slashes, to the route that answers it. Paths under order/action/ are
     * not in this map; handle sends them to orderAction.
     */
    private final Map<String, Route> mRoutes = new HashMap<>();
    /**
     * Maps a token to a user id. Nothing here removes entries, so each login adds a token and
     * earlier tokens keep working while the server runs.
     */
    private final Map<String, String> mTokens = new HashMap<>();
    /**
     * Holds the same JsonObject instances as mData's users array, so a change made through
     * Req.user() (such as useQuantity or newUser) also shows through list("users").
     */
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, JsonObject> mProducts = new LinkedHashMap<>();
    /**
     * SKU objects from the products' skus arrays. load adds copied product fields to them, and
     * orders later change their stock and sales in place.
     */
    private final Map<String, JsonObject> mSkus = new LinkedHashMap<>();
    /**
     * Keyed by activityRelationId. Being a TreeMap, it makes likeBuy/products list relations in
     * the string order of their ids, not in file order.
     */
    private final Map<String, JsonObject> mRelations = new TreeMap<>();
    /**
     * User id to favourite SKU ids, in the order they were last added.
     */
    private final Map<String, LinkedHashSet<String>> mFavs = new HashMap<>();
    /**
     * User id to viewed SKU ids, most recent first, with no repeats.
     */
    private final Map<String, LinkedList<String>> mHistory = new HashMap<>();
    /**
     * User id to SKU id and quantity, in the order each SKU first entered the cart.
     */
    private final Map<String, LinkedHashMap<String, Integer>> mCarts = new HashMap<>();
    /**
     * PNG bytes cached per image path plus colour, so each picture is encoded once.
     */
    private final Map<String, byte[]> mImages = new HashMap<>();
    /**
     * One counter shared by order codes, like-buy codes and group codes. Each new order or
     * like-buy takes the next number after 3000.
     */
    private int mSeq = 3000;

    /**
     * Returns whatever GSON can serialise. handle wraps it as "data" in the envelope.
     */
    interface Route {
        Object run(Req r);
    }

    /** A refused request: answered with this code and message. */
    static class Fail extends RuntimeException {
        /**
         * Becomes the envelope's "code". A refusal from fail uses 1, a missing login 401, and an
         * unknown path 404.
         */
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Returned rather than thrown so that callers can write "throw fail(...)" inside lambdas.
     */
    Fail fail(String message) {
        return new Fail(1, message);
    }

    /** One request: its parameters (query, form or JSON body) and the token's user. */
    class Req {
        /**
         * Parameters merged by handle from the query, then the body. handle also adds the request
         * path under the key " path" and a known token under "token".
         */
        final Map<String, String> p = new HashMap<>();
        /**
         * Null for anonymous requests, and also when the token header is unknown.
         */
        JsonObject mUser;

        String s(String k) {
            return p.get(k);
        }

        int i(String k, int def) {
            String v = p.get(k);
            // A missing or empty value gives def. A non-numeric value throws
            // NumberFormatException, which handle reports as code 500.
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        JsonObject user() {
            // Any route that calls user(), id() or r.user() refuses anonymous callers with 401.
            if (mUser == null) throw new Fail(401, "请先登录");
            return mUser;
        }

        String uid() {
            // Gives null instead of refusing, for routes that also answer anonymous callers.
            return mUser == null ? null : str(mUser, "id");
        }

        String id() {
            return str(user(), "id");
        }
    }

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, then the shop.port property, then 8900. A
        // non-numeric value stops start-up with NumberFormatException.
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8900"));
        // Prints the port actually bound, which differs from the request when port 0 lets the
        // system choose.
        System.out.println("shop server on port " + start(port).getPort());
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public void stop() {
        // A delay of 0 stops without waiting for exchanges still in progress.
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    private ShopServer(int port) throws IOException {
        // The shop.data property lets a test point the server at an edited copy of the data.
        try (InputStream in = new FileInputStream(System.getProperty("shop.data", "stubs/server/shop.json"))) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Must run before load, because load and the routes copy and compare the date strings this
        // rewrites.
        relativeTimes(mData);
        load();
        routes();
        mServer = HttpServer.create(new InetSocketAddress(port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    private static final Pattern NOW = Pattern.compile("now([+-]\\d+)([mhd])");

    /** Strings like "now-2d" / "now+5h" / "now-10m" become dates relative to the start. */
    private void relativeTimes(JsonElement e) {
        // Only values of object members are rewritten. A "now-2d" string sitting directly in an
        // array stays unchanged, because an array element that is a primitive is neither an array
        // nor an object.
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) relativeTimes(x);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                Matcher m = v.isJsonPrimitive() ? NOW.matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    // With m for minutes, h for hours and d for days, "now-2d" becomes the start
                    // time minus 2 × 86400000 ms, formatted by date in the local time zone.
                    long unit = m.group(2).equals("m") ? 60000L : m.group(2).equals("h") ? 3600000L : 86400000L;
                    en.setValue(new JsonPrimitive(date(System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit)));
                } else {
                    relativeTimes(v);
                }
            }
        }
    }

    private void load() {
        // Users without their own headImage get a generated avatar path, which handle serves as a
        // one-colour PNG.
        for (JsonObject u : list("users")) {
            if (!u.has("headImage")) u.addProperty("headImage", "/img/avatar_" + str(u, "id") + ".png");
            mUsers.put(str(u, "id"), u);
        }
        for (JsonObject p : list("products")) {
            // c is the product's hex colour. It is appended as ?c= to every generated image path
            // of the product's SKUs, so all of them share one colour.
            String c = str(p, "c");
            mProducts.put(str(p, "productId"), p);
            Map<String, String> values = new HashMap<>();
            // Maps every property value id of the product to its text, for building the SKU
            // property strings below.
            for (JsonObject prop : objs(p.getAsJsonArray("properties")))
                for (JsonObject v : objs(prop.getAsJsonArray("values"))) values.put(str(v, "id"), str(v, "value"));
            for (JsonObject k : objs(p.getAsJsonArray("skus"))) {
                String id = str(k, "skuId");
                k.addProperty("productId", str(p, "productId"));
                k.addProperty("storeId", str(p, "storeId"));
                k.addProperty("name", str(p, "name"));
                // Each SKU copies the product's fields, so routes that only receive a skuId can
                // still name and group the item.
                k.addProperty("extType", num(p, "extType"));
                if (!k.has("status")) k.addProperty("status", 1);
                StringBuilder props = new StringBuilder();
                // Texts follow the order of the ids in pvIds, joined by spaces. For example, pvIds
                // "11,21" with the values Red and L gives "Red L".
                for (String v : str(k, "pvIds").split(",")) props.append(props.length() > 0 ? " " : "").append(values.get(v));
                k.addProperty("properties", props.toString());
                JsonArray images = new JsonArray();
                for (int i = 1; i <= 3; i++) images.add("/img/" + id + "_" + i + ".png?c=" + c);
                if (!k.has("images")) k.add("images", images); // "images": null gives a SKU without its own
                // thumb always takes the first generated path, even when the SKU brings its own
                // images.
                k.addProperty("thumb", images.get(0).getAsString());
                if (p.has("tags")) k.add("tags", p.get("tags"));
                mSkus.put(id, k);
            }
            // Each product needs at least one SKU; the first one supplies the product's thumb and
            // images.
            JsonObject first = p.getAsJsonArray("skus").get(0).getAsJsonObject();
            p.addProperty("thumb", str(first, "thumb"));
            p.add("images", first.get("images"));
            if (p.has("collectLikeInfo")) {
                // Each relation records its productId, so activity() and likeBuy routes can get
                // from the relation back to the product.
                for (JsonObject rel : objs(p.getAsJsonObject("collectLikeInfo").getAsJsonArray("relation"))) {
                    rel.addProperty("productId", str(p, "productId"));
                    mRelations.put(str(rel, "activityRelationId"), rel);
                }
            }
        }
    }

    /**
     * A second registration of the same path replaces the first.
     */
    private void on(String path, Route route) {
        mRoutes.put(path, route);
    }

    private void routes() {
        // user
        on("user/login", r -> {
            // Matched by phone on the users array. The password "123456" of the test users is
            // compared as plain text.
            JsonObject u = find(list("users"), x -> str(x, "phone").equals(r.s("phone")));
            if (u == null) throw fail("该手机号未注册");
            if (!u.has("password") || !str(u, "password").equals(r.s("password"))) throw fail("密码错误");
            // A random UUID with its dashes removed: 32 hex characters, sent back as the token.
            String token = UUID.randomUUID().toString().replace("-", "");
            mTokens.put(token, str(u, "id"));
            return userOut(u, token);
        });
        // The token echoed back is the one handle stored in the parameters for a known token.
        on("user/info", r -> userOut(r.user(), r.s("token")));
        on("user/myStatus", r -> r.user().has("myStatus") ? r.user().get("myStatus") : obj());
        on("user/addressList", r -> addresses(r.id()));
        on("user/vipTypeInfo", r -> mData.get("vipTypes"));
        on("user/memberLevel", r -> mData.get("levels"));
        on("user/countFamilyList", r -> {
            // Members cover up to three levels below the caller. Those with sharingType true count
            // as direct, and the rest as sharing.
            Set<String> all = members(r.user()).keySet();
            int direct = filter(list("users"), u -> all.contains(str(u, "id")) && bool(u, "sharingType")).size();
            return obj("directlyCount", direct, "sharingCount", all.size() - direct);
        });
        // level here is the member type chosen from user/vipTypeInfo (99 = all)
        on("user/familyList", r -> {
            // A missing sharingType parses as false.
            boolean sharing = Boolean.parseBoolean(r.s("sharingType"));
            int type = r.i("level", 99);
            List<JsonElement> out = new ArrayList<>();
            for (Map.Entry<String, Integer> m : members(r.user()).entrySet()) {
                JsonObject u = mUsers.get(m.getKey());
                if (bool(u, "sharingType") == sharing
                        && (type == 99 || num(u, "memberType") == type)) out.add(memberOut(u, m.getValue()));
            }
            return page(out, r, "datas");
        });
        on("user/newFamilyList", r -> {
            // level filters on depth (1 to 3) and memberType on member type, with 99 meaning no
            // filter. activityType picks a test from the activity array below.
            int level = r.i("level", 99), type = r.i("memberType", 99), aType = r.i("activityType", 0);
            // With no activityDay, every time limit is Integer.MAX_VALUE, so the within-the-limit
            // tests pass for everyone.
            int day = r.i("activityDay", Integer.MAX_VALUE);
            String name = r.s("searchName");
            List<JsonElement> out = new ArrayList<>();
            for (Map.Entry<String, Integer> m : members(r.user()).entrySet()) {
                JsonObject u = mUsers.get(m.getKey());
                if (level != 99 && m.getValue() != level || type != 99 && num(u, "memberType") != type) continue;
                if (name != null && !name.isEmpty() && !str(u, "nickName").contains(name) && !str(u, "phone").contains(name)) continue;
                // A member without buyDays counts as never having bought, which fails the
                // bought-within test unless the limit is Integer.MAX_VALUE.
                int buy = u.has("buyDays") ? num(u, "buyDays") : Integer.MAX_VALUE;
                // Index 0 is every member. Index 1 is registered within day days, 2 logged in
                // within, 3 not logged in within, 4 bought within, and 5 not bought within.
                boolean[] activity = {true, num(u, "regDays") <= day, num(u, "loginDays") <= day,
                        num(u, "loginDays") > day, buy <= day, buy > day};
                // An activityType outside 0 to 5 gives an empty page.
                if (aType >= 0 && aType <= 5 && activity[aType]) out.add(memberOut(u, m.getValue()));
            }
            return page(out, r, "datas");
        });
        on("user/yearIncome", r -> {
            TreeMap<Integer, TreeMap<Integer, Long>> years = new TreeMap<>();
            for (JsonObject o : familyOrders(r.user())) {
                // Only completed orders (status 4) count. The income is a tenth of the paid money,
                // summed per month.
                if (num(o, "status") != 4) continue;
                String d = str(o, "createDate");
                // Year and month are cut from the fixed "yyyy-MM-dd HH:mm:ss" text, at positions 0
                // to 4 and 5 to 7.
                years.computeIfAbsent(Integer.parseInt(d.substring(0, 4)), y -> new TreeMap<>())
                        .merge(Integer.parseInt(d.substring(5, 7)), payMoney(o) / 10, Long::sum);
            }
            JsonArray out = new JsonArray();
            // Each year gets a header row (itemType 1) followed by its month rows (itemType 2),
            // both newest first. For example, months 7 and 3 give 7 with a line, then 3 without
            // one, since isShowLine is false only for the year's earliest month.
            for (Map.Entry<Integer, TreeMap<Integer, Long>> y : years.descendingMap().entrySet()) {
                out.add(obj("itemType", 1, "title", y.getKey() + "年"));
                for (Map.Entry<Integer, Long> m : y.getValue().descendingMap().entrySet())
                    out.add(obj("itemType", 2, "mItem", obj("month", m.getKey(), "income", m.getValue()),
                            "isShowLine", !m.getKey().equals(y.getValue().firstKey())));
            }
            return out;
        });
        // orders
        on("order/list", r -> {
            int status = r.i("status", 0);
            String uid = r.id();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : list("orders"))
                if (str(o, "userId").equals(uid) && (status == 0 || num(o, "status") == status)) out.add(0, orderRow(o, 0));
            return page(out, r, "datas");
        });
        on("order/familyList", r -> {
            Map<String, Integer> members = members(r.user());
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : familyOrders(r.user()))
                if (num(o, "status") >= 2) out.add(orderRow(o, members.get(str(o, "userId"))));
            return page(out, r, "datas");
        });
        on("order/detail", r -> orderOut(order(r)));
        // One handler serves three paths. createOrder reads the path to tell buyNow from the group
        // variants.
        Route create = r -> createOrder(r);
        on("order/buyNow", create);
        on("order/groupBuy", create);
        on("order/joinGroup", create);
        // products
        on("product/sku", r -> skuOut(sku(r.s("skuId")), r));
        on("product/stock", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject k : objs(mProducts.get(str(sku(r.s("skuId")), "productId")).getAsJsonArray("skus"))) out.add(skuOut(k, r));
            return out;
        });
        on("product/skuByPropertyValueIds", r -> {
            // The comparison uses sets, so the order of ids does not matter: "21,11" matches pvIds
            // "11,21".
            Set<String> want = new HashSet<>(Arrays.asList(r.s("valueIds").split(",")));
            for (JsonObject k : objs(product(r.s("productId")).getAsJsonArray("skus")))
                if (want.equals(new HashSet<>(Arrays.asList(str(k, "pvIds").split(","))))) return skuOut(k, r);
            throw fail("该规格暂无商品");
        });
        on("product/detail", r -> productOut(product(r.s("productId")), r));
        on("product/comments", r -> {
            String id = r.s("productId");
            return page(new ArrayList<>(filter(list("comments"), c -> str(c, "productId").equals(id))), r, "list");
        });
        on("product/ad", r -> {
            String id = r.s("productId");
            JsonArray rec = new JsonArray(), ads = new JsonArray();
            for (JsonObject a : objs(mData.getAsJsonObject("ads").getAsJsonArray("recommend"))) {
                // Entries without a productId appear for every product. Entries with one appear
                // only for that product.
                if (a.has("productId") && !str(a, "productId").equals(id)) continue;
                JsonArray products = new JsonArray();
                for (JsonElement k : a.getAsJsonArray("skuIds")) products.add(skuOut(sku(k.getAsString()), r));
                rec.add(obj("pageStatus", num(a, "pageStatus"), "title", str(a, "title"), "products", products));
            }
            for (JsonObject a : objs(mData.getAsJsonObject("ads").getAsJsonArray("advertisement")))
                if (!a.has("productId") || str(a, "productId").equals(id))
                    ads.add(obj("pageStatus", num(a, "pageStatus"), "image", str(a, "image"), "skuId", str(a, "skuId")));
            return obj("recommend", rec, "advertisement", ads);
        });
        on("product/viewRecord", r -> {
            // Checked first, so an unknown SKU is refused before the history changes.
            sku(r.s("skuId"));
            LinkedList<String> h = mHistory.computeIfAbsent(r.id(), k -> new LinkedList<>());
            // Removing the id and adding it at the front moves a repeated view to the top, so
            // count is the number of distinct SKUs.
            h.remove(r.s("skuId"));
            h.addFirst(r.s("skuId"));
            return obj("count", h.size());
        });
        on("product/viewHistory", r -> {
            JsonArray out = new JsonArray();
            // The whole history comes back, newest first and without paging.
            for (String id : mHistory.getOrDefault(r.id(), new LinkedList<>())) out.add(skuOut(mSkus.get(id), r));
            return obj("datas", out);
        });
        on("product/list", r -> {
            List<JsonElement> out = new ArrayList<>();
            if ("group".equals(r.s("type"))) {
                for (JsonObject p : mProducts.values())
                    if (num(p, "extType") == 2) out.add(skuOut(p.getAsJsonArray("skus").get(0).getAsJsonObject(), r));
            } else if ("sale".equals(r.s("type"))) {
                for (JsonObject k : mSkus.values())
                    if (num(k, "status") == 1 && num(k, "retailPrice") < num(k, "marketPrice")) out.add(skuOut(k, r));
            } else {
                throw fail("未知的商品列表类型");
            }
            return page(out, r, "list");
        });
        // Every character outside A-Z, a-z and 0-9 in path becomes "_". For example,
        // "pages/detail" gives "pages_detail".
        on("product/minAppCode", r -> obj("imgUrl", "/img/code_" + r.s("path").replaceAll("[^A-Za-z0-9]", "_")
                + "_" + str(sku(r.s("skuId")), "skuId") + ".png?c=212121"));
        on("poster/product", r -> {
            JsonArray out = new JsonArray();
            JsonObject k = sku(r.s("skuId"));
            // One poster path per image of the SKU, all in the product's colour.
            for (int i = 1; i <= k.getAsJsonArray("images").size(); i++)
                out.add("/img/poster_" + str(k, "skuId") + "_" + i + ".png?c=" + str(mProducts.get(str(k, "productId")), "c"));
            return out;
        });
        on("poster/collectProduct", r -> {
            JsonObject lb = likeBuy(r.s("collectCode"));
            JsonArray out = new JsonArray();
            out.add("/img/likebuy_poster_" + str(lb, "collectCode") + ".png?c=" + str(mProducts.get(str(mRelations.get(str(lb, "activityRelationId")), "productId")), "c"));
            return out;
        });
        on("coupon/product", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list("coupons"))
                if (!c.has("productIds") || c.getAsJsonArray("productIds").contains(new JsonPrimitive(r.s("productId")))) out.add(c);
            return out;
        });
        // like-buy
        on("likeBuy/products", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject rel : mRelations.values()) {
                JsonObject k = mSkus.get(str(rel, "skuId")), p = mProducts.get(str(k, "productId"));
                // For an anonymous caller uid is null, so no ongoing like-buy matches and maxLimit
                // gives 0.
                JsonObject act = activity(rel), mine = ongoing(r.uid(), str(rel, "activityRelationId"));
                out.add(obj("collectCode", mine == null ? null : str(mine, "collectCode"), "skuId", str(k, "skuId"),
                        "extType", 8, "activityRelationId", str(rel, "activityRelationId"), "collectStatus", mine == null ? 0 : 1,
                        "memberType", num(act, "memberType"), "memberTypeStr", str(act, "memberTypeStr"),
                        "maxLimit", maxLimit(r.uid(), p), "saleCount", num(p, "saleCount"),
                        "skuName", str(k, "name"), "skuTitle", title(k), "thumbUrl", str(k, "thumb"),
                        "retailPrice", num(k, "retailPrice"), "marketPrice", num(k, "marketPrice"),
                        "stock", num(rel, "stock"), "productId", str(k, "productId"),
                        "status", num(k, "status"), "tags", p.get("tags")));
            }
            return page(out, r, "list");
        });
        on("likeBuy/mine", r -> {
            List<JsonElement> out = new ArrayList<>();
            // Like-buys added later in the array come first.
            for (JsonObject lb : list("likeBuys")) if (str(lb, "userId").equals(r.id())) out.add(0, likeBuyOut(lb, r));
            return page(out, r, "list");
        });
        on("likeBuy/checkStatus", r -> {
            // Called only to refuse anonymous callers.
            r.user();
            JsonObject rel = mRelations.get(r.s("activityRelationId"));
            if (rel == null) throw fail("助力活动不存在");
            if (num(activity(rel), "status") == 0) throw fail("助力活动已结束");
            return obj("activityRelationId", r.s("activityRelationId"));
        });
        on("likeBuy/add", r -> {
            JsonObject u = r.user(), rel = mRelations.get(r.s("activityRelationId"));
            if (rel == null) throw fail("助力活动不存在");
            JsonObject act = activity(rel);
            // The address must belong to the caller.
            if (find(addresses(r.uid()), a -> str(a, "addressId").equals(r.s("addressId"))) == null) throw fail("请选择收货地址");
            if (num(u, "memberType") < num(act, "memberType"))
                throw fail("需要" + str(act, "memberTypeStr") + "及以上级别才能开启助力");
            if (ongoing(r.uid(), r.s("activityRelationId")) != null) throw fail("您已在助力中");
            // The checks come in a fixed order, and the stock is taken only after all of them
            // pass. For example, with stock 1 the first accepted caller leaves 0, and the next one
            // is refused.
            if (num(rel, "stock") <= 0) throw fail("名额已抢光");
            rel.addProperty("stock", num(rel, "stock") - 1);
            // Shares mSeq with orders: after order O3001, the next like-buy is LB3002.
            String code = "LB" + ++mSeq;
            mData.getAsJsonArray("likeBuys").add(obj("collectCode", code, "userId", r.uid(), "activityRelationId",
                    r.s("activityRelationId"), "collectStatus", 1, "addressId", r.s("addressId"),
                    "createDate", date(System.currentTimeMillis()), "helpers", new JsonArray()));
            return obj("collectCode", code);
        });
        on("likeBuy/detail", r -> likeBuyOut(likeBuy(r.s("collectCode")), r));
        on("likeBuy/helpers", r -> {
            JsonObject lb = likeBuy(r.s("collectCode"));
            JsonArray out = new JsonArray();
            for (JsonObject h : objs(lb.getAsJsonArray("helpers"))) {
                JsonObject u = mUsers.get(str(h, "memberId"));
                // index counts from 1 in helper order. A helper without createDate takes the
                // like-buy's date.
                out.add(obj("collectId", str(lb, "collectCode"), "memberId", str(u, "id"), "headImage", str(u, "headImage"),
                        "nickName", str(u, "nickName"), "likeStatus", 1, "collectPrice", num(h, "collectPrice"),
                        "index", out.size() + 1, "createDate", h.has("createDate") ? str(h, "createDate") : str(lb, "createDate")));
            }
            return out;
        });
        // popups, ads, pages
        on("popup/timeLag", r -> mData.get("popupTimeLag"));
        on("popup/orderList", r -> {
            // Paid orders of all users, newest first. timeStr is a relative text made by ago.
            List<JsonObject> paid = filter(list("orders"), o -> num(o, "status") >= 2);
            paid.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : paid) {
                JsonObject u = mUsers.get(str(o, "userId"));
                out.add(obj("nickName", str(u, "nickName"), "headImage", str(u, "headImage"),
                        "skuTitle", title(mSkus.get(str(o, "skuId"))), "timeStr", ago(str(o, "createDate"))));
            }
            return page(out, r, "datas");
        });
        on("ad/main", r -> mData.get("mainAd"));
        on("ad/registerCoupon", r -> {
            JsonArray coupons = new JsonArray();
            // A new user is given the register coupons once.
            if (bool(r.user(), "newUser"))
                for (JsonObject c : list("coupons")) if (c.has("register")) coupons.add(c);
            // Cleared on every call, so a second call returns an empty couponList.
            r.user().addProperty("newUser", false);
            return obj("couponList", coupons, "activity", mData.get("registerActivity"));
        });
        on("ad/redDialog", r -> obj("redEnvelopeNum", num(r.user(), "redEnvelopeNum")));
        on("page/shareInfo", r -> obj("shareQuantity", num(r.user(), "shareQuantity"), "useQuantity", num(r.user(), "useQuantity")));
        on("page/detail", r -> {
            String id = r.s("pageId");
            JsonArray products = new JsonArray();
            // A pageId is tried as a page first, then as a store id, then as the word "collect"
            // for a logged-in caller.
            JsonObject page = find(list("pages"), x -> str(x, "pageId").equals(id)), store = find(list("stores"), x -> str(x, "storeId").equals(id));
            if (page != null) {
                for (JsonElement k : page.getAsJsonArray("products")) products.add(skuOut(mSkus.get(k.getAsString()), r));
                return obj("title", str(page, "title"), "content", str(page, "content"), "products", products);
            } else if (store != null) {
                for (JsonObject p : mProducts.values())
                    if (id.equals(str(p, "storeId"))) products.add(skuOut(p.getAsJsonArray("skus").get(0).getAsJsonObject(), r));
                return obj("title", str(store, "storeName"), "content", "<img src=\"" + str(store, "logo") + "\"/>"
                        + str(store, "content") + "<p>发货地：" + str(store, "shipAddress") + "</p>", "products", products);
            } else if ("collect".equals(id) && r.mUser != null) {
                // Favourites come oldest first here, unlike the collect routes, which reverse
                // them.
                for (String k : mFavs.getOrDefault(r.uid(), new LinkedHashSet<>())) products.add(skuOut(mSkus.get(k), r));
                return obj("title", "我的收藏", "content", "<p>共 " + products.size() + " 件收藏</p>", "products", products);
            }
            throw fail("页面不存在");
        });
        // collect and cart
        Route collect = r -> {
            String id = str(sku(r.s("skuId")), "skuId");
            LinkedHashSet<String> favs = mFavs.computeIfAbsent(r.id(), k -> new LinkedHashSet<>());
            favs.remove(id);
            // delCollect ends with the id removed, and removing an absent id is no error.
            // addCollect re-adds the id at the end, so the newest favourite comes first in the
            // reversed list.
            if (r.s(" path").endsWith("addCollect")) favs.add(id);
            List<JsonElement> out = new ArrayList<>();
            for (String k : favs) out.add(0, skuOut(mSkus.get(k), r));
            return page(out, r, "list");
        };
        on("collect/addCollect", collect);
        on("collect/delCollect", collect);
        on("cart/add", r -> {
            JsonObject k = sku(r.s("skuId"));
            LinkedHashMap<String, Integer> cart = mCarts.computeIfAbsent(r.id(), x -> new LinkedHashMap<>());
            // q is the cart's total after this call. For example, 2 in the cart plus 3 requested
            // with stock 4 gives 5 > 4, so the call is refused and the cart stays unchanged. Stock
            // itself is not reduced by the cart.
            int q = cart.getOrDefault(r.s("skuId"), 0) + r.i("quantity", 1);
            if (num(k, "status") == 0) throw fail("商品已下架");
            if (r.i("quantity", 1) < 1 || q > num(k, "stock")) throw fail("库存不足");
            cart.put(r.s("skuId"), q);
            return obj("quantity", q);
        });
        // Answers a bare number as data: the sum of all quantities.
        on("cart/count", r -> mCarts.getOrDefault(r.id(), new LinkedHashMap<>()).values().stream().mapToInt(x -> x).sum());
        on("cart/list", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : mCarts.getOrDefault(r.id(), new LinkedHashMap<>()).entrySet())
                out.add(line(mSkus.get(e.getKey()), e.getValue(), num(mSkus.get(e.getKey()), "retailPrice")));
            return out;
        });
    }

    private JsonObject userOut(JsonObject u, String token) {
        // The copy keeps the stored user and its password untouched.
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.addProperty("token", token);
        out.addProperty("levelStr", typeStr(num(u, "memberType")));
        return out;
    }

    private JsonObject skuOut(JsonObject k, Req r) {
        // The copy carries isFav as 1 or 0 without marking the stored SKU.
        JsonObject out = k.deepCopy();
        out.addProperty("isFav", r.mUser != null && mFavs.getOrDefault(r.uid(), new LinkedHashSet<>()).contains(str(k, "skuId")) ? 1 : 0);
        return out;
    }

    private JsonObject productOut(JsonObject p, Req r) {
        JsonObject out = p.deepCopy();
        JsonArray skus = new JsonArray();
        // The detail gives only id and pvIds per SKU; the client fetches full SKUs through
        // product/sku.
        for (JsonObject k : objs(p.getAsJsonArray("skus"))) skus.add(obj("skuId", str(k, "skuId"), "pvIds", str(k, "pvIds")));
        out.add("skus", skus);
        // Matched by JsonElement equality of storeId, so the two values must have the same JSON
        // type.
        JsonObject store = find(list("stores"), s -> s.get("storeId").equals(p.get("storeId")));
        if (store != null) out.add("store", obj("storeId", str(store, "storeId"), "storeName", str(store, "storeName"),
                "expressName", str(store, "expressName"), "shipAddress", str(store, "shipAddress")));
        // every product gets collectLikeInfo (the detail page reads it for off-shelf SKUs too)
        JsonObject like = out.has("collectLikeInfo") ? out.getAsJsonObject("collectLikeInfo") : obj("relation", new JsonArray());
        JsonObject mine = null;
        // The first relation with an ongoing like-buy of the caller supplies the status and code.
        for (JsonObject rel : objs(like.getAsJsonArray("relation")))
            if (mine == null) mine = ongoing(r.uid(), str(rel, "activityRelationId"));
        like.addProperty("memberCollectStatus", mine == null ? 0 : 1);
        like.addProperty("collectCode", mine == null ? null : str(mine, "collectCode"));
        like.addProperty("maxLimit", maxLimit(r.uid(), p));
        out.add("collectLikeInfo", like);
        return out;
    }

    private JsonObject memberOut(JsonObject u, int level) {
        long month = 0, profit = 0;
        // The current month as "yyyy-MM", compared with the start of each createDate.
        String now = date(System.currentTimeMillis()).substring(0, 7);
        for (JsonObject o : list("orders")) {
            if (!str(o, "userId").equals(str(u, "id"))) continue;
            if (num(o, "status") >= 2 && num(o, "status") <= 4 && str(o, "createDate").startsWith(now)) month += payMoney(o);
            // Sales of the month count statuses 2 to 4. Profit is a tenth of completed orders: one
            // completed order at price 1990 × 2 gives payMoney 3980 and profit 398.
            if (num(o, "status") == 4) profit += payMoney(o) / 10;
        }
        // Counts only users whose parentId is this member, one level down.
        int low = filter(list("users"), x -> str(u, "id").equals(str(x, "parentId"))).size();
        return obj("id", str(u, "id"), "headImage", str(u, "headImage"), "nickName", str(u, "nickName"), "phone", str(u, "phone"),
                "memberType", num(u, "memberType"), "memberStr", typeStr(num(u, "memberType")), "level", level,
                "levelStr", levelStr(level), "currMonthSaleMoney", month, "profitMoney", profit, "lowMemberQuantity", low,
                "upgradeDate", str(u, "upgradeDate"));
    }

    private JsonObject orderRow(JsonObject o, int level) {
        JsonObject u = mUsers.get(str(o, "userId")), k = mSkus.get(str(o, "skuId"));
        JsonArray detail = new JsonArray();
        detail.add(obj("productImage", str(k, "thumb"), "skuTitle", title(k), "quantity", num(o, "quantity")));
        return obj("orderCode", str(o, "orderCode"), "headImage", str(u, "headImage"), "nickName", str(u, "nickName"),
                "payMoney", payMoney(o), "payDate", str(o, "createDate"), "level", level, "memberType", num(u, "memberType"),
                "memberTypeStr", typeStr(num(u, "memberType")), "orderStatus", num(o, "status"), "statusStr", STATUS[num(o, "status")],
                "profitMoney", payMoney(o) / 10, "detail", detail);
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject k = mSkus.get(str(o, "skuId")), u = mUsers.get(str(o, "userId"));
        // The address shown is the owner's first stored address. When there is none, an empty
        // object gives null fields.
        JsonObject a = addresses(str(u, "id")).isEmpty() ? obj() : addresses(str(u, "id")).get(0);
        JsonObject store = find(list("stores"), s -> s.get("storeId").equals(k.get("storeId")));
        JsonArray products = new JsonArray();
        products.add(line(k, num(o, "quantity"), price(o)));
        int status = num(o, "status");
        // payWay is filled only from status 2 upward, and score is payMoney / 100 in integer
        // division, so 3980 gives 39.
        return obj("orderCode", str(o, "orderCode"), "orderStatus", status, "statusStr", STATUS[status],
                "orderType", o.has("orderType") ? num(o, "orderType") : 1, "groupCode", str(o, "groupCode"), "skuId", str(k, "skuId"),
                "contacts", str(a, "contacts"), "phone", str(a, "phone"), "address", str(a, "detail"),
                "storeName", store == null ? null : str(store, "storeName"), "expressName", str(o, "expressName"),
                "expressCode", str(o, "expressCode"), "refundReason", str(o, "refundReason"),
                "refundExpressName", str(o, "refundExpressName"), "refundExpressCode", str(o, "refundExpressCode"),
                "createDate", str(o, "createDate"),
                "payWay", status >= 2 ? "微信支付" : "", "totalMoney", payMoney(o), "freight", 0, "coupon", 0,
                "payMoney", payMoney(o), "score", payMoney(o) / 100, "products", products);
    }

    private JsonObject line(JsonObject k, int quantity, long price) {
        return obj("skuId", str(k, "skuId"), "title", title(k), "thumb", str(k, "thumb"), "price", price, "quantity", quantity);
    }

    private Object createOrder(Req r) {
        JsonObject u = r.user(), k = sku(r.s("skuId"));
        // "order/buyNow" gives "buyNow", and likewise "groupBuy" and "joinGroup".
        String type = r.s(" path").substring("order/".length());
        int q = r.i("quantity", 1);
        long price = num(k, "retailPrice");
        if (num(k, "status") == 0) throw fail("商品已下架");
        if (q < 1 || num(k, "stock") < q) throw fail("库存不足");
        String group = null;
        if (!type.equals("buyNow")) {
            JsonArray groups = k.getAsJsonArray("groupSkuInfo");
            if (groups == null || groups.size() == 0) throw fail("该商品不支持拼团");
            JsonObject g = find(objs(groups), x -> str(x, "activityRelationId").equals(r.s("activityRelationId")));
            // The group price comes from the entry matching activityRelationId, or from the first
            // entry when none matches.
            price = num(g == null ? groups.get(0).getAsJsonObject() : g, "groupPrice");
            // A new group code takes the number the order is about to get, so the first group
            // order is O3001 in group G3001. joinGroup reuses the given groupCode.
            group = type.equals("joinGroup") && r.s("groupCode") != null ? r.s("groupCode") : "G" + (mSeq + 1);
        }
        int goko = num(k, "gokoQuantity") * q;
        // For example, gokoQuantity 2 × q 3 needs 6, while shareQuantity 10 − useQuantity 5 leaves
        // 5, so the order is refused. All checks come before any change, so a refused order leaves
        // the state untouched.
        if (goko > num(u, "shareQuantity") - num(u, "useQuantity")) throw fail("果壳数不足");
        u.addProperty("useQuantity", num(u, "useQuantity") + goko);
        k.addProperty("stock", num(k, "stock") - q);
        k.addProperty("sales", num(k, "sales") + q);
        // New orders start in status 1 (awaiting payment) and keep the price they were bought at.
        JsonObject o = obj("orderCode", "O" + ++mSeq, "userId", r.uid(), "skuId", str(k, "skuId"), "quantity", q, "status", 1,
                "createDate", date(System.currentTimeMillis()), "price", price, "orderType", group == null ? 1 : 2, "groupCode", group);
        mData.getAsJsonArray("orders").add(o);
        return orderOut(o);
    }

    private Object orderAction(Req r, String action) {
        JsonObject o = order(r);
        String t = ACTIONS.get(action);
        if (t == null) throw fail("不支持的操作：" + action);
        int status = num(o, "status");
        // The accepted statuses are all digits but the last. '0' + status is the digit's char
        // code, so status 4 is found in "34" for applyRefundGoods.
        if (t.substring(0, t.length() - 1).indexOf('0' + status) < 0)
            throw fail("订单" + STATUS[status] + "，不能进行此操作");
        // pay passes the status check only in status 1 and is then always refused, so it never
        // changes an order.
        if (action.equals("pay")) throw fail("支付未完成");
        // A reason already stored is kept on a later refund request.
        if (action.startsWith("applyRefund") && !o.has("refundReason")) {
            o.addProperty("refundReason", "买家申请退款");
        } else if (action.equals("addRefundExpress")) {
            o.addProperty("refundExpressName", "顺丰速运");
            // The code reuses the order number without its first letter: O3001 gives SF300166.
            o.addProperty("refundExpressCode", "SF" + str(o, "orderCode").substring(1) + "66");
        }
        // The last digit of the table entry becomes the new status.
        o.addProperty("status", t.charAt(t.length() - 1) - '0');
        return orderOut(o);
    }

    private JsonObject likeBuyOut(JsonObject lb, Req r) {
        JsonObject rel = mRelations.get(str(lb, "activityRelationId")), k = mSkus.get(str(rel, "skuId")), act = activity(rel);
        JsonObject owner = mUsers.get(str(lb, "userId"));
        JsonObject a = find(addresses(str(lb, "userId")), x -> str(x, "addressId").equals(str(lb, "addressId")));
        // money sums the helpers' collectPrice. need comes from the activity's likeMemberNum.
        int money = 0, helpers = lb.getAsJsonArray("helpers").size(), need = num(act, "likeMemberNum"), status = num(lb, "collectStatus");
        for (JsonObject h : objs(lb.getAsJsonArray("helpers"))) money += num(h, "collectPrice");
        // Indexed by collectStatus 0 to 3, with 100 handled apart. For example, need 5 with 2
        // helpers gives "还差3人", and Math.max keeps the count at 0 once helpers reach need.
        String[] texts = {"订单生成中", "助力中，还差" + Math.max(0, need - helpers) + "人", "助力成功", "助力失败"};
        return obj("collectCode", str(lb, "collectCode"), "collectId", str(lb, "collectCode"), "memberId", str(owner, "id"),
                "nickName", str(owner, "nickName"), "headImage", str(owner, "headImage"), "skuId", str(k, "skuId"),
                "productId", str(k, "productId"), "skuName", str(k, "name"), "skuTitle", title(k), "properties", str(k, "properties"),
                "productImage", str(k, "thumb"), "marketPrice", num(k, "marketPrice"), "costPrice", num(k, "retailPrice"),
                "quantity", 1, "activityId", str(act, "activityId"), "activity", act, "activityRelationId", str(rel, "activityRelationId"),
                "activityRelation", rel, "collectStatus", status, "collectStatusStr", status == 100 ? "订单异常" : texts[status],
                "collectMoney", money, "likeMemberNum", need, "hasLikeMemberNum", helpers,
                "maxLimit", maxLimit(str(lb, "userId"), mProducts.get(str(k, "productId"))),
                "rankingNum", num(lb, "rankingNum"), "stock", num(rel, "stock"), "sku", skuOut(k, r),
                "createDate", str(lb, "createDate"), "expiresDate", str(act, "endDate"),
                "contact", a == null ? null : str(a, "contacts"), "phone", a == null ? null : str(a, "phone"),
                "detail", a == null ? null : str(a, "detail"));
    }

    private JsonObject sku(String id) {
        // A missing id is refused like an unknown one, so routes can pass r.s(...) unchecked.
        JsonObject k = id == null ? null : mSkus.get(id);
        if (k == null) throw fail("商品不存在");
        return k;
    }

    private JsonObject product(String id) {
        JsonObject p = id == null ? null : mProducts.get(id);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    private JsonObject likeBuy(String code) {
        JsonObject lb = find(list("likeBuys"), x -> str(x, "collectCode").equals(code));
        if (lb == null) throw fail("助力购不存在");
        return lb;
    }

    /** An order of the user or of one of the user's members. */
    private JsonObject order(Req r) {
        Map<String, Integer> members = members(r.user());
        JsonObject o = find(list("orders"), x -> str(x, "orderCode").equals(r.s("orderCode")));
        // Orders of anyone outside the caller and three levels of members get the same refusal as
        // an unknown code.
        if (o == null || !str(o, "userId").equals(r.uid()) && !members.containsKey(str(o, "userId"))) throw fail("订单不存在");
        return o;
    }

    private JsonObject activity(JsonObject rel) {
        return mProducts.get(str(rel, "productId")).getAsJsonObject("collectLikeInfo").getAsJsonObject("activity");
    }

    private JsonObject ongoing(String uid, String relationId) {
        // Only collectStatus 1 counts as ongoing. A null uid never matches, because equals(null)
        // is false.
        return find(list("likeBuys"), x -> str(x, "userId").equals(uid) && num(x, "collectStatus") == 1
                && str(x, "activityRelationId").equals(relationId));
    }

    /** 1 when the user has as many successful like-buys of the product's activity as it allows. */
    private int maxLimit(String uid, JsonObject p) {
        if (uid == null || !p.has("collectLikeInfo")) return 0;
        // Counts the user's successful like-buys (collectStatus 2) whose relation's SKU belongs to
        // this product.
        int done = filter(list("likeBuys"), x -> str(x, "userId").equals(uid) && num(x, "collectStatus") == 2
                && str(mSkus.get(str(mRelations.get(str(x, "activityRelationId")), "skuId")), "productId").equals(str(p, "productId"))).size();
        // A product without limit reads 0, so for a known user the limit counts as reached at
        // once.
        return done >= num(p.getAsJsonObject("collectLikeInfo"), "limit") ? 1 : 0;
    }

    /** The user's members up to three levels down: id -> level. */
    private Map<String, Integer> members(JsonObject user) {
        Map<String, Integer> out = new LinkedHashMap<>();
        Set<String> parents = new LinkedHashSet<>();
        parents.add(str(user, "id"));
        // Each round finds the children of the previous round's ids only. If the user has child A
        // and A has child B, this gives A at 1 and B at 2; deeper users are left out.
        for (int level = 1; level <= 3; level++) {
            Set<String> next = new LinkedHashSet<>();
            for (JsonObject u : list("users")) if (parents.contains(str(u, "parentId"))) next.add(str(u, "id"));
            for (String id : next) out.put(id, level);
            parents = next;
        }
        return out;
    }

    private List<JsonObject> familyOrders(JsonObject user) {
        Map<String, Integer> members = members(user);
        // Only members' orders count, not the user's own. The sort is newest first, which works
        // because the date text sorts like the time.
        List<JsonObject> out = filter(list("orders"), o -> members.containsKey(str(o, "userId")));
        out.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        return out;
    }

    private List<JsonObject> addresses(String uid) {
        return filter(list("addresses"), a -> str(a, "userId").equals(uid));
    }

    private long price(JsonObject o) {
        // A stored price (the group price or the price at purchase) wins over the SKU's current
        // retail price.
        return o.has("price") ? o.get("price").getAsLong() : num(mSkus.get(str(o, "skuId")), "retailPrice");
    }

    private long payMoney(JsonObject o) {
        return price(o) * num(o, "quantity");
    }

    private String typeStr(int type) {
        JsonObject t = find(list("vipTypes"), x -> num(x, "vipType") == type);
        return t == null ? "" : str(t, "vipTypeStr");
    }

    private String levelStr(int level) {
        // Looks up the same vipType key as typeStr, but in the levels list. An unknown value gives
        // "".
        JsonObject t = find(list("levels"), x -> num(x, "vipType") == level);
        return t == null ? "" : str(t, "vipTypeStr");
    }

    private static String title(JsonObject k) {
        return str(k, "name") + " " + str(k, "properties");
    }

    private static String ago(String d) {
        long min;
        try {
            // At least one minute, so dates in the future also read as one minute ago.
            min = Math.max(1, (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d).getTime()) / 60000);
        } catch (Exception e) {
            // An unparsable date comes back unchanged.
            return d;
        }
        // Integer division: 90 minutes gives "1小时前" and 3000 minutes gives "2天前".
        return min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
    }

    private static String date(long millis) {
        // Local time zone, in the same pattern that ago parses and that createDate comparisons
        // rely on.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private List<JsonObject> list(String name) {
        // A missing array in the data gives an empty list, because objs accepts null.
        return objs(mData.getAsJsonArray(name));
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        // Each element must be an object; any other element throws.
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (test.test(o)) out.add(o);
        return out;
    }

    private static JsonObject find(List<JsonObject> in, Predicate<JsonObject> test) {
        List<JsonObject> out = filter(in, test);
        // The first match in list order, or null.
        return out.isEmpty() ? null : out.get(0);
    }

    private static String str(JsonObject o, String k) {
        // Null for an absent member or a JSON null. Numbers come back as their text.
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static boolean bool(JsonObject o, String k) {
        // An absent member gives false. JSON null is not guarded against here, unlike in str and
        // num.
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static int num(JsonObject o, String k) {
        // An absent member or a JSON null gives 0.
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments come in key-value pairs. obj("a", 1, "b", null) gives {"a":1,"b":null}, and
        // values of any other type are stored as their toString text.
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** One page of a list: {list,total,totalPage} or, with key "datas", {datas,totalPage,totalRecord}. */
    private static JsonObject page(List<JsonElement> all, Req r, String key) {
        // Pages count from 1, and values below 1 become 1. For example, 23 items with pageSize 10
        // and page 3 give items 20 to 22 and totalPage 3; a page past the end gives no items.
        int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("pageSize", 10));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        int pages = (all.size() + size - 1) / size;
        return key.equals("list") ? obj("list", items, "total", all.size(), "totalPage", pages)
                : obj("datas", items, "totalPage", pages, "totalRecord", all.size());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("img/")) {
                String q = ex.getRequestURI().getQuery();
                String c = q != null && q.startsWith("c=") ? q.substring(2) : null;
                // Without ?c=, the colour comes from the path's hash. ORing with 0x303030 keeps
                // each channel at 0x30 or above.
                int rgb = c != null ? Integer.parseInt(c, 16) : (path.hashCode() & 0xffffff) | 0x303030;
                byte[] png = mImages.computeIfAbsent(path + rgb, x -> png(rgb));
                send(ex, "image/png", png);
                return;
            }
            Req r = new Req();
            // The query is read first and the body second, so a body field overrides a query field
            // of the same name.
            params(r.p, ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // From a JSON body, only top-level primitive members become parameters. Any other body
            // is parsed as a form.
            if (type != null && type.contains("json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
            } else {
                params(r.p, new String(body, StandardCharsets.UTF_8));
            }
            r.p.put(" path", path);
            String token = ex.getRequestHeaders().getFirst("token");
            // An unknown token is ignored, and the request goes on as anonymous.
            if (token != null && mTokens.containsKey(token)) {
                r.mUser = mUsers.get(mTokens.get(token));
                r.p.put("token", token);
            }
            Route route = mRoutes.get(path);
            Object data;
            // Paths under order/action/ go to orderAction before the route table is consulted; the
            // rest of the path names the action.
            if (path.startsWith("order/action/")) data = orderAction(r, path.substring("order/action/".length()));
            else if (route != null) data = route.run(r);
            else throw new Fail(404, "接口不存在：" + path);
            // Every answer, refusals included, uses HTTP 200. Success and failure show only in the
            // envelope's code.
            answer(ex, 0, "", GSON.toJsonTree(data));
        } catch (Fail f) {
            answer(ex, f.code, f.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Any other runtime error becomes code 500, with the exception text in the message.
            answer(ex, 500, "服务器错误：" + e, JsonNull.INSTANCE);
        }
    }

    private void answer(HttpExchange ex, int code, String message, JsonElement data) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        // Every JSON string starting with /img/ becomes an absolute URL on the Host the client
        // used. This also applies inside HTML strings, where the quote before /img/ is escaped.
        String json = GSON.toJson(obj("code", code, "message", message, "data", data))
                .replace("\"/img/", "\"http://" + (host == null ? "localhost:" + getPort() : host) + "/img/");
        send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known in advance, so the response is sent with a fixed Content-Length.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void params(Map<String, String> p, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=', or with an empty name, are skipped: "a=1&b&=2" keeps only a.
            // URLDecoder also turns '+' into a space.
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the body.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 200x200 PNG of one colour. */
    private static byte[] png(int rgb) {
        try {
            int size = 200;
            // Each of the 200 rows is one filter byte plus 200 RGB triples, which is 200 × 601
            // bytes.
            byte[] raw = new byte[size * (1 + size * 3)];
            for (int y = 0, i = 0; y < size; y++) {
                // Filter type 0, so the row bytes are stored as they are.
                raw[i++] = 0;
                for (int x = 0; x < size; x++) {
                    // The byte casts keep the low 8 bits of each channel: red, green, then blue.
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            // DeflaterOutputStream writes the zlib stream that a PNG IDAT chunk holds.
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            // Width and height are big-endian, with only the lowest byte set, so size must stay at
            // 255 or below. Bit depth 8 and colour type 2 mean 8-bit RGB without alpha.
            chunk(data, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(data, "IDAT", z.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream does no I/O, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        // The PNG CRC covers the chunk type and the data, but not the length.
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
