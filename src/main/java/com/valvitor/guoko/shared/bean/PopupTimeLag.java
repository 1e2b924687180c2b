package com.valvitor.guoko.shared.bean;

/**
 * Between startTime and endTime ("HH:mm:ss") order toasts come every timeLag seconds.
 */
public class PopupTimeLag {
    public String startTime;
    public String endTime;
    public long timeLag;
}
