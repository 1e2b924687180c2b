/*
 * Opens the year-income screen as a logged-in member and checks its nine rows. Each year has a
 * title row followed by that year's month rows, newest first. Only a month row followed by another
 * month row shows its divider.
 */
package com.valvitor.guoko.module.user;

import static com.valvitor.guoko.TestKit.text;
import static com.valvitor.guoko.TestKit.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Year income, a title row per year and a row per month with members' finished orders. */
@RunWith(RobolectricTestRunner.class)
public class YearIncomeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void showsYearTitlesAndMonthRows() throws Exception {
        YearIncomeActivity a = Robolectric.buildActivity(YearIncomeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Nine rows: two year titles, five months of 2026 and two of 2025, as listed below.
        TestServer.waitFor("income", () -> rv.getAdapter().getItemCount() == 9);
        String[] titles = {"2026年", "12月", "11月", "10月", "8月", "1月", "2025年", "12月", "11月"};
        // Each position's tvTitle must match the array in order, year titles included.
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], text(row(rv, i), R.id.tvTitle));
        // the divider shows between months, not under a year's last month
        assertTrue(row(rv, 1).findViewById(R.id.viewLine).isShown());
        // Row 5 is 1月, the last month of 2026, and row 8 is the last row overall; both hide the
        // line.
        assertFalse(row(rv, 5).findViewById(R.id.viewLine).isShown());
        assertFalse(row(rv, 8).findViewById(R.id.viewLine).isShown());
    }
}
