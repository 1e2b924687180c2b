/*
 * Drives a countdown from one Runnable that is reposted on a main-looper Handler. start() fixes an
 * end time on the elapsed-realtime clock, and each run of mTick works out what is left from that
 * end time. Late handler runs therefore do not make the ticks drift.
 */
package com.valvitor.guoko.shared.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every interval with the time left and the percent
 * elapsed, then onFinish once the time is up. cancel() stops it.
 */
public abstract class AdvancedCountdownTimer {
    private final long mMillisInFuture;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTime;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mStopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                // Percent elapsed: with 10000 ms in total and 2500 ms left, 100 * 7500 / 10000 =
                // 75. Multiplying before dividing keeps the integer result exact.
                onTick(left, (int) (100 * (mMillisInFuture - left) / mMillisInFuture));
                // The next delay is capped at what is left, so the last run lands on the end time
                // rather than a whole interval past it.
                mHandler.postDelayed(this, Math.min(left, mInterval));
            }
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mInterval = countDownInterval;
    }

    public AdvancedCountdownTimer start() {
        // Removing pending ticks first lets start() restart a running timer without two loops
        // posting side by side.
        mHandler.removeCallbacks(mTick);
        mStopTime = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
