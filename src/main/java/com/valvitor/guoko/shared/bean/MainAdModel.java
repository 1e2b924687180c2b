package com.valvitor.guoko.shared.bean;

/**
 * The start-up ad; nothing is shown without a backUrl (the ad image).
 */
public class MainAdModel {
    public String backUrl;
}
