/*
 * Shows a set of SKUs as swipeable pages inside a centred dialog, with a title that follows the
 * selected page. The constructor builds the layout, the window and the page listener. setViewPager
 * must be called afterwards with the SKUs and a fragment manager. Each page is a fragment that is
 * created and committed at once when the pager asks for it, with its view attached by hand; it is
 * detached and removed again when the pager lets it go.
 */
package com.valvitor.guoko.shared.component.zuji;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.ZujiItemFragment;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.util.CommonUtil;

import java.util.List;

/**
 * The view history ("my footprints"): one ZujiItemFragment page per SKU, the title following the
 * page as n/total. A dialog's pager is not in the activity's views, so the pages are added to the
 * fragment manager without a container and their views are put into the pager here.
 */
public class ZujiDialog extends Dialog {
    private TextView mTitleTv;
    private ViewPager mViewPager;

    public ZujiDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        setContentView(R.layout.dialog_zuji);
        // The window becomes full width with no decor padding and is centred.
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
        // A tap outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        mTitleTv = findViewById(R.id.tvZujiTitle);
        mViewPager = findViewById(R.id.vpZuji);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so the second of five pages reads "我的足迹 (2/5)". The
                // total comes from the adapter that setViewPager installs.
                setTitle("我的足迹 (" + (position + 1) + "/" + mViewPager.getAdapter().getCount() + ")");
            }
        });
    }

    /**
     * Overridden so that the text goes into the layout's title TextView and not into the window
     * title; the page listener writes its n/total text through here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * getCount reads skuInfos.size() on every call, so the adapter holds the caller's list itself.
     */
    public void setViewPager(List<SkuInfo> skuInfos, FragmentManager fm) {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return skuInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its fragment, matched to the pager's child through the
                // fragment's view.
                return ((Fragment) object).getView() == view;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = ZujiItemFragment.newInstance(skuInfos.get(position));
                // commitNow runs the fragment up to its created view before the next line reads
                // getView(); a plain commit would leave the view null there. The fragment has no
                // container, so its view is added to the pager by hand.
                fm.beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
                container.addView(fragment.getView());
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Fragment fragment = (Fragment) object;
                // The view is taken out of the pager before the fragment is removed, mirroring
                // instantiateItem.
                container.removeView(fragment.getView());
                fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        });
    }
}
