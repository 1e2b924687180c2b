/*
 * Runs the detail page's buy paths against the test server. A logged-in member adds two pieces,
 * and the cart screen lists the single line with name, count and price. Buy now creates an order
 * whose detail screen shows its code, state and amount. A logged-out user is sent to login, and
 * nothing else starts. next polls for the intent the detail page starts.
 */
package com.valvitor.guoko.shared.manager;

import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.click;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.open;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.shown;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.text;
import static com.valvitor.guoko.shared.component.dialog.SkuSelectorDialogTest.find;
import static com.valvitor.guoko.shared.component.dialog.SkuSelectorDialogTest.openDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.cart.CartActivity;
import com.valvitor.guoko.module.order.OrderDetailActivity;
import com.valvitor.guoko.module.product.NewProductDetailActivity;
import com.valvitor.guoko.module.product.NewProductDetailActivityTest;
import com.valvitor.guoko.module.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying creates an order and opens it; the cart screen lists what was added. */
@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        NewProductDetailActivityTest.closeAll();
        TestServer.stop();
    }

    private static Intent next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        // Polls until the activity has started something and keeps that intent.
        // getNextStartedActivity consumes it, so two calls in a row return two different starts.
        TestServer.waitFor("next screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void cartListsAddedLinesAndBuyNowOpensTheNewOrder() throws Exception {
        TestServer.login("13800000001");
        NewProductDetailActivity a = open("k101");
        Dialog d = openDialog(a, R.id.addToCartBtn);
        d.findViewById(R.id.nfPlus).performClick();
        click(d.findViewById(R.id.confirmBtn));
        // Plus was tapped once, taking the quantity from 1 to 2, so the badge shows 2.
        TestServer.waitFor("cart badge", () -> "2".equals(text(a, R.id.cartBtnBadgeTv)));

        click(a.findViewById(R.id.cartBtnLayout));
        // The captured intent builds the cart screen, which loads its lines itself.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, next(a)).setup().get();
        RecyclerView lines = cart.findViewById(R.id.rvList);
        // One line is expected because both pieces are of one SKU.
        TestServer.waitFor("cart lines", () -> lines.getChildCount() == 1);
        // The line's text is the product name followed by the SKU's two values; x2 and ¥39.9 are
        // the count and the unit price.
        assertNotNull(find(lines.getChildAt(0), "海南妃子笑荔枝 2斤装 标准果"));
        assertNotNull(find(lines.getChildAt(0), "x2"));
        assertNotNull(find(lines.getChildAt(0), "¥39.9"));

        // Buy now confirms the default SKU at quantity 1, so the order's pay amount is ¥39.9.
        click(openDialog(a, R.id.buyNowBtn).findViewById(R.id.confirmBtn));
        Intent order = next(a);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        OrderDetailActivity o = Robolectric.buildActivity(OrderDetailActivity.class, order).setup().get();
        // The order code appears once the order has loaded; status and amount are read after that.
        TestServer.waitFor("order shown", () -> text(o, R.id.orderCodeTv).equals("订单编号：O3001"));
        assertEquals("待付款", text(o, R.id.statusTv));
        assertEquals("¥39.9", text(o, R.id.payMoneyTv));
    }

    @Test
    public void loggedOutBuyingAsksForLogin() throws Exception {
        NewProductDetailActivity a = open("k101");
        // No login in this test, so buying should lead to the login screen.
        click(openDialog(a, R.id.buyNowBtn).findViewById(R.id.confirmBtn));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // The half-second settle gives any second start time to arrive; none does, so only the
        // login screen was started.
        TestServer.settle(500);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // No badge, because nothing was added to the cart.
        assertFalse(shown(a, R.id.cartBtnBadgeTv));
    }
}
