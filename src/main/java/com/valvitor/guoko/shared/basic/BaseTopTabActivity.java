package com.valvitor.guoko.shared.basic;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;

import java.util.List;

/**
 * Tabs over pages. getFragments and getTitles are read once; the labels are drawn from that same
 * title array, so a subclass may write into it and call mNavigatorAdapter.notifyDataSetChanged().
 * Order: layout, tabs and pages, initView, initData.
 */
public abstract class BaseTopTabActivity extends BaseActivity {
    protected ViewPager mViewPager;
    protected NavigatorAdapter mNavigatorAdapter;
    private LinearLayout mTabStrip;
    private List<BaseFragment> mTabFragments;
    private String[] mTabTitles;

    public abstract String[] getTitles();

    public abstract List<BaseFragment> getFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_top_tab);
        mTabStrip = findViewById(R.id.baseTabStrip);
        mViewPager = findViewById(R.id.baseViewPager);
        mTabFragments = getFragments();
        mTabTitles = getTitles();

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabFragments.get(position);
            }

            @Override
            public int getCount() {
                return mTabFragments.size();
            }
        });
        // Every page stays alive, so each list keeps its views while another tab shows.
        mViewPager.setOffscreenPageLimit(mTabFragments.size());
        mNavigatorAdapter = new NavigatorAdapter();
        mNavigatorAdapter.notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mNavigatorAdapter.select(position);
            }
        });

        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Draws one label per title; a tap selects its page. The selected label is red and bold.
     */
    public class NavigatorAdapter {

        public void notifyDataSetChanged() {
            mTabStrip.removeAllViews();
            for (int i = 0; i < mTabTitles.length; i++) {
                TextView tab = new TextView(BaseTopTabActivity.this);
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(15);
                tab.setText(mTabTitles[i]);
                int position = i;
                tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
                mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            select(mViewPager.getCurrentItem());
        }

        void select(int position) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                TextView tab = (TextView) mTabStrip.getChildAt(i);
                tab.setSelected(i == position);
                tab.setTextColor(i == position ? Color.parseColor("#E8382F") : Color.parseColor("#333333"));
                tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
