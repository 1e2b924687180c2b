/*
 * Seeds the test server with extra on-sale SKUs, then checks the sale product list. It checks the
 * first page of ten and the first row's price, and that a row click opens the product detail with
 * its SKU id. It also checks that scrolling loads the second page and that pull-to-refresh goes
 * back to one page.
 */
package com.valvitor.guoko.module.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalePriductListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Five more SKUs on sale: 13 sale products, two pages of 10.
        TestKit.startServerWith(data -> {
            // Copies the first SKU of the product at index 6 five times, with ids k791 to k795.
            // Per the setup comment, this makes 13 sale items, paged as 10 and then 3.
            JsonArray skus = data.getAsJsonArray("products").get(6).getAsJsonObject().getAsJsonArray("skus");
            for (int i = 1; i <= 5; i++) {
                JsonObject sku = skus.get(0).getAsJsonObject().deepCopy();
                sku.addProperty("skuId", "k79" + i);
                skus.add(sku);
            }
        });
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void saleProductsPageAndRefresh() throws Exception {
        SalePriductListActivity activity = Robolectric.buildActivity(SalePriductListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestServer.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("¥39.9", ((TextView) first.itemView.findViewById(R.id.tvPrice)).getText().toString());
        first.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k101", detail.getStringExtra("skuId"));

        TestKit.scrollToEnd(list);
        // Page 2 appends the remaining three rows to the ten already shown.
        TestServer.waitFor("page 2", () -> list.getAdapter().getItemCount() == 13);
        TestKit.pullToRefresh(activity.findViewById(R.id.layoutRefresh), list);
        // Refreshing replaces the list with page 1 rather than appending to it, and the refresh
        // spinner must be off afterwards.
        TestServer.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.layoutRefresh)).isRefreshing());
    }
}
