/*
 * Drives the main screen's user-center tab under Robolectric against the local test server. A
 * logged-in member with two recorded SKU views opens the tab, and the test checks the header
 * figures. It then clicks each link and records which screen and extras the click starts. Finally
 * it follows one link into its page, opens the footprint dialog and uses the messages link. setUp
 * starts the server before each test; tearDown first destroys the activity held in the field, then
 * stops the server.
 */
package com.valvitor.guoko.module.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.MainActivity;
import com.valvitor.guoko.module.page.CustomPageActivity;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.component.zuji.ZujiDialog;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * Assigned inside the test, after login and the view records, so the activity starts with both
     * already on the server. tearDown dereferences this field, so every test must assign it.
     */
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Destroys the activity before stopping the server, the reverse of the order in which they
        // were started.
        mController.pause().stop().destroy();
        TestServer.stop();
    }

    /** "Screen key=value ..." of a started Intent (Screen without "Activity"). */
    private static String describe(Intent intent) {
        // The regex strips everything up to the last dot, and a trailing "Activity". For example,
        // com.valvitor.guoko.module.page.CustomPageActivity becomes CustomPage.
        StringBuilder out = new StringBuilder(intent.getComponent().getClassName().replaceAll(".*\\.|Activity$", ""));
        // An intent without extras gives just the screen name, as NewMyMemberList and YearIncome
        // do in the expected list.
        if (intent.getExtras() != null) {
            // Keys are sorted through a TreeSet, so the text does not depend on Bundle key order.
            // Each value is appended through String.valueOf, e.g. family=true.
            for (String key : new TreeSet<>(intent.getExtras().keySet())) {
                out.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return out.toString();
    }

    @Test
    public void meTabShowsTheUserAndEachLinkOpensItsScreen() throws Exception {
        // login returns the server's user for this phone; its levelStr is the expected text of the
        // level label below.
        User user = TestServer.login("13800000001");
        IProductService products = ServiceManager.getInstance().createService(IProductService.class);
        // These two view records, k101 then k201, are what the footprint dialog later pages over.
        // blockingFirst waits for each response before the activity is built.
        products.addViewRecord("k101").blockingFirst();
        products.addViewRecord("k201").blockingFirst();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "user-center");
        mController = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity activity = mController.get();
        TextView nickname = activity.findViewById(R.id.nicknameTv);
        // Polls until the server's user data reaches the nickname; the figures below are read only
        // after that.
        TestServer.waitFor("the user's data", () -> "果小可".equals(nickname.getText().toString()));
        assertEquals(user.levelStr, ((TextView) activity.findViewById(R.id.levelTv)).getText().toString());
        assertEquals("360", ((TextView) activity.findViewById(R.id.pointTv)).getText().toString());
        assertEquals("356", ((TextView) activity.findViewById(R.id.balanceTv)).getText().toString());
        assertEquals("1280", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());

        // Order matters here: each click is paired with the next started intent, so the expected
        // list must follow this array one for one.
        int[] ids = {R.id.avatarIv, R.id.userHeaderLayout, R.id.viewMoreOrderLayout, R.id.orderUnpayCmp,
                R.id.orderPaidCmp, R.id.orderDispatchedCmp, R.id.orderCommentCmp, R.id.orderServiceCmp,
                R.id.linkFamilyCmp, R.id.linkFamilyOrderCmp, R.id.pointLayout, R.id.linkQrCodeCmp,
                R.id.linkUpgradeProgressCmp, R.id.ivSign, R.id.linkVerifyCmp, R.id.linkBindCardCmp,
                R.id.balanceLayout, R.id.linkCouponCmp, R.id.linkFavCmp, R.id.linkBindWePayCmp,
                R.id.linkSubscribeCmp, R.id.linkBindPhoneCmp, R.id.layoutScore, R.id.linkShipCmp,
                R.id.linkStoreSettingCmp, R.id.linkNotice, R.id.linkPush, R.id.linkeToBeShopkeeper,
                R.id.linkeRedPacket};
        List<String> opened = new ArrayList<>();
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Runs the work posted to the main looper, so a click that starts its screen through a
            // posted task has done so before the intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass sees only what its own
            // click started. A click that starts nothing gives null, and describe then throws.
            opened.add(describe(shadowOf(activity).getNextStartedActivity()));
        }
        // avatarIv and userHeaderLayout both lead to the profile page. The six order entries, from
        // viewMoreOrderLayout to orderServiceCmp, map to status 0 to 5 in array order.
        assertEquals("[CustomPage pageId=profile, CustomPage pageId=profile, OrderList status=0, OrderList status=1, "
                + "OrderList status=2, OrderList status=3, OrderList status=4, OrderList status=5, NewMyMemberList, "
                + "OrderList family=true, YearIncome, CustomPage pageId=qrcode, CustomPage pageId=upgrade, "
                + "CustomPage pageId=sign, CustomPage pageId=verify, CustomPage pageId=bindCard, CustomPage pageId=balance, "
                + "CustomPage pageId=coupon, CustomPage pageId=collect, CustomPage pageId=wechat, "
                + "CustomPage pageId=subscribe, CustomPage pageId=bindPhone, CustomPage pageId=point, "
                + "CustomPage pageId=ship, CustomPage pageId=storeSetting, CustomPage pageId=notice, "
                + "CustomPage pageId=push, CustomPage pageId=shopkeeper, CustomPage pageId=redPacket]", opened.toString());

        // A link's page shows its title from the server's data.
        activity.findViewById(R.id.balanceLayout).performClick();
        // Flushes the click's posted work so the balance intent is ready to build a fresh
        // CustomPageActivity, which loads its title from the server itself.
        shadowOf(Looper.getMainLooper()).idle();
        CustomPageActivity page = Robolectric.buildActivity(CustomPageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.baseHeaderTitle);
        TestServer.waitFor("the balance page", () -> "余额".contentEquals(title.getText()));

        // The footprint: a dialog over the two viewed SKUs.
        activity.findViewById(R.id.linkHistoryCmp).performClick();
        // Polls instead of reading the dialog straight after the click, until the latest shown
        // dialog is the footprint one.
        TestServer.waitFor("the footprint dialog", () -> ShadowDialog.getLatestDialog() instanceof ZujiDialog);
        Dialog zuji = ShadowDialog.getLatestDialog();
        // "(1/2)" is the first page of the two views recorded at the start of the test.
        assertEquals("我的足迹 (1/2)", ((TextView) zuji.findViewById(R.id.tvZujiTitle)).getText().toString());
        // One pager page per recorded view.
        assertEquals(2, ((ViewPager) zuji.findViewById(R.id.vpZuji)).getAdapter().getCount());
        zuji.dismiss();

        // Messages: the shell's message tab.
        activity.findViewById(R.id.linkMessageCmp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of the shell's pager is the message tab. This click switches pages rather than
        // starting an activity.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
