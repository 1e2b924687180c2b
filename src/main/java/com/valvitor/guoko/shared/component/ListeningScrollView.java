/*
 * Forwards each scroll change to one optional listener, after ScrollView has handled it.
 */
package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position on every scroll change.
 */
public class ListeningScrollView extends ScrollView {
    private OnScrollYListener mListener;

    public interface OnScrollYListener {
        void onScrollY(int scrollY);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollYViewListener(OnScrollYListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // t is the new vertical offset. The horizontal and old values are not passed on.
            mListener.onScrollY(t);
        }
    }
}
