package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * A page the server defines (the store page among them): a title, HTML text and products.
 */
public class CustomPage {
    public String title;
    public String content;
    public List<SkuInfo> products;
}
