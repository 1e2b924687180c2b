/*
 * Drives MainActivity under Robolectric against a newly started server per test, checking the
 * pager's tab, the cart badge and message dot, which WJDialogs pop up, and the timed order toasts.
 * start keeps the controller so tearDown can end the activity's lifecycle before the server stops;
 * tests that end it themselves clear the field. Events go through EventBus followed by a looper
 * idle so subscribers run before asserts. Timing checks mostly move the looper's clock instead of
 * waiting, and use real waits only where network answers must arrive.
 */
package com.valvitor.guoko.module;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.auth.event.MsgStatus;
import com.valvitor.guoko.module.user.LoginActivity;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.component.dialog.WJDialog;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Controller of the activity the test started; null when the test has already destroyed it, so
     * tearDown skips it.
     */
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Same order as a real lifecycle: pause, stop, destroy.
        if (mController != null) mController.pause().stop().destroy();
        // Runs after the activity is gone; stop also idles the main looper.
        TestServer.stop();
    }

    private MainActivity start(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // With no extra the activity opens on its default tab.
        if (tab != null) intent.putExtra("tab", tab);
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mController.get();
    }

    /** The content views of the WJDialogs showing, oldest first. */
    private static List<String> dialogs() {
        List<String> out = new ArrayList<>();
        // getShownDialogs also returns dialogs since dismissed, hence the isShowing filter.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof WJDialog && d.isShowing()) {
                // The class name of the dialog's first content child tells which view it wraps.
                out.add(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName());
            }
        }
        return out;
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        // Idling runs the subscribers and anything they post before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addToCart(String skuId, int quantity) {
        // blockingFirst waits for the server, so the cart is filled before the activity asks for
        // it.
        ServiceManager.getInstance().createService(IProductService.class).addToCart(skuId, quantity).blockingFirst();
    }

    @Test
    public void mainShellOfALoggedInUser() throws Exception {
        // Logged in before start, so the activity sees the session from its first screen.
        TestServer.login("13800000001");
        addToCart("k101", 3);
        MainActivity activity = start(null);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView badge = activity.findViewById(R.id.cartBadgeTv);
        // The badge is set only after an asynchronous answer, hence waiting instead of asserting
        // at once.
        TestServer.waitFor("the cart badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        TestServer.waitFor("the message dot", () -> activity.findViewById(R.id.viewMsgDot).getVisibility() == View.VISIBLE);
        TestServer.waitFor("ad, coupon and red-envelope dialogs", () -> dialogs().size() == 3);
        // Sorted because the three dialogs come from separate requests and may appear in any
        // order.
        assertEquals("[MainAdView, RedDialogView, RegisterCouponView]", dialogs().stream().sorted().collect(toList()).toString());

        activity.findViewById(R.id.tabMessage).performClick();
        // The message tab is pager page 2 and the user centre page 3.
        assertEquals(2, pager.getCurrentItem());
        post(new EventMessage(Event.viewUserCenter));
        assertEquals(3, pager.getCurrentItem());
        post(new MsgStatus(4));
        assertEquals(0, pager.getCurrentItem());
        post(new EventMessage(Event.logout));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void loggedOutTabsAskForLoginAndNoAdWithoutBackUrl() throws Exception {
        TestServer.stop();
        // The server is replaced by one whose mainAd is an empty object.
        TestKit.startServerWith(data -> data.add("mainAd", new JsonObject()));
        // The "category" extra opens on page 1.
        MainActivity activity = start("category");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        for (int tab : new int[]{R.id.tabMessage, R.id.tabMeLayout}) {
            activity.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity consumes the intent, so each loop pass checks a fresh start.
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        post(new EventMessage(Event.viewCart));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        post(new EventMessage(Event.viewHome));
        assertEquals(0, pager.getCurrentItem());
        // the hidden cart and category tabs are not in the tab list: a tap changes nothing
        for (int tab : new int[]{R.id.tabCartLayout, R.id.tabCategoryLayout}) {
            activity.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, pager.getCurrentItem());
        }
        // One second for any dialog request to answer before asserting that none showed.
        TestServer.settle(1000);
        assertEquals("[]", dialogs().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cartBadgeTv).getVisibility());
        // Null: nothing was started beyond the intents already consumed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badgeDotAndDialogRules() throws Exception {
        // u2: a big cart, no messages, no register coupons, no red envelopes; starts on the me tab.
        TestServer.login("13800000002");
        // 120 items, above what the badge shows as a plain number.
        addToCart("k301", 120);
        MainActivity activity = start("user-center");
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        TextView badge = activity.findViewById(R.id.cartBadgeTv);
        TestServer.waitFor("the cart badge", () -> badge.getVisibility() == View.VISIBLE);
        // A count above 99 reads "99+".
        assertEquals("99+", badge.getText().toString());
        // Time for the message and dialog requests to answer before checking their absence.
        TestServer.settle(1100);
        assertEquals(View.GONE, activity.findViewById(R.id.viewMsgDot).getVisibility());
        assertEquals("[MainAdView]", dialogs().toString());

        // u1 has red envelopes: the red-envelope dialog is asked for at most once a second.
        TestServer.login("13800000001");
        // Two resumes inside the same second; after settling only one RedDialogView may be
        // counted.
        mController.pause().resume();
        mController.pause().resume();
        TestServer.settle(1100);
        assertEquals(1, dialogs().stream().filter("RedDialogView"::equals).count());
        // This resume comes over a second after the earlier ones, so a second dialog is expected.
        mController.pause().resume();
        TestServer.waitFor("a second red-envelope dialog",
                () -> dialogs().stream().filter("RedDialogView"::equals).count() == 2);
    }

    /** Runs the looper's clock on until the toast count reaches count; fails after 30 s of it. */
    private static void clockUntilToasts(int count) throws InterruptedException {
        // 300 rounds of 100 ms move the clock by up to 30 s; the 10 ms sleep lets network threads
        // deliver answers.
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails both when the count was not reached and when it was overshot.
        assertEquals(count, ShadowToast.shownToastCount());
    }

    @Test
    public void orderToastsAnsweredAfterPauseWaitForResume() throws Exception {
        start(null);
        // the first order-toast request goes out within 19 s; the page pauses before the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19500));
        mController.pause();
        int shown = ShadowToast.shownToastCount();
        // The answer arrives while paused; then two minutes of clock must add no toast.
        TestServer.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(shown, ShadowToast.shownToastCount());
        mController.stop().destroy();
        // Cleared so tearDown does not end the activity again.
        mController = null;
    }

    @Test
    public void orderToastsFollowTheTimeLagTable() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // UTC so the clock's time of day lines up with the table's ranges; the old zone comes back
        // in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // A range over the whole day gives its interval; an empty table falls back to 10 s.
            for (int lag : new int[]{3, 10}) {
                // Lag 10 sends an empty table, lag 3 a single range covering the whole day.
                TestKit.startServerWith(d -> d.add("popupTimeLag", JsonParser.parseString(lag == 10 ? "[]"
                        : "[{startTime:'00:00:00',endTime:'23:59:59',timeLag:3}]")));
                // Clears toasts counted in the previous pass.
                ShadowToast.reset();
                start(null);
                int shown = ShadowToast.shownToastCount();
                clockUntilToasts(shown + 1);
                // For lag 3: 2.8 s after the first toast there is still one, and 0.4 s later, at
                // 3.2 s, there are two.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lag * 1000 - 200));
                assertEquals(shown + 1, ShadowToast.shownToastCount());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                assertEquals(shown + 2, ShadowToast.shownToastCount());
                // Each pass ends its activity before the next server starts.
                mController.pause().stop().destroy();
                mController = null;
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
