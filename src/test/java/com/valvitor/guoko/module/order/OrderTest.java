/*
 * Robolectric tests of the order list and order detail screens against a fresh TestServer, logged
 * in as the first seed user before each test. Detail actions are checked by tapping a button and
 * waiting until the status text shows the server's new status. open() builds a new detail activity
 * each time, so reopening an order shows what the server stored. The list test covers a status
 * filter and the member-orders mode with its paging.
 */
package com.valvitor.guoko.module.order;

import static com.valvitor.guoko.TestKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Order lists (mine by status, members') and the order detail's actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Logging in right after start gives every test the same user without repeating the call.
        TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void listsByStatusAndMembersPageAndOpenDetail() throws Exception {
        // Status 1 selects unpaid orders; the seed holds one of them, O1001.
        OrderListActivity mine = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        RecyclerView rv = mine.findViewById(R.id.recyclerView);
        // The adapter can count an item before the RecyclerView lays out its row, so the wait also
        // needs a child with the order-code view bound.
        TestServer.waitFor("my unpaid orders", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1
                && rv.getChildAt(0).findViewById(R.id.tvOrderCode) != null);
        assertEquals("订单编号:O1001", text(rv.getChildAt(0), R.id.tvOrderCode));
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1001", detail.getStringExtra("orderCode"));

        // members' orders (status 2 and up): 13, in two pages of 10
        OrderListActivity family = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("family", true)).setup().get();
        // The family extra puts the screen in member-orders mode, with its own header title.
        assertEquals("会员订单", text(family.getWindow().getDecorView(), R.id.baseHeaderTitle));
        RecyclerView frv = family.findViewById(R.id.recyclerView);
        // 13 member orders at 10 per page: scrolling to index 9 loads the second page of 3, and
        // scrolling to 12 then settling 500 ms checks that no further load adds rows.
        TestServer.waitFor("first page", () -> frv.getAdapter().getItemCount() == 10);
        frv.scrollToPosition(9);
        TestServer.waitFor("second page", () -> frv.getAdapter().getItemCount() == 13);
        frv.scrollToPosition(12);
        TestServer.settle(500);
        assertEquals(13, frv.getAdapter().getItemCount());
    }

    @Test
    public void buttonsChangeTheStatusOnTheServer() throws Exception {
        OrderDetailActivity o = open("O1001");
        assertEquals("待付款", status(o));
        // visible() expects VISIBLE for every id when true and GONE when false, so an INVISIBLE
        // button fails both.
        visible(o, true, R.id.itemCancelBtn, R.id.itemPayBtn);
        visible(o, false, R.id.itemApplyRefundMoneyBtn, R.id.orderFinishBtn, R.id.itemViewExpressBtn);
        // Cancelling changes the status to cancelled, and both the cancel and pay buttons are then
        // hidden.
        click(o, R.id.itemCancelBtn, "已取消");
        visible(o, false, R.id.itemCancelBtn, R.id.itemPayBtn);

        o = open("O1003");
        // A shipped order offers finish, view express and refund of goods.
        visible(o, true, R.id.orderFinishBtn, R.id.itemViewExpressBtn, R.id.itemApplyRefundGoodsBtn);
        click(o, R.id.orderFinishBtn, "已完成");

        o = open("O1002");
        // Applying for a refund also shows the refund layout, with its reason and a cancel-refund
        // item.
        click(o, R.id.itemApplyRefundMoneyBtn, "退款中");
        visible(o, true, R.id.refundLayout, R.id.itemCancelRefundMoney);
        assertEquals("买家申请退款", text(o.getWindow().getDecorView(), R.id.refundReasonValueTv));

        // the two cancel-refund items share one handler and are told apart
        click(open("O1005"), R.id.itemCancelRefundMoney, "待发货");
        click(open("O1006"), R.id.itemCancelRefundGoods, "待收货");
        // the state is the server's: opened again, the order shows it
        assertEquals("待收货", status(open("O1006")));
    }

    @Test
    public void payAnswersUnpaidAndExpressIsShown() throws Exception {
        OrderDetailActivity o = open("O1001");
        // Paying does not complete here: the app shows an unfinished-payment toast, and the
        // reopened order is still unpaid.
        o.findViewById(R.id.itemPayBtn).performClick();
        TestServer.waitFor("unpaid message", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待付款", status(open("O1001")));

        o = open("O1003");
        o.findViewById(R.id.itemViewExpressBtn).performClick();
        // The express company and waybill number are read without waiting, so this toast is shown
        // synchronously on the tap.
        assertEquals("顺丰速运 SF1003886", ShadowToast.getTextOfLatestToast());

        // 联系客服: the order's text goes to the share sheet
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so pending main-thread work finishes before the tap.
        o.findViewById(R.id.tvCS).performClick();
        Intent chooser = shadowOf(o).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text names the order code.
        assertEquals("订单 O1003", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    private static OrderDetailActivity open(String code) throws InterruptedException {
        OrderDetailActivity o = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderCode", code)).setup().get();
        // The order code view is filled only after the server answers, so waiting for it to end
        // with the code confirms this order has loaded.
        TestServer.waitFor("order " + code, () -> text(o.getWindow().getDecorView(), R.id.orderCodeTv).endsWith(code));
        return o;
    }

    private static void click(OrderDetailActivity o, int button, String status) throws InterruptedException {
        o.findViewById(button).performClick();
        TestServer.waitFor(status, () -> status.equals(status(o)));
        // Idling after the status change lets pending view updates finish before visible() reads
        // button visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void visible(OrderDetailActivity o, boolean shown, int... ids) {
        for (int id : ids)
            assertEquals(o.getResources().getResourceEntryName(id), shown ? View.VISIBLE : View.GONE,
                    o.findViewById(id).getVisibility());
    }

    private static String status(OrderDetailActivity o) {
        return text(o.getWindow().getDecorView(), R.id.statusTv);
    }
}
