// Stand-in for QMUI 1.x (QMUIPopup): a PopupWindow shown below its anchor; a touch outside dismisses it.
// Animation and preferred direction are ignored: the popup always drops below the anchor.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class QMUIPopup {

    private final PopupWindow mWindow;
    private int mOffsetX;

    public QMUIPopup(Context context) {
        mWindow = new PopupWindow(context);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
    }

    public void setContentView(View view) {
        mWindow.setContentView(view);
    }

    public void setPositionOffsetX(int offsetX) {
        mOffsetX = offsetX;
    }

    public void setAnimStyle(int animStyle) {
    }

    public void setPreferredDirection(int direction) {
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor, mOffsetX, 0);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
