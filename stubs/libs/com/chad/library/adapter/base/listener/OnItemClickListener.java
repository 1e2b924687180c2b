// Stand-in for BaseRecyclerViewAdapterHelper 2.x (listener.OnItemClickListener): a RecyclerView touch
// listener that reports a single tap on a row.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mDetector;
    private RecyclerView mRecyclerView;

    /** Called with the RecyclerView's adapter, the tapped row's view and its adapter position. */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        if (mDetector == null) {
            mDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = mRecyclerView.findChildViewUnder(ev.getX(), ev.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        onSimpleItemClick((BaseQuickAdapter) mRecyclerView.getAdapter(), child, position);
                    }
                    return false;
                }
            });
        }
        mDetector.onTouchEvent(e);
        // Only watches: the rows still receive the touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Never called: onInterceptTouchEvent never claims the gesture.
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Nothing to release: the listener holds no gesture.
    }
}
