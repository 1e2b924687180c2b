package com.valvitor.guoko.shared.component;

/**
 * Time-left formatting shared by the countdown views, and the listener a countdown end calls.
 */
public class CountDown {

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Formats milliseconds as HH:mm:ss; hours are not wrapped at 24.
     */
    public static String format(long millis) {
        long s = Math.max(0, millis) / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
