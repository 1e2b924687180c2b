/*
 * Drives the product poster screen under Robolectric against the local test server, logged in as
 * one test user. Intents come either from clicking the QR button on a detail screen or from SKU
 * and product records fetched through the product service. Tests wait on the poster pager, the
 * mini-program code image and the latest toast. They cover paging limits, saving to DCIM, sharing,
 * price labels per product kind, write and fetch failures, and retrying a timed-out load.
 */
package com.valvitor.guoko.module.product;

import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.click;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.open;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.shown;
import static com.valvitor.guoko.module.product.NewProductDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The poster page. */
@RunWith(RobolectricTestRunner.class)
public class ProductQrcodeShowActivityTest {
    /**
     * Created after login so its calls carry the session; poster() uses it to fetch real records
     * for the intent extras.
     */
    private IProductService mService;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
        mService = ServiceManager.getInstance().createService(IProductService.class);
    }

    @After
    public void tearDown() {
        NewProductDetailActivityTest.closeAll();
        TestServer.stop();
    }

    private static ProductQrcodeShowActivity start(Intent intent) {
        return Robolectric.buildActivity(ProductQrcodeShowActivity.class, intent).setup().get();
    }

    /**
     * Each lookup blocks on the first emission of the service call, so the server must be up. The
     * product extra is null when productId is null, and collectCode may be null too.
     */
    private Intent poster(String skuId, String productId, String collectCode) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductQrcodeShowActivity.class)
                .putExtra("sku", mService.getSkuById(skuId).blockingFirst().data)
                .putExtra("spu", productId == null ? null : mService.getDetailById(productId).blockingFirst().data)
                .putExtra("collectCode", collectCode);
    }

    private static ViewPager posters(ProductQrcodeShowActivity p) throws Exception {
        ViewPager pager = p.findViewById(R.id.viewPager);
        // A non-null adapter is taken as the sign that the posters have loaded.
        TestServer.waitFor("posters", () -> pager.getAdapter() != null);
        return pager;
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so the wait passes as soon as the newest toast has
        // this text.
        TestServer.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsPostersPagesSavesAndShares() throws Exception {
        NewProductDetailActivity detail = open("k101");
        click(detail.findViewById(R.id.qrCodeBtn));
        ProductQrcodeShowActivity p = start(shadowOf(detail).getNextStartedActivity());
        ViewPager pager = posters(p);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(shown(p, R.id.tvLoading));
        assertEquals("会员价：", text(p, R.id.tvTagPrice));
        assertEquals("¥39.9", text(p, R.id.tvProducePrice));
        assertEquals("原价：¥59.9", text(p, R.id.tvMarketPrice));
        SimpleDraweeView code = p.findViewById(R.id.ivQrCode);
        TestServer.waitFor("mini-program code", () -> code.getController() != null);

        // Moving back from the first page is refused with a toast. Two forward moves reach index 2
        // of 3, where the next arrow hides and a further forward click is refused too.
        click(p.findViewById(R.id.ivLast));
        toast("没有上一张了");
        click(p.findViewById(R.id.ivNext));
        click(p.findViewById(R.id.ivNext));
        assertEquals(2, pager.getCurrentItem());
        assertFalse(shown(p, R.id.ivNext));
        click(p.findViewById(R.id.ivNext));
        toast("没有下一张了");
        click(p.findViewById(R.id.ivLast));
        assertEquals(1, pager.getCurrentItem());

        // save: a picture file is written to DCIM
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        click(p.findViewById(R.id.tvSave));
        toast("保存成功");
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        // share: the poster file goes to the share sheet, then is removed
        click(p.findViewById(R.id.tvShare));
        TestServer.waitFor("share dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnWeixin) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        // Sharing writes a second file beside the saved one. This picks whichever listed entry is
        // not the saved file, because listFiles gives no fixed order.
        File file = dcim.listFiles()[dcim.listFiles()[0].equals(saved[0]) ? 1 : 0];
        click(share.findViewById(R.id.btnWeixin));
        // The started activity wraps the real send intent, which is read back from EXTRA_INTENT.
        Intent sent = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        toast("分享成功");
        assertFalse(file.exists());
    }

    @Test
    public void priceLabelFollowsTheKindOfProduct() throws Exception {
        // like-buy poster: one poster, the value and no market price
        ProductQrcodeShowActivity p = start(poster("k401", "p4", "LB1001"));
        // With a collect code there is only one poster, so the next arrow and the market price are
        // both hidden.
        assertEquals(1, posters(p).getAdapter().getCount());
        assertFalse(shown(p, R.id.ivNext) || shown(p, R.id.tvMarketPrice));
        assertEquals("价值：", text(p, R.id.tvTagPrice));
        assertEquals("¥29.9", text(p, R.id.tvProducePrice));

        // Without a collect code the tag and price follow the kind of product, so p2 and p3 show
        // different labels.
        p = start(poster("k201", "p2", null));
        assertEquals("秒杀价：", text(p, R.id.tvTagPrice));
        assertEquals("¥99", text(p, R.id.tvProducePrice));
        p = start(poster("k301", "p3", null));
        assertEquals("团购价：", text(p, R.id.tvTagPrice));
        assertEquals("¥29.9", text(p, R.id.tvProducePrice));
    }

    @Test
    public void aPosterThatCannotBeWrittenOrFetchedIsReported() throws Exception {
        ProductQrcodeShowActivity p = start(poster("k301", "p3", null));
        posters(p);
        // DCIM leads into /proc, where no poster can be written: no share sheet
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The emptied DCIM directory is swapped for a link to /proc so that writing the poster
        // fails, which drives the save-failure path.
        assertTrue(dcim.delete());
        Files.createSymbolicLink(dcim.toPath(), Paths.get("/proc"));
        click(p.findViewById(R.id.tvShare));
        toast("保存失败");
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnWeixin));

        // with the server gone the next poster cannot be fetched: the loading dialog closes
        TestServer.stop();
        // With the server stopped, fetching the next poster fails. The save click then reports the
        // failure, and the loading dialog must be closed.
        click(p.findViewById(R.id.ivNext));
        click(p.findViewById(R.id.tvSave));
        toast("海报加载失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTimedOutLoadCanBeRetried() throws Exception {
        Intent intent = poster("k101", "p1", null);
        // The server is stopped only after the intent is built, because poster() needs it. Its
        // port is then held by a plain socket.
        TestServer.stop();
        ProductQrcodeShowActivity p;
        // a server that takes connections but never answers
        try (ServerSocket silent = new ServerSocket(TestServer.PORT)) {
            p = start(intent);
            // Each wait round moves the main looper ahead ten seconds, so the client's timeout can
            // fire and the retry prompt can appear.
            TestServer.settle(9000);
            TestServer.waitFor("retry prompt", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                return text(p, R.id.tvLoading).equals("点击重新加载...");
            });
        }
        // The try block has already closed the socket, so the real server can take the port again.
        // Tapping the prompt then reloads all three posters.
        TestServer.start();
        click(p.findViewById(R.id.tvLoading));
        assertEquals(3, posters(p).getAdapter().getCount());
    }
}
