package com.valvitor.guoko.shared.bean;

import java.io.Serializable;

/**
 * A present (or related product) of a SKU and how many come with it.
 */
public class Presents implements Serializable {
    public String skuName;
    public int quantity;
}
