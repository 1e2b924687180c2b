/*
 * Tests open NewProductDetailActivity for different SKU ids and check prices, buttons, dialogs and
 * timers against the seed data of the TestServer. Some tests first edit that seed through
 * TestKit.startServerWith. Every page opened through open() is kept in OPEN, and tearDown destroys
 * them before the server stops. open() waits for the sales line and then settles so side requests
 * can answer. Timer-driven states are reached by advancing the main looper, and the helpers are
 * public static so other tests can reuse them.
 */
package com.valvitor.guoko.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.cart.CartActivity;
import com.valvitor.guoko.module.page.CustomPageActivity;
import com.valvitor.guoko.module.user.LoginActivity;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.constant.Event;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The product detail page loads a SKU and shows prices and buttons by its state. */
@RunWith(RobolectricTestRunner.class)
public class NewProductDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Pages are destroyed before the server stops, so they leave EventBus and their timers
        // stop before the next test starts.
        closeAll();
        TestServer.stop();
    }

    /**
     * Static and shared by every test, and filled only by open(); closeAll() empties it.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Destroys the pages opened, so they leave EventBus before the next test. */
    public static void closeAll() {
        // Each controller follows the lifecycle order pause, stop, destroy; clearing the list
        // keeps a later call from destroying the same pages twice.
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    /** Opens the page as EventUtil.viewProductDetail does and waits for the product to arrive. */
    public static NewProductDetailActivity open(String skuId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailActivity.class)
                .putExtra("skuId", skuId);
        ActivityController<NewProductDetailActivity> c = Robolectric.buildActivity(NewProductDetailActivity.class, intent);
        // Registered before setup, so the page is tracked as soon as it is created.
        OPEN.add(c);
        NewProductDetailActivity a = c.setup().get();
        // The sales line starts with "销量" only once the product is bound; the 300 ms settle then
        // lets comments, coupons and ads answer.
        TestServer.waitFor("product of " + skuId, () -> text(a, R.id.tvSales).startsWith("销量"));
        TestServer.settle(300);
        return a;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and runs the main looper (bound clicks ignore a second tap until then). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int children(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loadsSkuProductAndSideDataAndShowsBuyButtons() throws Exception {
        TestServer.login("13800000001");
        NewProductDetailActivity a = open("k101");

        assertEquals("¥39.9", text(a, R.id.tvRetailPrice));
        assertEquals("¥59.9", text(a, R.id.tvMarketPrice));
        assertEquals("已选：2斤装 标准果", text(a, R.id.tvSkuInfo));
        assertEquals("销量：1520件", text(a, R.id.tvSales));
        assertEquals("快递：顺丰速运", text(a, R.id.tvExpress));
        assertTrue(shown(a, R.id.addToCartBtn) && shown(a, R.id.buyNowBtn));
        assertTrue(!shown(a, R.id.tvBottomGreyText) && !shown(a, R.id.layoutStartGroup));
        // Comments, coupons and the two ad areas come from separate requests, so the wait covers
        // all four before any is asserted.
        TestServer.waitFor("comments, coupons, ads", () -> shown(a, R.id.layoutComent) && shown(a, R.id.couponLayout)
                && children(a, R.id.layoutAdTop) >= 2 && children(a, R.id.layoutAdBottom) >= 2);
        // comments: count, first one, its two images and five stars
        assertEquals("商品评价（3）", text(a, R.id.tvCommentCount));
        assertEquals("阿兰", text(a, R.id.tvCommentName));
        // The first comment has two images, so the third image view is hidden.
        assertTrue(shown(a, R.id.ivComment2) && !shown(a, R.id.ivComment3));
        assertTrue(a.findViewById(R.id.star4Iv).isSelected());
        // coupons, the presents row, the store card and the ads of p1 (one of each above and below)
        assertTrue(shown(a, R.id.couponLayout) && shown(a, R.id.layoutActivity) && shown(a, R.id.storeCard));
        // Exact counts after the >= 2 wait show that no ad row was added twice.
        assertTrue(children(a, R.id.layoutAdTop) == 2 && children(a, R.id.layoutAdBottom) == 2);
        // The banner starts on the first of the product's three images.
        assertEquals("1/3", text(a, R.id.tvBannerImageText));
    }

    @Test
    public void bottomButtonsFollowTheSkuState() throws Exception {
        // a sold-out SKU is replaced by the first buyable one after it
        NewProductDetailActivity a = open("k102");
        // k102 is sold out, so the page selects a later SKU that can be bought and names it in the
        // selected line.
        assertEquals("已选：5斤装 大果", text(a, R.id.tvSkuInfo));
        assertTrue(shown(a, R.id.addToCartBtn) && shown(a, R.id.buyNowBtn));

        // flash sale on now: label instead of the price row; its ad shows in both places
        a = open("k201");
        // During a flash sale the flash label replaces the price row.
        assertTrue(shown(a, R.id.flashSaleLabel) && !shown(a, R.id.layoutPrice));
        assertTrue(shown(a, R.id.buyNowBtn) && !shown(a, R.id.tvBottomGreyText));
        // a is reassigned below, so the lambda needs this effectively final copy.
        NewProductDetailActivity flash = a;
        TestServer.waitFor("ads", () -> children(flash, R.id.layoutAdTop) >= 3 && children(flash, R.id.layoutAdBottom) >= 3);
        // The flash-sale SKU shows three ads in each area, one more than p1, because the flash ad
        // appears in both places.
        assertTrue(children(a, R.id.layoutAdTop) == 3 && children(a, R.id.layoutAdBottom) == 3);

        // group buy: alone / start group with their prices, and the open groups
        a = open("k301");
        // A group-buy SKU replaces buy-now with the alone and start-group buttons, each with its
        // own price, and lists the two open groups.
        assertTrue(shown(a, R.id.layoutNoGroup) && shown(a, R.id.layoutStartGroup) && !shown(a, R.id.buyNowBtn));
        assertEquals("¥39.9", text(a, R.id.tvNoGroupPrice));
        assertEquals("¥29.9", text(a, R.id.tvStartGroupPrice));
        assertEquals(2, children(a, R.id.layoutGroup));

        // like-buy, logged out: the like-buy button and the value
        a = open("k401");
        assertTrue(shown(a, R.id.tvLikeBuy) && !shown(a, R.id.buyNowBtn));
        // For a like-buy SKU the price line shows the item's value instead of a selling price.
        assertEquals("价值29.9元", text(a, R.id.tvRetailPrice));

        // goko, logged out: login prompt; logging in there reloads the page: goko enough (10 - 3 >= 5)
        NewProductDetailActivity goko = open("k601");
        assertEquals("请登录查看", text(goko, R.id.tvBottomGreyText));
        // Tapping the login prompt opens LoginActivity; building it with that same intent and
        // logging in should make the open goko page reload.
        click(goko.findViewById(R.id.tvBottomGreyText));
        Intent login = shadowOf(goko).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) l.findViewById(R.id.etPhone)).setText("13800000001");
        ((TextView) l.findViewById(R.id.etPassword)).setText("123456");
        click(l.findViewById(R.id.btnLogin));
        // The buy button appears only after the reload, so it marks that the login reached the
        // page.
        TestServer.waitFor("reload after login", () -> shown(goko, R.id.buyNowBtn));
        assertTrue(!shown(goko, R.id.tvBottomGreyText) && !shown(goko, R.id.layoutGuoKe));

        // a like-buy in progress shows its countdown
        a = open("k401");
        // The same SKU opened while logged in shows the user's running like-buy and its countdown
        // in place of the start button.
        assertTrue(shown(a, R.id.tvLikeBuyIng) && !shown(a, R.id.tvLikeBuy));
        assertTrue(text(a, R.id.tvLikeBuyTime).startsWith("距助力结束仅剩"));
        // the like-buy limit of p5 is reached
        a = open("k501");
        assertEquals("助力完成", text(a, R.id.tvBottomGreyText));

        // a user without goko
        TestServer.login("13800000002");
        // Logging in as the second user gives a user whose goko count is used up.
        a = open("k601");
        assertTrue(!shown(a, R.id.buyNowBtn) && shown(a, R.id.layoutGuoKe));
        assertEquals("果壳数已用完", text(a, R.id.tvGuoKeTip));
    }

    @Test
    public void flashSaleButtonsFollowItsTimes() throws Exception {
        // Product 1's sale is moved to start one minute ahead, and product 7 gets a flash sale
        // that ended an hour ago, with stock 100 so the ended state is not hidden by a sold-out
        // state.
        TestKit.startServerWith(data -> {
            JsonArray products = data.getAsJsonArray("products");
            products.get(1).getAsJsonObject().addProperty("sellBegin", "now+1m");
            JsonObject p7 = products.get(6).getAsJsonObject();
            p7.add("secondKillInfo", products.get(1).getAsJsonObject().get("secondKillInfo"));
            p7.addProperty("sellBegin", "now-2h");
            p7.addProperty("sellEnd", "now-1h");
            p7.getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("quantity", 100);
        });
        NewProductDetailActivity a = open("k201");
        assertEquals("即将开抢", text(a, R.id.tvBottomGreyText));
        assertTrue(!shown(a, R.id.buyNowBtn) && shown(a, R.id.flashSaleLabel));
        // when the countdown to the start ends, the buttons come back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shown(a, R.id.buyNowBtn) && !shown(a, R.id.tvBottomGreyText));

        a = open("k701");
        assertEquals("已结束", text(a, R.id.tvBottomGreyText));
    }

    @Test
    public void clicksOpenTheirScreensAndDialogs() throws Exception {
        TestServer.login("13800000001");
        NewProductDetailActivity a = open("k101");
        TextView fav = a.findViewById(R.id.favBtn);

        // fav flips only after the server answers, and back
        fav.performClick();
        // Straight after the tap the button is still unselected, so its state follows the server's
        // answer, not the tap.
        assertTrue(!fav.isSelected());
        TestServer.waitFor("fav on", fav::isSelected);
        assertEquals("取消收藏", fav.getText().toString());
        click(fav);
        TestServer.waitFor("fav off", () -> !fav.isSelected());
        assertEquals("收藏", fav.getText().toString());

        click(a.findViewById(R.id.cartBtnLayout));
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a.findViewById(R.id.shareBtn));
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The chooser wraps ACTION_SEND, whose text link carries the SKU id and the logged-in
        // user's invitation code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("skuId=k101&invitationCode=GK8001"));

        click(a.findViewById(R.id.qrCodeBtn));
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductQrcodeShowActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("k101", ((SkuInfo) qr.getSerializableExtra("sku")).skuId);
        assertEquals("p1", ((Product) qr.getSerializableExtra("spu")).productId);

        click(a.findViewById(R.id.viewStoreProductBtn));
        Intent store = shadowOf(a).getNextStartedActivity();
        // The store button opens the store's custom page with its page id.
        assertEquals(CustomPageActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s1", store.getStringExtra("pageId"));

        // all comments: the list screen shows the product's three comments
        click(a.findViewById(R.id.tvCommentAll));
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals("p1", all.getStringExtra("id"));
        ProductCommentListActivity comments = Robolectric.buildActivity(ProductCommentListActivity.class, all).setup().get();
        RecyclerView rv = comments.findViewById(R.id.rvList);
        TestServer.waitFor("comments", () -> rv.getAdapter().getItemCount() >= 3);
        // The comment list shows the product name with the SKU spec as the comment header.
        assertEquals("海南妃子笑荔枝 2斤装 标准果", text(comments, R.id.tvName));

        // coupon, auth and activities dialogs list their rows
        TestServer.waitFor("coupons", () -> shown(a, R.id.couponLayout));
        click(a.findViewById(R.id.couponLayout));
        // Each click opens a dialog, and getLatestDialog reads the newest; the coupon dialog lists
        // two rows.
        assertEquals(2, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutList)).getChildCount());
        click(a.findViewById(R.id.productAuthLayout));
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ViewGroup) auth.findViewById(R.id.layoutList)).getChildCount());
        click(a.findViewById(R.id.layoutActivity));
        RecyclerView acts = ShadowDialog.getLatestDialog().findViewById(R.id.rvActivityList);
        assertEquals(2, acts.getAdapter().getItemCount());

        // pulling the page down shows the footprint dialog with this SKU
        pullDown(a);
        // The footprint dialog opens only after the history arrives, so the wait looks for its
        // title view.
        TestServer.waitFor("footprints", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvZujiTitle) != null);
        Dialog zuji = ShadowDialog.getLatestDialog();
        // This test's fresh server has one footprint, this SKU, so the title reads 1/1.
        assertEquals("我的足迹 (1/1)", ((TextView) zuji.findViewById(R.id.tvZujiTitle)).getText().toString());
        assertEquals("海南妃子笑荔枝", ((TextView) zuji.findViewById(R.id.tvName)).getText().toString());
    }

    /**
     * Sends one touch gesture to the refresh layout: down at y = 10, two moves, then up 200 dp
     * lower. At density 1.0 that is 200 px, with moves at y = 110 and y = 210, spaced 10 ms apart.
     */
    private static void pullDown(Activity a) {
        View refresh = a.findViewById(R.id.refreshLayout);
        float pull = 200 * a.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + pull / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + pull, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + pull, 0));
    }

    @Test
    public void pullAndReloadAfterLoginShowEachPartOnce() throws Exception {
        NewProductDetailActivity a = open("k101");
        // Both pages open while logged out, so they first hold logged-out data.
        NewProductDetailActivity group = open("k301");
        TestServer.login("13800000001");
        // no history cached yet: the pull fetches it, and the pull ends
        pullDown(a);
        TestServer.settle(500);
        // SmartRefreshLayout keeps its refreshing state in a private field, read by reflection;
        // false after the settle means the pull ended.
        Field refreshing = SmartRefreshLayout.class.getDeclaredField("mRefreshing");
        refreshing.setAccessible(true);
        assertFalse((boolean) refreshing.get(a.findViewById(R.id.refreshLayout)));

        // the login reloads every page: ads and groups once, one countdown left to stop
        NewProductDetailActivity like = open("k401");
        // Posting loginSuccess reaches every page still registered on EventBus; the 2000 ms settle
        // lets each one reload.
        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
        TestServer.settle(2000);
        // Unchanged ad and group counts after the reload show that the reload replaced those rows
        // instead of adding to them.
        assertTrue(children(a, R.id.layoutAdTop) == 2 && children(a, R.id.layoutAdBottom) == 2);
        assertEquals(2, children(group, R.id.layoutGroup));
        // Destroying all three pages should stop the like-buy countdown, so three seconds of
        // looper time must leave its text unchanged.
        closeAll();
        String left = text(like, R.id.tvLikeBuyTime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(like, R.id.tvLikeBuyTime));
    }

    @Test
    public void aSkuWithoutItsOwnImagesShowsTheProductImages() throws Exception {
        // The fourth SKU of the first product gets JSON null for its images.
        TestKit.startServerWith(data -> data.getAsJsonArray("products").get(0).getAsJsonObject()
                .getAsJsonArray("skus").get(3).getAsJsonObject().add("images", JsonNull.INSTANCE));
        // With no images of its own, k104 shows the product's three images.
        assertEquals("1/3", text(open("k104"), R.id.tvBannerImageText));
    }
}
