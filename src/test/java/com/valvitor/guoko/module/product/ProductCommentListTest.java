/*
 * Starts the local test server around the test and opens the product comment screen with an id,
 * image URL and name in its intent. It then waits until three comment rows are bound and checks
 * the header name and the text of the first and third rows.
 */
package com.valvitor.guoko.module.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment list of one product under its name. */
@RunWith(RobolectricTestRunner.class)
public class ProductCommentListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void showsTheProductsCommentsOnly() throws Exception {
        ProductCommentListActivity a = Robolectric.buildActivity(ProductCommentListActivity.class, new Intent()
                .putExtra("id", "p1").putExtra("img", "http://localhost:" + TestServer.PORT + "/img/x.png")
                .putExtra("name", "海南妃子笑荔枝")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvList);
        // Both checks are needed. The adapter count shows the comments arrived, and the child
        // count shows the rows were laid out, so getChildAt(0) and getChildAt(2) exist.
        TestServer.waitFor("comments", () -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
        assertEquals("海南妃子笑荔枝", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertEquals("阿兰", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("很新鲜，包装也好。", ((TextView) rv.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("物流有点慢。", ((TextView) rv.getChildAt(2).findViewById(R.id.tvContent)).getText().toString());
    }
}
