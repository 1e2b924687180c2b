package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * One page of orders (mine or my members'). Amounts are in cents.
 */
public class FamilyOrder {
    public List<DatasEntity> datas;
    public int totalPage;
    public int totalRecord;

    public static class DatasEntity {
        public String orderCode;
        public String headImage;
        public String nickName;
        public long payMoney;
        public String payDate;
        public int level;
        public int memberType;
        public String memberTypeStr;
        /** 2/3 paid, 4 success, 5/6 refunding, 7/8 refunded. */
        public int orderStatus;
        public long profitMoney;
        public List<DetailEntity> detail;

        /**
         * One line of the order.
         */
        public static class DetailEntity {
            public String productImage;
            public String skuTitle;
            public int quantity;
        }
    }
}
