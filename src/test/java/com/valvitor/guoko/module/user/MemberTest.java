/*
 * Tests two member-list screens against the test server, logged in as a user with 11 members. The
 * first test runs the newer list through paging, an activity filter popup, two drop-down menus and
 * name search. It reads each result from the count in the header title. The second test checks the
 * two-tab list's counts and that a popup type filter reloads both tabs. The third makes page 2
 * fail while the server is down and checks that a later rebind asks for it again.
 */
package com.valvitor.guoko.module.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;
import com.yyydjk.library.DropDownMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The member list with its drop-downs, activity filter and search; the two-tab member list. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001"); // 11 members on three levels
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void newListFiltersSearchesAndPages() throws Exception {
        NewMyMemberListActivity a = Robolectric.buildActivity(NewMyMemberListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestServer.waitFor("members", () -> title(a).equals("我的会员(11)"));
        assertEquals(10, rv.getAdapter().getItemCount());
        // Scrolling to the last row of page 1 loads page 2, which holds the one remaining member.
        rv.scrollToPosition(9);
        TestServer.waitFor("second page", () -> rv.getAdapter().getItemCount() == 11);

        // activity filter: both checks, then "not logged in for 30 days" (u5, u9, u11); clear resets
        a.findViewById(R.id.baseHeaderRight).performClick();
        // The filter panel is a popup window, not part of the activity layout, so it is read from
        // the application's latest popup.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming with nothing chosen shows the type prompt, and a type alone shows the day
        // prompt. Both checks are tested before the filtered count.
        panel.findViewById(R.id.tvSure).performClick();
        TestServer.waitFor("type check", () -> "请选择条件".equals(ShadowToast.getTextOfLatestToast()));
        tap(panel.findViewById(R.id.activityType), 2); // 未登录
        panel.findViewById(R.id.tvSure).performClick();
        TestServer.waitFor("day check", () -> "请选择时间".equals(ShadowToast.getTextOfLatestToast()));
        tap(panel.findViewById(R.id.activityDay), 3); // 30天
        panel.findViewById(R.id.tvSure).performClick();
        TestServer.waitFor("filtered", () -> title(a).equals("我的会员(3)"));
        panel.findViewById(R.id.tvClear).performClick();
        TestServer.waitFor("cleared", () -> title(a).equals("我的会员(11)"));

        // level drop-down "一级会员" (6), then type drop-down "VIP会员" (u3, u7)
        DropDownMenu menu = a.findViewById(R.id.dropDownMenu);
        // Because texts() stops at RecyclerViews, only the drop-down tab labels are collected, in
        // layout order.
        List<TextView> tabs = texts(menu);
        assertEquals("全部会员", tabs.get(0).getText().toString());
        tabs.get(0).performClick();
        tap(visibleList(menu), 1);
        TestServer.waitFor("level 1", () -> title(a).equals("我的会员(6)"));
        assertEquals("一级会员", tabs.get(0).getText().toString());
        tabs.get(1).performClick();
        tap(visibleList(menu), 2);
        TestServer.waitFor("VIP", () -> title(a).equals("我的会员(2)"));

        // search by name, then cancel drops the name
        EditText search = a.findViewById(R.id.etSearch);
        search.setText("阿兰");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCancel).getVisibility());
        // Typing only shows the cancel button; the search itself runs on the IME search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor("search", () -> title(a).equals("我的会员(1)"));
        a.findViewById(R.id.tvCancel).performClick();
        // Cancel clears the field and hides itself but keeps the drop-down filters, so the count
        // goes back to 2, not 11.
        TestServer.waitFor("cancel", () -> title(a).equals("我的会员(2)"));
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void twoTabsWithCountsAndFilterMenuReloadsBoth() throws Exception {
        MyMemberListActivity a = Robolectric.buildActivity(MyMemberListActivity.class).setup().get();
        // Each tab is a fragment holding its own RecyclerView.
        RecyclerView direct = list(a, 0), sharing = list(a, 1);
        TestServer.waitFor("counts", () -> title(a).equals("我的会员(11)"));
        List<TextView> tabs = texts(a.findViewById(R.id.baseTabStrip));
        assertEquals("直属会员(7)", tabs.get(0).getText().toString());
        assertEquals("助力会员(4)", tabs.get(1).getText().toString());
        TestServer.waitFor("lists", () -> direct.getAdapter().getItemCount() == 7 && sharing.getAdapter().getItemCount() == 4);

        a.findViewById(R.id.baseHeaderRight).performClick();
        RecyclerView menu = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Idling lets the popup list lay out, so its rows can be found by position.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, menu.getAdapter().getItemCount()); // 查看全部 + five types, 公司 left out
        menu.getLayoutManager().findViewByPosition(2).performClick(); // VIP会员
        TestServer.waitFor("VIP only", () -> direct.getAdapter().getItemCount() == 2 && sharing.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // four more members like u3: 11 in the first tab, two pages
        Consumer<JsonObject> more = data -> {
            JsonArray users = data.getAsJsonArray("users");
            for (int i = 1; i <= 4; i++) {
                JsonObject user = users.get(2).getAsJsonObject().deepCopy();
                user.addProperty("id", "u3" + i);
                user.addProperty("phone", "1390000000" + i);
                users.add(user);
            }
        };
        TestKit.startServerWith(more);
        TestServer.login("13800000001");
        MyMemberListActivity a = Robolectric.buildActivity(MyMemberListActivity.class).setup().get();
        RecyclerView direct = list(a, 0);
        TestServer.waitFor("page 1", () -> direct.getAdapter().getItemCount() == 10);
        // page 2 fails while the server is away; the retry once it is back shows it
        TestServer.stop();
        TestKit.scrollToEnd(direct);
        // Gives the failed page-2 request time to finish before the server comes back.
        TestServer.settle(500);
        TestKit.startServerWith(more);
        TestServer.login("13800000001");
        // Rebinding the last row of page 1 makes the list ask for more again, and the same page 2
        // brings the count to 11.
        direct.getAdapter().notifyItemChanged(9);
        TestServer.waitFor("page 2", () -> direct.getAdapter().getItemCount() == 11);
    }

    private static RecyclerView list(MyMemberListActivity a, int tab) {
        // Relies on getFragments listing the tab fragments in tab order.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The list of the open drop-down. */
    private static RecyclerView visibleList(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // A depth-first search for the first shown RecyclerView whose id is not R.id.recyclerView,
        // so the member list itself is skipped. It returns null if there is none.
        if (v instanceof RecyclerView && v.isShown() && v.getId() != R.id.recyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = visibleList(((ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        return null;
    }

    /** Text views in a view tree, in order. */
    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup && !(v instanceof RecyclerView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** A finger tap on a row, as the lists' touch listeners read it. */
    private static void tap(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Row left and top are relative to the RecyclerView, so the tap lands on the row's centre
        // in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point are sent to the RecyclerView itself,
        // so its item touch listeners see a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity a) {
        // The header title carries the member count that the tests wait on.
        return ((TextView) a.findViewById(R.id.baseHeaderTitle)).getText().toString();
    }
}
