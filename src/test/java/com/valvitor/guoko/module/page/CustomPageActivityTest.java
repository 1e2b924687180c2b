/*
 * Opens CustomPageActivity for a page id against the TestServer and collapses what it shows into
 * one string, "title | html | product titles", so a single assertion covers the whole page. The
 * tests check a notice page, a store page and an unknown id, and that tapping a product opens
 * product detail.
 */
package com.valvitor.guoko.module.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.product.NewProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomPageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Opens the page and answers "title | html | product titles". */
    private static CustomPageActivity open(String pageId, StringBuilder shown) throws InterruptedException {
        // An explicit component intent built from the application context, as an app caller would
        // start the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomPageActivity.class).putExtra("pageId", pageId);
        CustomPageActivity activity = Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        TextView title = activity.findViewById(R.id.baseHeaderTitle);
        // Waiting until every adapter item is laid out as a child means the loop below reads all
        // product titles, not only the bound ones.
        TestServer.waitFor("the page", () -> title.getText().length() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        // The WebView shadow records the data of the last loadDataWithBaseURL call, which is the
        // page's HTML.
        shown.append(title.getText()).append(" | ")
                .append(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data).append(" |");
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
        return activity;
    }

    @Test
    public void pageShowsTitleHtmlAndProductsThatOpenDetail() throws Exception {
        StringBuilder notice = new StringBuilder();
        CustomPageActivity activity = open("notice", notice);
        assertEquals("平台公告 | <h3>平台公告</h3><p>双十二活动延长至 12 月 20 日。</p> | 智利车厘子 JJ级 四川丑橘", notice.toString());
        ((RecyclerView) activity.findViewById(R.id.rvList)).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k701", detail.getStringExtra("skuId"));

        // A store's page: its name, its text and its products.
        StringBuilder store = new StringBuilder();
        // For a store page the title is the store's name and the HTML holds the store's text.
        open("s2", store);
        assertTrue(store.toString(), store.toString().startsWith("南方鲜果仓 | "));
        assertTrue(store.toString(), store.toString().contains("岭南水果，当季现摘。"));
        assertTrue(store.toString(), store.toString().endsWith(" | 赣南脐橙 阳光玫瑰葡萄 四川丑橘"));

        // A page the server does not hold: its failure is shown.
        Robolectric.buildActivity(CustomPageActivity.class, new Intent().putExtra("pageId", "nope")).setup();
        // An id the server does not hold ends in a failure toast with the server's message.
        TestServer.waitFor("the failure", () -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
