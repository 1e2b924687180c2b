/*
 * The constructor looks up each view in source by its id and writes it straight into the matching
 * field of the target. unbind clears those same fields and drops the target. An instance binds
 * once and can be unbound once.
 */
package com.valvitor.guoko.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.guoko.R;
import com.yyydjk.library.DropDownMenu;

/**
 * Binds the search box, drop-down menu, content and shade views of NewMyMemberListActivity. Each
 * view must exist with the stated type, or binding throws.
 */
public class NewMyMemberListActivity_ViewBinding<T extends NewMyMemberListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewMyMemberListActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
    // These two are bound as plain View, with no type check.
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mIvFabTop = null;
    target.mDropDownMenu = null;
    target.mLayoutContent = null;
    target.mViewYinying = null;
    target.line = null;

    // Dropping the reference means the binding no longer keeps the target alive.
    this.target = null;
  }
}
