/*
 * Robolectric tests drive the like-buy screens against a TestServer that is started before each
 * test and stopped after it, with a user logged in by phone number before any screen opens. Most
 * tests go through open(), which builds LikeBuyActivity and stores it in mActivity. fragment(),
 * next() and the row helpers all read that field, so open() must run first. Server-backed state is
 * awaited with TestServer.waitFor, which polls a condition, and dialogs are found through
 * Robolectric's record of shown dialogs. The detail test builds its own LikeBuyDetailActivity and
 * reads the started intent from it, not from mActivity.
 */
package com.valvitor.guoko.module.likebuy;

import static com.valvitor.guoko.TestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyActivity;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.guoko.module.likebuy.fragment.LikeBuyProductListFragment;
import com.valvitor.guoko.module.likebuy.fragment.MyLikeBuyListFragment;
import com.valvitor.guoko.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.guoko.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.guoko.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.guoko.module.product.NewProductDetailActivity;
import com.valvitor.guoko.module.product.ProductQrcodeShowActivity;
import com.valvitor.guoko.shared.basic.BaseListFragment;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.component.dialog.SelectAddressDialog;
import com.valvitor.guoko.shared.component.dialog.SkuSelectorDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Like-buy tabs, the level check and address choice, my list and the detail page. */
@RunWith(RobolectricTestRunner.class)
public class LikeBuyTest {
    /**
     * Set by open(), and each call to open() replaces it; fragment() and next() dereference it, so
     * they fail until a test has called open().
     */
    private LikeBuyActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps a like-buy created or a login made in one test from
        // showing up in the next.
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void startFromProductListChoosesAddressAndOpensNewLikeBuy() throws Exception {
        TestServer.login("13800000001");
        BaseListFragment products = open(LikeBuyProductListFragment.class);
        BaseListFragment mine = fragment(MyLikeBuyListFragment.class);
        // The seed data holds seven like-buys for this user; waiting for them here gives a known
        // baseline, so the later reload can be recognised when the count reaches eight.
        TestServer.waitFor("my list", () -> mine.getAdapter().getData().size() == 7);
        // r401 is under way (LB1001): continue opens its detail
        View r401 = row(products, relation(products, "r401"));
        r401.findViewById(R.id.tvContinue).performClick();
        // next() consumes the recorded start, so the next call returns the screen started after
        // this one.
        Intent detail = next();
        assertEquals(LikeBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("LB1001", detail.getStringExtra("collectCode"));
        assertEquals("r401", detail.getStringExtra("activityRelationId"));

        // r402 is free: start -> SKU dialog (action 16) -> level ok -> address -> new like-buy
        View r402 = row(products, relation(products, "r402"));
        assertEquals("点击免费拿", text(r402, R.id.tvStart));
        // Tapping start opens the SKU selector first; confirming it triggers the level check, and
        // only a passing check leads to the address dialog.
        r402.findViewById(R.id.tvStart).performClick();
        Dialog sku = skuDialog();
        assertEquals("¥0", text(sku.findViewById(android.R.id.content), R.id.priceTv));
        sku.findViewById(R.id.confirmBtn).performClick();
        // The address dialog can appear before its rows are filled, so the wait needs both the
        // dialog and its two address rows; a check on the dialog alone could read an empty list.
        TestServer.waitFor("addresses", () -> dialog(SelectAddressDialog.class) != null
                && ((ViewGroup) dialog(SelectAddressDialog.class).findViewById(R.id.layoutList)).getChildCount() == 2);
        ViewGroup addresses = dialog(SelectAddressDialog.class).findViewById(R.id.layoutList);
        assertTrue(((TextView) addresses.getChildAt(1)).getText().toString().contains("网商路"));
        // Tapping the first address creates the like-buy on the server and opens its detail, whose
        // collectCode is the server-assigned LB3001.
        addresses.getChildAt(0).performClick();
        Intent created = next();
        assertEquals(LikeBuyDetailActivity.class.getName(), created.getComponent().getClassName());
        assertEquals("LB3001", created.getStringExtra("collectCode"));
        // Creating the like-buy reloads the user's list, which grows from seven to eight rows with
        // the newest at index 0.
        TestServer.waitFor("my list reloaded", () -> mine.getAdapter().getData().size() == 8);
        assertEquals("LB3001", ((MyLikeBuyModel) mine.getAdapter().getData().get(0)).collectCode);

        // r501: u1 reached its limit -> "助力完成", and the tap opens nothing
        View r501 = row(products, relation(products, "r501"));
        assertEquals("助力完成", text(r501, R.id.tvStart));
        // The shown-dialog count is taken before the tap and compared after a 300 ms settle; an
        // equal count shows the finished row opened no SKU dialog, and the settle gives an
        // asynchronous dialog time to appear.
        int shown = ShadowDialog.getShownDialogs().size();
        r501.findViewById(R.id.tvStart).performClick();
        TestServer.settle(300);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // a row opens product detail
        row(products, 0).performClick();
        Intent product = next();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The skuId extra must be the one of the model bound at row 0.
        assertEquals(((LikeBuyProductModel) products.getAdapter().getData().get(0)).skuId, product.getStringExtra("skuId"));
    }

    @Test
    public void aNewLikeBuyReloadsMyListFromPageOne() throws Exception {
        // four more of u1's like-buys: 11, two pages
        TestKit.startServerWith(data -> {
            // The mutator edits the seed JSON before the server starts; deepCopy keeps each copy
            // apart from the first like-buy, so setting collectCode (LB1101 to LB1104) leaves the
            // original intact.
            JsonArray likeBuys = data.getAsJsonArray("likeBuys");
            for (int i = 1; i <= 4; i++) {
                JsonObject copy = likeBuys.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("collectCode", "LB110" + i);
                likeBuys.add(copy);
            }
        });
        TestServer.login("13800000001");
        open(LikeBuyProductListFragment.class);
        BaseListFragment mine = fragment(MyLikeBuyListFragment.class);
        // 7 + 4 = 11 like-buys: the first page holds 10, and scrolling to the end of the
        // RecyclerView loads the eleventh.
        TestServer.waitFor("page 1", () -> mine.getAdapter().getData().size() == 10);
        TestKit.scrollToEnd(mine.getView().findViewById(R.id.recyclerView));
        TestServer.waitFor("page 2", () -> mine.getAdapter().getData().size() == 11);
        // a like-buy started as the address dialog does it
        ServiceManager.getInstance().createService(IProductService.class)
                .addLikeBuy(new AddLikeBuyBody("ad1", "r402")).blockingFirst();
        // blockingFirst above makes the server hold the new like-buy before this event asks the
        // list to reload, so the reload can already see LB3001.
        EventBus.getDefault().post(new EventMessage(Event.addLikeBuySuccess));
        // page 1 comes first again, with the new one on top (at the list's end page 2 may follow)
        TestServer.waitFor("the new like-buy on top",
                () -> "LB3001".equals(((MyLikeBuyModel) mine.getAdapter().getData().get(0)).collectCode));
    }

    @Test
    public void userBelowNeededMemberTypeGetsToastAndNoAddressDialog() throws Exception {
        TestServer.login("13800000002"); // member type 0; r402 needs 1 (VIP会员)
        BaseListFragment products = open(LikeBuyProductListFragment.class);
        row(products, relation(products, "r402")).findViewById(R.id.tvStart).performClick();
        skuDialog().findViewById(R.id.confirmBtn).performClick();
        // The level check answers with a toast naming the required level; assertNull then confirms
        // that no address dialog followed it.
        TestServer.waitFor("toast", () -> "需要VIP会员及以上级别才能开启助力".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog(SelectAddressDialog.class));
    }

    @Test
    public void myListTipsButtonsCountdownAndEmptyView() throws Exception {
        TestServer.login("13800000001");
        open(LikeBuyProductListFragment.class);
        ((ViewPager) mActivity.findViewById(R.id.baseViewPager)).setCurrentItem(1);
        BaseListFragment mine = fragment(MyLikeBuyListFragment.class);
        TestServer.waitFor("my list", () -> mine.getAdapter().getData().size() == 7);
        // order LB1006..LB1000
        View expired = row(mine, 3); // LB1003, status 3
        assertEquals("未在时间内完成，助力已过期", text(expired, R.id.tvTips));
        // A plain expired like-buy offers a restart; the next row shows that restart is hidden
        // once the limit is reached.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tvRestart).getVisibility());
        View late = row(mine, 2); // LB1004, status 3, rankingNum 20, limit reached
        assertEquals(View.VISIBLE, late.findViewById(R.id.tvTipsLong).getVisibility());
        assertTrue(text(late, R.id.tvTipsLong).contains("前20名"));
        assertEquals(View.VISIBLE, late.findViewById(R.id.tvOver).getVisibility());
        assertEquals(View.GONE, late.findViewById(R.id.tvRestart).getVisibility());
        View running = row(mine, 5); // LB1001, status 1
        // The running row's tip states the amount already helped and the amount still missing,
        // with its countdown layout visible.
        assertEquals("已助力10.5元，还差19.4元", text(running, R.id.tvTips));
        assertEquals(View.VISIBLE, running.findViewById(R.id.layoutTime).getVisibility());
        // Continue on the my-list row opens the same detail, with the same extras, as continue on
        // the product tab.
        running.findViewById(R.id.tvContinue).performClick();
        Intent detail = next();
        assertEquals("LB1001", detail.getStringExtra("collectCode"));
        assertEquals("r401", detail.getStringExtra("activityRelationId"));

        // restart opens the SKU dialog of the like-buy
        expired.findViewById(R.id.tvRestart).performClick();
        // Restart goes through the same SKU selector as a new start, again at ¥0.
        Dialog sku = skuDialog();
        assertEquals("¥0", text(sku.findViewById(android.R.id.content), R.id.priceTv));
        // Dismissed so the selector does not stay showing while the countdown runs.
        sku.dismiss();

        // the countdown runs out (activity ends in 5 days): the row turns expired
        ShadowSystemClock.advanceBy(Duration.ofDays(6));
        // Advancing the shadow clock six days passes the five-day end, and idling the main looper
        // runs the countdown callbacks; without the idle the row would stay in status 1.
        shadowOf(Looper.getMainLooper()).idle();
        View after = row(mine, 5);
        // The model behind the row changes to status 3 as well, not only its view.
        assertEquals(3, ((MyLikeBuyModel) mine.getAdapter().getData().get(5)).collectStatus);
        assertEquals("未在时间内完成，助力已过期", text(after, R.id.tvTips));
        assertEquals(View.GONE, after.findViewById(R.id.layoutTime).getVisibility());

        // the empty view's button brings the product tab forward
        mine.getEmptyView().findViewById(R.id.tvGoMain).performClick();
        // The tab switch is posted, so the looper must idle before the pager reports item 0, the
        // product tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) mActivity.findViewById(R.id.baseViewPager)).getCurrentItem());
    }

    @Test
    public void detailShowsProgressHelpersAndOpensPoster() throws Exception {
        TestServer.login("13800000001");
        // The extras name an existing like-buy (LB1001) and its relation r401, as continue passes
        // them.
        LikeBuyDetailActivity activity = Robolectric.buildActivity(LikeBuyDetailActivity.class,
                new Intent().putExtra("collectCode", "LB1001").putExtra("activityRelationId", "r401")).setup().get();
        RecyclerView helpers = activity.findViewById(R.id.recyclerView);
        // Progress text and the helper list arrive separately, so the wait needs the text and both
        // helper rows.
        TestServer.waitFor("detail", () -> text(activity.getWindow().getDecorView(), R.id.tvProgress).length() > 0
                && helpers.getAdapter().getItemCount() == 2);
        View root = activity.getWindow().getDecorView();
        assertTrue(text(root, R.id.tvTitle).startsWith("烟台红富士苹果"));
        // Five helpers are needed and two have helped, so 5 − 2 = 3 remain; the bar shows the same
        // numbers as max 5 and progress 2.
        assertEquals("助力中，还差3人", text(root, R.id.tvStatus));
        assertEquals("已助力 2/5 人", text(root, R.id.tvProgress));
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        assertEquals(5, bar.getMax());
        assertEquals(2, bar.getProgress());
        activity.findViewById(R.id.tvPoster).performClick();
        // The poster screen gets the like-buy's SKU (k401) and its collectCode, so the poster can
        // point back to this like-buy.
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductQrcodeShowActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("k401", ((SkuInfo) poster.getSerializableExtra("sku")).skuId);
        assertEquals("LB1001", poster.getStringExtra("collectCode"));
    }

    /**
     * setup() drives the activity through create, start and resume; the wait then ensures the
     * requested tab's list has at least one row before rows are read.
     */
    private BaseListFragment open(Class<? extends BaseListFragment> tab) throws Exception {
        mActivity = Robolectric.buildActivity(LikeBuyActivity.class).setup().get();
        BaseListFragment f = fragment(tab);
        TestServer.waitFor("list", () -> f.getAdapter().getData().size() > 0);
        return f;
    }

    /**
     * Returns the first attached fragment of the type and throws AssertionError instead of
     * returning null, so a missing tab fails with its class named.
     */
    private BaseListFragment fragment(Class<? extends BaseListFragment> type) {
        for (Fragment f : mActivity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return (BaseListFragment) f;
        throw new AssertionError("no " + type);
    }

    /**
     * Casts every item to LikeBuyProductModel, so it works only on the product tab; it returns the
     * adapter position whose activityRelationId matches and throws when none does.
     */
    private static int relation(BaseListFragment f, String id) {
        List<?> data = f.getAdapter().getData();
        for (int i = 0; i < data.size(); i++)
            if (id.equals(((LikeBuyProductModel) data.get(i)).activityRelationId)) return i;
        throw new AssertionError("no row " + id);
    }

    /** The bound row at a position, scrolled into view. */
    private static View row(BaseListFragment f, int position) {
        return TestKit.row(f.getView().findViewById(R.id.recyclerView), position);
    }

    /** The last shown dialog of a type that still shows, or null. */
    private static Dialog dialog(Class<? extends Dialog> type) {
        Dialog out = null;
        // Every shown dialog is scanned and the last match kept, so the most recently shown one
        // wins; dismissed dialogs are skipped by isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) out = d;
        return out;
    }

    private Dialog skuDialog() throws InterruptedException {
        // Waiting first means a SKU selector shown asynchronously after a tap is still found.
        TestServer.waitFor("sku dialog", () -> dialog(SkuSelectorDialog.class) != null);
        return dialog(SkuSelectorDialog.class);
    }

    private Intent next() throws InterruptedException {
        // A one-element array carries the intent out of the lambda, which cannot assign a local;
        // getNextStartedActivity removes each intent it returns, so the one found must be kept,
        // not fetched again.
        Intent[] out = new Intent[1];
        TestServer.waitFor("a started screen", () -> (out[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        return out[0];
    }
}
