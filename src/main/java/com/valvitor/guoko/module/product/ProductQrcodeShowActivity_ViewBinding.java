/*
 * Binds ProductQrcodeShowActivity's annotated fields to views found by id in the source view, and
 * wires the save, share, previous and next views to the activity's click methods. The constructor
 * fills each field through findRequiredViewAsType, or through findRequiredView plus castView. It
 * keeps the four clickable views so that unbind can detach their listeners. unbind reverses this
 * work: it nulls every bound field, clears the four listeners and drops target, so a second call
 * throws.
 */
package com.valvitor.guoko.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.R;

public class ProductQrcodeShowActivity_ViewBinding<T extends ProductQrcodeShowActivity> implements Unbinder {
  protected T target;

  private View mSaveView;
  private View mShareView;
  private View mLastView;
  private View mNextView;

  /**
   * Every view here is required. A missing id, or a view of the wrong type, makes Utils throw with
   * the quoted field description in the message instead of leaving the field null.
   */
  @UiThread
  public ProductQrcodeShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mIvImg'", SimpleDraweeView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'mIvQrCode'", SimpleDraweeView.class);
    target.mLayoutQrCode = Utils.findRequiredViewAsType(source, R.id.layoutQrCode, "field 'mLayoutQrCode'", FrameLayout.class);
    target.mTvTagPrice = Utils.findRequiredViewAsType(source, R.id.tvTagPrice, "field 'mTvTagPrice'", TextView.class);
    target.mTvProducePrice = Utils.findRequiredViewAsType(source, R.id.tvProducePrice, "field 'mTvProducePrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'mTvMarketPrice'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", LinearLayout.class);
    // Each clickable view is looked up once and then cast, so a single lookup serves both the
    // field and its listener. The description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onMTvSaveClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    mSaveView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the current one has
    // been handled, so a fast double tap on save starts only one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onMTvShareClicked'");
    target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
    mShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvShareClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'mTvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLast, "field 'mIvLast' and method 'last'");
    target.mIvLast = Utils.castView(view, R.id.ivLast, "field 'mIvLast'", ImageView.class);
    mLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.last();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'mIvNext' and method 'next'");
    target.mIvNext = Utils.castView(view, R.id.ivNext, "field 'mIvNext'", ImageView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  /**
   * Reading target into a local and checking it first makes a second unbind fail fast with
   * IllegalStateException, instead of a NullPointerException on the listeners below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvImg = null;
    target.mIvQrCode = null;
    target.mLayoutQrCode = null;
    target.mTvTagPrice = null;
    target.mTvProducePrice = null;
    target.mTvMarketPrice = null;
    target.mLayoutContent = null;
    target.mTvSave = null;
    target.mTvShare = null;
    target.mViewPager = null;
    target.mTvLoading = null;
    target.mIvLast = null;
    target.mIvNext = null;

    // Listeners are cleared on the stored views because the target's fields are already null at
    // this point. This also drops the anonymous listeners that refer back to target.
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
    mLastView.setOnClickListener(null);
    mLastView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;

    this.target = null;
  }
}
