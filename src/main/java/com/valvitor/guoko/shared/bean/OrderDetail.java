package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * One order as the detail page shows it. orderStatus: 0 cancelled, 1 unpaid, 2 paid, 3 shipped,
 * 4 success, 5 refunding money, 6 refunding goods, 7 money refunded, 8 goods refunded.
 * Amounts are in cents.
 */
public class OrderDetail {
    public String orderCode;
    public int orderStatus;
    public String statusStr;
    public int orderType;
    public String groupCode;
    public String skuId;
    public String contacts;
    public String phone;
    public String address;
    public String storeName;
    public String expressName;
    public String expressCode;
    public String refundReason;
    public String refundExpressName;
    public String refundExpressCode;
    public String buyerRemark;
    public String sellerRemark;
    public String createDate;
    public String payWay;
    public long totalMoney;
    public long freight;
    public long coupon;
    public long payMoney;
    public int score;
    public List<CartItem> products;
}
