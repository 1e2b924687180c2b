/*
 * Checks paging in the shared list fragment through the like-buy product list. The server data is
 * first grown to 12 like-buy rows. The first load shows 10 rows, and scrolling to the end loads
 * page 2 with the other 2. A further scroll asks for nothing, and pull-to-refresh goes back to the
 * 10 rows of page 1. distinctRows counts rows by activityRelationId, so a page loaded twice would
 * show fewer distinct ids than rows.
 */
package com.valvitor.guoko.shared.basic;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.guoko.R;
import com.valvitor.guoko.TestKit;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyActivity;
import com.valvitor.guoko.module.likebuy.fragment.LikeBuyProductListFragment;
import com.valvitor.guoko.module.likebuy.model.LikeBuyProductModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Nine more like-buy relations: 12 like-buy products, two pages of 10.
        TestKit.startServerWith(data -> {
            // The fourth product carries the like-buy relations. Copies of its first relation get
            // the ids r491 to r499, so the nine added rows stay distinct.
            JsonArray relations = data.getAsJsonArray("products").get(3).getAsJsonObject()
                    .getAsJsonObject("collectLikeInfo").getAsJsonArray("relation");
            for (int i = 1; i <= 9; i++) {
                // deepCopy leaves the first relation untouched while the copy's id is changed.
                JsonObject relation = relations.get(0).getAsJsonObject().deepCopy();
                relation.addProperty("activityRelationId", "r49" + i);
                relations.add(relation);
            }
        });
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static int distinctRows(List<LikeBuyProductModel> rows) {
        Set<String> ids = new HashSet<>();
        for (LikeBuyProductModel row : rows) ids.add(row.activityRelationId);
        return ids.size();
    }

    @Test
    public void loadMoreAsksTheNextPageUntilTotalPageAndRefreshRestarts() throws Exception {
        LikeBuyActivity activity = Robolectric.buildActivity(LikeBuyActivity.class).setup().get();
        LikeBuyProductListFragment fragment = (LikeBuyProductListFragment) activity.getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // With pages of 10, the first load fills exactly 10 of the 12 rows.
        TestServer.waitFor("page 1", () -> fragment.getAdapter().getData().size() == 10);

        TestKit.scrollToEnd(list);
        TestServer.waitFor("page 2", () -> fragment.getAdapter().getData().size() == 12);
        // Twelve distinct ids show that page 2 was appended, not page 1 repeated.
        assertEquals(12, distinctRows(fragment.getAdapter().getData()));
        assertEquals(2, fragment.mCurrentPage);

        // Page 2 is the last: the end of the list asks for nothing more.
        TestKit.scrollToEnd(list);
        // Gives any further load request 500 ms to land before the counts are checked again.
        TestServer.settle(500);
        assertEquals(2, fragment.mCurrentPage);
        assertEquals(12, fragment.getAdapter().getData().size());

        TestKit.pullToRefresh(fragment.mRefreshLayout, list);
        // Refresh replaces the list rather than appending to it, so the size drops back to 10.
        TestServer.waitFor("page 1 again", () -> fragment.getAdapter().getData().size() == 10);
        assertEquals(1, fragment.mCurrentPage);
        assertEquals(10, distinctRows(fragment.getAdapter().getData()));
    }
}
