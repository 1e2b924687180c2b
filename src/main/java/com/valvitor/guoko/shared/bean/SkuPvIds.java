package com.valvitor.guoko.shared.bean;

import java.io.Serializable;

/**
 * A SKU and the ids of its property values, joined by commas.
 */
public class SkuPvIds implements Serializable {
    public String skuId;
    public String pvIds;
}
