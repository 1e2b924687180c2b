package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * A row of the activity list: type 1 a tag row, type 2 the related products or presents.
 */
public class ProductActivityModel {
    public int type;
    public SkuInfo.ActivityTagEntity activityTag;
    public List<Presents> products;

    public ProductActivityModel(int type, SkuInfo.ActivityTagEntity activityTag) {
        this.type = type;
        this.activityTag = activityTag;
    }

    public ProductActivityModel(int type, List<Presents> products) {
        this.type = type;
        this.products = products;
    }
}
