package com.valvitor.guoko.shared.bean;

/**
 * One line of goods, in the cart or in an order. price is in cents.
 */
public class CartItem {
    public String skuId;
    public String title;
    public String thumb;
    public long price;
    public int quantity;
}
