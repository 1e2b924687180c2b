/*
 * Decides once, in the constructor, whether the product has a video, and if so shifts every image
 * index by one. Each page is a new view that is added to the container and returned as its own
 * key. isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.valvitor.guoko.module.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.util.FrescoUtil;

/**
 * Banner pages of a product: with a mediaUrl, page 0 is the video (a placeholder with a play
 * label; playing is the device's), and image k is at position k; otherwise only the images.
 */
public class ProdutVideoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private Product mProduct;
    private boolean mHasVideo;

    public ProdutVideoViewPagerAdapter(Context context, Product product) {
        mContext = context;
        mProduct = product;
        // Read only once, so a later change to mediaUrl does not change the page count or the
        // image offsets.
        mHasVideo = !TextUtils.isEmpty(product.mediaUrl);
    }

    @Override
    public int getCount() {
        // Three images plus a video give 4 pages; three images without a video give 3.
        return mProduct.images.size() + (mHasVideo ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mHasVideo && position == 0) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.BLACK);
            tv.setTextColor(Color.WHITE);
            tv.setText("▶ 播放视频");
            view = tv;
        } else {
            SimpleDraweeView iv = new SimpleDraweeView(mContext);
            // With a video, position 2 shows image 1; without one, position 2 shows image 2.
            FrescoUtil.setImage(iv, mProduct.images.get(mHasVideo ? position - 1 : position));
            view = iv;
        }
        // Each page fills the whole pager.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
