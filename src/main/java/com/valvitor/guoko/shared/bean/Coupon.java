package com.valvitor.guoko.shared.bean;

/**
 * A coupon offered for a product.
 */
public class Coupon {
    public String title;
}
