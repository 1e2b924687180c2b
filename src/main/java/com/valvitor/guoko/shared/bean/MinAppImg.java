package com.valvitor.guoko.shared.bean;

/**
 * The mini-program code image of a SKU.
 */
public class MinAppImg {
    public String imgUrl;
}
