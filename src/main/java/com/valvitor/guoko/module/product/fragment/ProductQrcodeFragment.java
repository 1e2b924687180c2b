/*
 * newInstance stores the poster URL in the fragment's arguments, and onCreateView reads it back to
 * build a drawee view. Because the URL is in the arguments, it is still there when the system
 * recreates the fragment.
 */
package com.valvitor.guoko.module.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.util.FrescoUtil;

/**
 * One poster page: the whole poster image, fitted in the page.
 */
public class ProductQrcodeFragment extends BaseFragment {

    public static ProductQrcodeFragment newInstance(String url) {
        ProductQrcodeFragment fragment = new ProductQrcodeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleDraweeView view = new SimpleDraweeView(getContext());
        // FIT_CENTER scales the whole image into the page and keeps its proportions, so no part of
        // the poster is cut off.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        FrescoUtil.setImage(view, getArguments().getString("url"));
        return view;
    }
}
