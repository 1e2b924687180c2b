package com.valvitor.guoko.shared.bean;

/**
 * The user's goko: earned by sharing, and used.
 */
public class ShareElmentInfoModel {
    public int shareQuantity;
    public int useQuantity;
}
