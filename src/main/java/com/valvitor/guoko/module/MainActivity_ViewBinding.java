/*
 * Wires MainActivity's views for Butter Knife: the constructor looks up each required view in the
 * source, stores it in the activity's fields, and attaches a debounced click handler to six tab
 * views that all call onClickTabItems. It keeps its own references to those six views so unbind
 * can detach the listeners and clear every field. Only four of the six go into the mTabs list, in
 * home, community, message, me order.
 */
package com.valvitor.guoko.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.component.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the five view fields below.
   */
  private View tabHomeLayoutView;

  private View tabCategoryLayoutView;

  private View tabCommunityLayoutView;

  private View tabCartLayoutView;

  private View tabMeLayoutView;

  private View tabMessageView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails here, and the message names
    // the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCartBadgeTv = Utils.findRequiredViewAsType(source, R.id.cartBadgeTv, "field 'mCartBadgeTv'", TextView.class);
    target.mViewMsgDot = Utils.findRequiredView(source, R.id.viewMsgDot, "field 'mViewMsgDot'");
    view = Utils.findRequiredView(source, R.id.tabHomeLayout, "method 'onClickTabItems'");
    tabHomeLayoutView = view;
    // The debouncing listener ignores clicks that come in quick succession after one is delivered,
    // so rapid taps do not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCategoryLayout, "method 'onClickTabItems'");
    tabCategoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCommunityLayout, "method 'onClickTabItems'");
    tabCommunityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCartLayout, "method 'onClickTabItems'");
    tabCartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMeLayout, "method 'onClickTabItems'");
    tabMeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMessage, "method 'onClickTabItems'");
    tabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    // The same views are found again for the list; the order here fixes the tab indexes
    // MainActivity uses.
    target.mTabs = Utils.listOf(
        Utils.findRequiredView(source, R.id.tabHomeLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabCommunityLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMessage, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMeLayout, "field 'mTabs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCartBadgeTv = null;
    target.mViewMsgDot = null;
    target.mTabs = null;

    // Listeners are removed so the views no longer hold the activity through the handlers.
    tabHomeLayoutView.setOnClickListener(null);
    tabHomeLayoutView = null;
    tabCategoryLayoutView.setOnClickListener(null);
    tabCategoryLayoutView = null;
    tabCommunityLayoutView.setOnClickListener(null);
    tabCommunityLayoutView = null;
    tabCartLayoutView.setOnClickListener(null);
    tabCartLayoutView = null;
    tabMeLayoutView.setOnClickListener(null);
    tabMeLayoutView = null;
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;

    this.target = null;
  }
}
