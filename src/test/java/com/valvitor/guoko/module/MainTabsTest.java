/*
 * One test logs in, starts the main activity and walks three fragments from activity.mFragments:
 * it taps home shortcut rows and checks which activity each starts, switches to the group tab and
 * waits for its one product row, then switches to the message tab and reads four label and badge
 * pairs. The helpers read the last started intent and render a hidden TextView as "-", so a hidden
 * badge differs from an empty one.
 */
package com.valvitor.guoko.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyActivity;
import com.valvitor.guoko.module.product.NewProductDetailActivity;
import com.valvitor.guoko.module.product.SalePriductListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home, group and message tabs inside the main shell.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Must be set by every test, since tearDown uses it without a null check.
     */
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() throws Exception {
        // Each test runs against a newly started server.
        TestServer.start();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        TestServer.stop();
    }

    private static View row(RecyclerView list, int position) {
        // Does not scroll or idle, so it finds only rows already laid out; any other row gives a
        // null holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        TextView tv = view.findViewById(id);
        // e.g. a badge with count 0 that is hidden reads "-" rather than "".
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "-";
    }

    private static String opened(MainActivity activity) {
        // getNextStartedActivity consumes the intent, so each call sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String skuId = intent.getStringExtra("skuId");
        // The skuId extra follows a space when present, as in "NewProductDetailActivity k301".
        return intent.getComponent().getClassName() + (skuId == null ? "" : " " + skuId);
    }

    @Test
    public void homeShortcutsGroupRowsAndMessageCounts() throws Exception {
        TestServer.login("13800000001");
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = mController.get();

        // Fragment 0 is the home tab; its view exists once setup has run.
        RecyclerView links = activity.mFragments.get(0).getView().findViewById(R.id.rvLinks);
        assertEquals("助力购", text(row(links, 0), R.id.tvLink));
        row(links, 0).performClick();
        assertEquals(LikeBuyActivity.class.getName(), opened(activity));
        assertEquals("特卖", text(row(links, 1), R.id.tvLink));
        row(links, 1).performClick();
        assertEquals(SalePriductListActivity.class.getName(), opened(activity));

        activity.findViewById(R.id.tabCommunityLayout).performClick();
        RecyclerView groups = activity.mFragments.get(1).getView().findViewById(R.id.recyclerView);
        // The group list loads asynchronously, so the wait covers both the item count and the
        // row's layout.
        TestServer.waitFor("the group products", () -> groups.getAdapter().getItemCount() == 1
                && groups.findViewHolderForAdapterPosition(0) != null);
        // Title and price of the single row, joined by a space.
        assertEquals("赣南脐橙 ¥39.9", text(row(groups, 0), R.id.tvTitle) + " " + text(row(groups, 0), R.id.tvPrice));
        row(groups, 0).performClick();
        assertEquals(NewProductDetailActivity.class.getName() + " k301", opened(activity));

        // u1's counts: notes 1, messages 3, chat 0, interactive 2.
        activity.findViewById(R.id.tabMessage).performClick();
        RecyclerView messages = activity.mFragments.get(2).getView().findViewById(R.id.rvLinks);
        // The messages row reading "3" shows that the counts have arrived.
        TestServer.waitFor("the message counts", () -> "3".equals(text(row(messages, 1), R.id.iwiBadge)));
        StringBuilder rows = new StringBuilder();
        // Four rows, each label directly followed by its badge text.
        for (int i = 0; i < 4; i++) {
            rows.append(text(row(messages, i), R.id.iwiLabel)).append(text(row(messages, i), R.id.iwiBadge)).append(' ');
        }
        assertEquals("通知1 消息3 聊天- 互动2 ", rows.toString());
    }
}
