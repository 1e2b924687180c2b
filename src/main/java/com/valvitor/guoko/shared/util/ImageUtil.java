/*
 * Builds a full-screen dialog whose ViewPager makes one Fresco image view per URL on demand, and a
 * tap on any page dismisses that dialog. The counter TextView is shared by the page-change
 * listener and the initial setup, so it follows the selected page. Everything is assembled, and
 * the pager is positioned, before the dialog is shown.
 */
package com.valvitor.guoko.shared.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Full-screen image preview.
 */
public class ImageUtil {

    /**
     * Shows the images in a pager, starting at index; a tap closes it. showIndex adds an
     * "n/total" counter.
     */
    public static void previewImage(Context context, final List<String> urls, int index, boolean showIndex) {
        // Final so that the click listeners made later in instantiateItem can dismiss it.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Created even when showIndex is false, because the page listener captures it; it is then
        // never attached, so its updates go unseen.
        final TextView counter = new TextView(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives a pager with no pages.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, so identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                // FIT_CENTER keeps the whole image visible at its aspect ratio.
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                FrescoUtil.setImage(image, urls.get(position));
                image.setOnClickListener(v -> dialog.dismiss());
                // The view must be added to the container and returned as the key; destroyItem
                // later removes this same object.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the third of five pages reads "3/5".
                counter.setText((position + 1) + "/" + urls.size());
            }
        });
        // ViewPager clamps an index outside the list to the nearest page.
        pager.setCurrentItem(index);
        FrameLayout root = new FrameLayout(context);
        root.addView(pager);
        if (showIndex) {
            counter.setTextColor(Color.WHITE);
            counter.setText((index + 1) + "/" + urls.size());
            // FrameLayout draws later children on top, so the counter sits over the pager at the
            // bottom centre.
            root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        dialog.setContentView(root);
        dialog.show();
    }
}
