// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around one content child. Pulling down while the
// content is at its top, by at least 80dp, starts a refresh on release; finishRefresh ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final float mThreshold;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 80 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> mRefreshing = false, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        track(e);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    /** Follows one gesture: the content moves down with the finger (half the distance) while pulled. */
    private void track(MotionEvent e) {
        View content = getChildAt(0);
        float dy = e.getY() - mDownY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mRefreshing && dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mDragging = true;
                }
                if (mDragging) content.setTranslationY(Math.max(0, dy) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The content snaps back at once and no header is drawn, during the refresh
                    // too; the library keeps its header open until finishRefresh.
                    content.setTranslationY(0);
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && dy >= mThreshold && mListener != null) {
                        mRefreshing = true;
                        mListener.onRefresh(this);
                    }
                }
                break;
        }
    }
}
