package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time left as HH:mm:ss, once a second, down to zero, then tells the listener which row
 * finished. A new setTimeLeft cancels the countdown the (reused) view was running.
 */
public class CountDownBlack extends TextView {
    private long mEndTime;
    private OnFinishListener mListener;
    private int mPosition;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;

    public interface OnFinishListener {
        void onFinish(int position);
    }

    public CountDownBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLeft(long millisLeft, OnFinishListener listener, int position) {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + millisLeft;
        mListener = listener;
        mPosition = position;
        tick();
    }

    private void tick() {
        long left = mEndTime - SystemClock.elapsedRealtime();
        setText(CountDown.format(left));
        if (left > 0) {
            mHandler.postDelayed(mTick, left % 1000 == 0 ? 1000 : left % 1000);
        } else if (mListener != null) {
            mListener.onFinish(mPosition);
        }
    }
}
