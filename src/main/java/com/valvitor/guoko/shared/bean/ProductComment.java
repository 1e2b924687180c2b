package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * A buyer's comment; descScore is 0..50, ten per star.
 */
public class ProductComment {
    public String nickName;
    public String headImage;
    public String content;
    /** The chosen SKU's properties. */
    public String properties;
    public List<String> images;
    public int descScore;
}
