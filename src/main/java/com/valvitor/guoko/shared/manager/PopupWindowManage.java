package com.valvitor.guoko.shared.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup below an anchor, with a shadow view shown behind it while it is open. Each call of
 * getInstance gives a new manager; the window is built on the first showWindow and reused.
 */
public class PopupWindowManage {
    private View mShadow;
    private PopupWindow mWindow;

    public static PopupWindowManage getInstance(Activity activity) {
        return new PopupWindowManage();
    }

    public void setYinYing(View shadow) {
        mShadow = shadow;
    }

    public void showWindow(View anchor, View content) {
        if (mWindow == null) {
            mWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mWindow.setOutsideTouchable(true);
            mWindow.setOnDismissListener(() -> mShadow.setVisibility(View.GONE));
        }
        mShadow.setVisibility(View.VISIBLE);
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
