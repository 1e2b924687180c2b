/*
 * Binds the two views of SalePriductListActivity, mLayoutRefresh and mRvList, by id from the
 * source view. Both are required, so a missing or mistyped view fails at bind time. unbind nulls
 * both fields and the target, and a second call throws IllegalStateException.
 */
package com.valvitor.guoko.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.guoko.R;

public class SalePriductListActivity_ViewBinding<T extends SalePriductListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SalePriductListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutRefresh = null;
    target.mRvList = null;

    this.target = null;
  }
}
