/*
 * Inflates a title and a ViewPager into a vertical layout and gives the pager the caller's id.
 * setData then installs a FragmentPagerAdapter that builds one ZujiItemFragment for each product
 * of the recommendation. The fragment manager comes from the host, so the pages are kept in the
 * host's fragment state.
 */
package com.valvitor.guoko.module.product;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.ProductAdModel;

/**
 * A titled pager of recommended SKUs, one ZujiItemFragment page each. The int is the inner
 * ViewPager's id, which its fragment pages need.
 */
public class ProductAdVpView extends LinearLayout {
    private ViewPager mViewPager;

    public ProductAdVpView(Context context, int id) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_product_ad_vp, this);
        mViewPager = findViewById(R.id.vpAd);
        // FragmentPagerAdapter tags its fragments with the container's id, so two of these views
        // on one screen need different ids to keep their pages apart.
        mViewPager.setId(id);
    }

    public void setData(ProductAdModel.RecommendEntity recommend, FragmentManager fm) {
        ((TextView) findViewById(R.id.tvAdTitle)).setText(recommend.title);
        // Each call makes a new adapter. The count and the pages are read through recommend, so
        // they follow recommend.products.
        mViewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // Called only for positions that have no fragment in the manager yet. A fragment
                // the manager already holds is reused instead.
                return ZujiItemFragment.newInstance(recommend.products.get(position));
            }

            @Override
            public int getCount() {
                return recommend.products.size();
            }
        });
    }
}
