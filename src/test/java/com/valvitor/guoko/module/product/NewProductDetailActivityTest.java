package com.valvitor.guoko.module.product;

import static org.junit.Assert.assertEquals;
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

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.cart.CartActivity;
import com.valvitor.guoko.module.page.CustomPageActivity;
import com.valvitor.guoko.module.user.LoginActivity;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the product detail page loads a SKU and shows prices and buttons by its state. */
@RunWith(RobolectricTestRunner.class)
public class NewProductDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Opens the page as EventUtil.viewProductDetail does and waits for the product to arrive. */
    public static NewProductDetailActivity open(String skuId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailActivity.class)
                .putExtra("skuId", skuId);
        NewProductDetailActivity a = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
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
        // comments: count, first one, its two images and five stars
        assertEquals("商品评价（3）", text(a, R.id.tvCommentCount));
        assertEquals("阿兰", text(a, R.id.tvCommentName));
        assertTrue(shown(a, R.id.ivComment2) && !shown(a, R.id.ivComment3));
        assertTrue(a.findViewById(R.id.star4Iv).isSelected());
        // coupons, the presents row, the store card and the ads of p1 (one of each above and below)
        assertTrue(shown(a, R.id.couponLayout) && shown(a, R.id.layoutActivity) && shown(a, R.id.storeCard));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layoutAdTop)).getChildCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layoutAdBottom)).getChildCount());
        assertEquals("1/3", text(a, R.id.tvBannerImageText));
    }

    @Test
    public void bottomButtonsFollowTheSkuState() throws Exception {
        // a sold-out SKU is replaced by the first buyable one after it
        NewProductDetailActivity a = open("k102");
        assertEquals("已选：5斤装 大果", text(a, R.id.tvSkuInfo));
        assertTrue(shown(a, R.id.addToCartBtn) && shown(a, R.id.buyNowBtn));

        // flash sale on now: label instead of the price row; its ad shows in both places
        a = open("k201");
        assertTrue(shown(a, R.id.flashSaleLabel) && !shown(a, R.id.layoutPrice));
        assertTrue(shown(a, R.id.buyNowBtn) && !shown(a, R.id.tvBottomGreyText));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.layoutAdTop)).getChildCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.layoutAdBottom)).getChildCount());

        // group buy: alone / start group with their prices, and the open groups
        a = open("k301");
        assertTrue(shown(a, R.id.layoutNoGroup) && shown(a, R.id.layoutStartGroup) && !shown(a, R.id.buyNowBtn));
        assertEquals("¥39.9", text(a, R.id.tvNoGroupPrice));
        assertEquals("¥29.9", text(a, R.id.tvStartGroupPrice));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layoutGroup)).getChildCount());

        // like-buy, logged out: the like-buy button and the value
        a = open("k401");
        assertTrue(shown(a, R.id.tvLikeBuy) && !shown(a, R.id.buyNowBtn));
        assertEquals("价值29.9元", text(a, R.id.tvRetailPrice));

        // goko, logged out: login prompt, which opens the login screen
        a = open("k601");
        assertEquals("请登录查看", text(a, R.id.tvBottomGreyText));
        click(a.findViewById(R.id.tvBottomGreyText));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // logged in: goko enough (10 - 3 >= 5), and a like-buy in progress shows its countdown
        TestServer.login("13800000001");
        a = open("k601");
        assertTrue(shown(a, R.id.buyNowBtn) && !shown(a, R.id.layoutGuoKe));
        a = open("k401");
        assertTrue(shown(a, R.id.tvLikeBuyIng) && !shown(a, R.id.tvLikeBuy));
        assertTrue(text(a, R.id.tvLikeBuyTime).startsWith("距助力结束仅剩"));
        // the like-buy limit of p5 is reached
        a = open("k501");
        assertEquals("助力完成", text(a, R.id.tvBottomGreyText));

        // a user without goko
        TestServer.login("13800000002");
        a = open("k601");
        assertTrue(!shown(a, R.id.buyNowBtn) && shown(a, R.id.layoutGuoKe));
        assertEquals("果壳数已用完", text(a, R.id.tvGuoKeTip));
    }

    @Test
    public void clicksOpenTheirScreensAndDialogs() throws Exception {
        TestServer.login("13800000001");
        NewProductDetailActivity a = open("k101");
        TextView fav = a.findViewById(R.id.favBtn);

        // fav flips only after the server answers, and back
        fav.performClick();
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
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("skuId=k101&invitationCode=GK8001"));

        click(a.findViewById(R.id.qrCodeBtn));
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductQrcodeShowActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("k101", ((SkuInfo) qr.getSerializableExtra("sku")).skuId);
        assertEquals("p1", ((Product) qr.getSerializableExtra("spu")).productId);

        click(a.findViewById(R.id.viewStoreProductBtn));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomPageActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s1", store.getStringExtra("pageId"));

        // all comments: the list screen shows the product's three comments
        click(a.findViewById(R.id.tvCommentAll));
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals("p1", all.getStringExtra("id"));
        ProductCommentListActivity comments = Robolectric.buildActivity(ProductCommentListActivity.class, all).setup().get();
        RecyclerView rv = comments.findViewById(R.id.rvList);
        TestServer.waitFor("comments", () -> rv.getAdapter().getItemCount() >= 3);
        assertEquals("海南妃子笑荔枝 2斤装 标准果", text(comments, R.id.tvName));

        // coupon, auth and activities dialogs list their rows
        click(a.findViewById(R.id.couponLayout));
        assertEquals(2, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutList)).getChildCount());
        click(a.findViewById(R.id.productAuthLayout));
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ViewGroup) auth.findViewById(R.id.layoutList)).getChildCount());
        click(a.findViewById(R.id.layoutActivity));
        RecyclerView acts = ShadowDialog.getLatestDialog().findViewById(R.id.rvActivityList);
        assertEquals(2, acts.getAdapter().getItemCount());

        // pulling the page down shows the footprint dialog with this SKU
        View refresh = a.findViewById(R.id.refreshLayout);
        float pull = 200 * a.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + pull / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + pull, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + pull, 0));
        TestServer.waitFor("footprints", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvZujiTitle) != null);
        Dialog zuji = ShadowDialog.getLatestDialog();
        assertEquals("我的足迹 (1/1)", ((TextView) zuji.findViewById(R.id.tvZujiTitle)).getText().toString());
        assertEquals("海南妃子笑荔枝", ((TextView) zuji.findViewById(R.id.tvName)).getText().toString());
    }
}
