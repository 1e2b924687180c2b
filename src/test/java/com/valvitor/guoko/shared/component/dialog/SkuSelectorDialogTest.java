/*
 * Exercises the SKU selector dialog opened from the product detail page, against the test server
 * with a logged-in member. Picking property values loads each SKU's price, stock and sale state
 * into both the dialog and the page, and stock bounds the quantity stepper. Confirm can add to the
 * cart, start or join a group, or try like-buy. An order the member's goko cannot cover is
 * stopped. dText, find, openDialog and orderOpenedBy are public static so other tests reuse them;
 * tearDown closes every opened detail page before stopping the server.
 */
package com.valvitor.guoko.shared.component.dialog;

import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.click;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.open;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.shown;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.order.OrderDetailActivity;
import com.valvitor.guoko.module.product.NewProductDetailActivity;
import com.valvitor.guoko.module.product.NewProductDetailActivityTest;
import com.valvitor.guoko.shared.bean.OrderDetail;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The SKU dialog opened from the detail page. */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectorDialogTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        NewProductDetailActivityTest.closeAll();
        TestServer.stop();
    }

    public static String dText(Dialog d, int id) {
        // The cast is unchecked, so the id must name a TextView inside the dialog.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search from v that returns the first TextView whose text equals the given text
     * exactly, or null when none does. Because the loop condition also tests for ViewGroup, a leaf
     * view ends the search without a cast.
     */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a property value and waits for the SKU it leads to. */
    private static void choose(Dialog d, String value, String price) throws Exception {
        // The value is found by its label across the whole dialog window, and the first match in
        // view order wins.
        click(find(d.getWindow().getDecorView(), value));
        // Waits on the price because the SKU loads after the tap. Two values that lead to the same
        // price would pass this wait at once.
        TestServer.waitFor(value + " -> " + price, () -> dText(d, R.id.priceTv).equals(price));
    }

    public static Dialog openDialog(Activity a, int buttonId) {
        click(a.findViewById(buttonId));
        // Expects the click to show the dialog at once; getLatestDialog returns whichever dialog
        // was shown last.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the order screen the app opens and answers the new order from the server. */
    public static OrderDetail orderOpenedBy(Activity a) throws Exception {
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] next = new Intent[1];
        // The assignment inside the condition both polls and keeps the intent;
        // getNextStartedActivity consumes it.
        TestServer.waitFor("order screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(OrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The order is fetched from the server by the orderCode extra, so the checks see stored
        // values rather than what a screen shows.
        return ServiceManager.getInstance().createService(IUserService.class)
                .getOrderDetail(next[0].getStringExtra("orderCode")).blockingFirst().data;
    }

    @Test
    public void choosingValuesLoadsTheSkuAndConfirmAddsToCart() throws Exception {
        NewProductDetailActivity a = open("k101");
        Dialog d = openDialog(a, R.id.addToCartBtn);
        assertEquals("¥39.9", dText(d, R.id.priceTv));
        assertEquals("库存 50 件", dText(d, R.id.stockTv));
        // The dialog opens on the default SKU, with its 2斤装 value preselected.
        assertTrue(find(d.getWindow().getDecorView(), "2斤装").isSelected());

        d.findViewById(R.id.nfPlus).performClick();
        choose(d, "大果", "¥49.9");
        // The quantity was raised to 2 just before; after choosing 大果 it reads 1 again.
        assertEquals("1", dText(d, R.id.nfValue));
        // 2斤装 with 大果 is sold out. Both the dialog and the page show the grey text, and the
        // confirm button is hidden.
        assertEquals("已抢光", dText(d, R.id.tvBottomGreyText));
        assertFalse(dShown(d, R.id.confirmBtn));
        assertEquals("已选：2斤装 大果", text(a, R.id.tvSkuInfo));
        assertEquals("已抢光", text(a, R.id.tvBottomGreyText));
        // Each choice changes one property and keeps the other. 5斤装 with 大果 costs ¥109.9, and 5斤装
        // with 标准果 costs ¥89.9 and is off the shelf. Going back to 大果 gives a stock of 20 and
        // shows confirm again.
        choose(d, "5斤装", "¥109.9");
        choose(d, "标准果", "¥89.9");
        assertEquals("已下架", dText(d, R.id.tvBottomGreyText));
        assertEquals("已下架", text(a, R.id.tvBottomGreyText));
        choose(d, "大果", "¥109.9");
        assertEquals("库存 20 件", dText(d, R.id.stockTv));
        assertTrue(dShown(d, R.id.confirmBtn) && shown(a, R.id.addToCartBtn) && !shown(a, R.id.tvBottomGreyText));

        // quantity stays within 1..stock
        View minus = d.findViewById(R.id.nfMinus), plus = d.findViewById(R.id.nfPlus);
        // At quantity 1, minus is disabled.
        assertFalse(minus.isEnabled());
        // 25 taps stop at the stock of 20, where plus turns disabled. The 18 minus taps that
        // follow leave 20 − 18 = 2.
        for (int i = 0; i < 25; i++) plus.performClick();
        assertEquals("20", dText(d, R.id.nfValue));
        assertFalse(plus.isEnabled());
        for (int i = 0; i < 18; i++) minus.performClick();
        assertEquals("2", dText(d, R.id.nfValue));

        click(d.findViewById(R.id.confirmBtn));
        // Confirm adds the 2 pieces; the page's cart badge then shows 2 and the dialog closes.
        TestServer.waitFor("cart badge", () -> shown(a, R.id.cartBtnBadgeTv));
        assertEquals("2", text(a, R.id.cartBtnBadgeTv));
        assertFalse(d.isShowing());
    }

    @Test
    public void onlyTheSkusOwnValuesArePreselected() throws Exception {
        // 大果 gets the id "v2", a part of 标准果's "v21"
        TestKit.startServerWith(data -> {
            JsonObject p1 = data.getAsJsonArray("products").get(0).getAsJsonObject();
            p1.getAsJsonArray("properties").get(1).getAsJsonObject().getAsJsonArray("values").get(1)
                    .getAsJsonObject().addProperty("id", "v2");
            // Each SKU's pvIds is rewritten from v22 to v2 to match. The asserts below show that
            // preselection compares whole ids, so v2 inside v21 does not mark 大果.
            for (JsonElement k : p1.getAsJsonArray("skus"))
                k.getAsJsonObject().addProperty("pvIds", k.getAsJsonObject().get("pvIds").getAsString().replace("v22", "v2"));
        });
        // Logs in again against the server set up just above.
        TestServer.login("13800000001");
        Dialog d = openDialog(open("k101"), R.id.addToCartBtn);
        assertTrue(find(d.getWindow().getDecorView(), "标准果").isSelected());
        assertFalse(find(d.getWindow().getDecorView(), "大果").isSelected());
        assertTrue(dText(d, R.id.selectedTv).contains("标准果"));
    }

    private static boolean dShown(Dialog d, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void confirmRunsTheDialogsAction() throws Exception {
        // 4: start a group at the first group price (2, buy now: CartManagerTest)
        NewProductDetailActivity a = open("k301");
        Dialog d = openDialog(a, R.id.layoutStartGroup);
        assertEquals("¥29.9", dText(d, R.id.priceTv));
        click(d.findViewById(R.id.confirmBtn));
        OrderDetail order = orderOpenedBy(a);
        // payMoney is in cents, so ¥29.9 becomes 2990.
        assertEquals(2990, order.payMoney);
        assertEquals(2, order.orderType);

        // 8: join the 3-person group G9002 at its price
        View group = ((ViewGroup) a.findViewById(R.id.layoutGroup)).getChildAt(1);
        click(group.findViewById(R.id.tvJoinGroup));
        // The join button shows the dialog directly, so the latest dialog is the new one.
        d = ShadowDialog.getLatestDialog();
        assertEquals("¥25.9", dText(d, R.id.priceTv));
        click(d.findViewById(R.id.confirmBtn));
        order = orderOpenedBy(a);
        assertEquals(2590, order.payMoney);
        assertEquals("G9002", order.groupCode);
        assertFalse(d.isShowing());

        // 16: like-buy costs nothing, one piece; a member below the level is told so
        TestServer.login("13800000002");
        a = open("k501");
        d = openDialog(a, R.id.tvLikeBuy);
        assertEquals("¥0", dText(d, R.id.priceTv));
        // Like-buy fixes the quantity at one: the stock line is hidden and plus is disabled.
        assertFalse(dShown(d, R.id.stockTv) || d.findViewById(R.id.nfPlus).isEnabled());
        click(d.findViewById(R.id.confirmBtn));
        // The dialog closes first; the level message arrives later as a toast.
        assertFalse(d.isShowing());
        TestServer.waitFor("level toast", () -> "需要合伙人及以上级别才能开启助力".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Collects what subscribers throw while they handle events. */
    public static class Thrown {
        final List<Throwable> errors = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            errors.add(event.throwable);
        }
    }

    @Test
    public void gokoShortageStopsTheOrder() throws Exception {
        // a page behind, which opened no dialog, also hears of the order
        open("k101");
        Thrown thrown = new Thrown();
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws. Registering here
        // catches any throw while the order event is handled, including on the earlier k101 page,
        // and the list is asserted empty below.
        EventBus.getDefault().register(thrown);
        NewProductDetailActivity a = open("k601");
        TestServer.waitFor("goko buy button", () -> shown(a, R.id.buyNowBtn));
        Dialog d = openDialog(a, R.id.buyNowBtn);
        assertEquals("确定（消耗5果壳）", dText(d, R.id.confirmBtn));
        d.findViewById(R.id.nfPlus).performClick();
        // Each piece costs 5 goko, so quantity 2 costs 10. That is more than the 7 the member has,
        // so confirm opens a warning dialog and starts nothing.
        assertEquals("确定（消耗10果壳）", dText(d, R.id.confirmBtn));
        click(d.findViewById(R.id.confirmBtn));
        Dialog wj = ShadowDialog.getLatestDialog();
        assertEquals("您的果壳不足，可继续邀请好友，增加果壳数", dText(wj, R.id.tvWjContent));
        assertNull(shadowOf(a).getNextStartedActivity());

        // one piece is within the 7 left; afterwards 2 are left, too few for another
        click(wj.findViewById(R.id.tvWjConfirm));
        // Back to one piece: 5 ≤ 7, so this time the order is placed.
        d.findViewById(R.id.nfMinus).performClick();
        click(d.findViewById(R.id.confirmBtn));
        orderOpenedBy(a);
        EventBus.getDefault().unregister(thrown);
        assertEquals("[]", thrown.errors.toString());
        NewProductDetailActivity again = open("k601");
        // A reopened page sees 2 goko left, below the 5 that one piece costs, and hides the buy
        // button.
        TestServer.waitFor("goko short", () -> "果壳数不足".equals(text(again, R.id.tvGuoKeTip)));
        assertFalse(shown(again, R.id.buyNowBtn));
    }
}
