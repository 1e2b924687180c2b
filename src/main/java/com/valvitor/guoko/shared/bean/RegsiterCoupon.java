package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * Coupons given on registration, with the activity's rule text.
 */
public class RegsiterCoupon {
    public List<Coupon> couponList;
    public ActivityEntity activity;

    public static class ActivityEntity {
        public String rule;
    }
}
