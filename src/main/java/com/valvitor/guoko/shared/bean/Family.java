/*
 * Holds one page of members: each row carries a member's profile, level, sales and profit figures,
 * and the page also records its paging totals.
 */
package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * One page of the user's members.
 */
public class Family {
    public List<DatasEntity> datas;
    public int totalPage;
    public int totalRecord;

    /**
     * A member. Amounts are in cents.
     */
    public static class DatasEntity {
        public String headImage;
        public String nickName;
        public String phone;
        public String memberStr;
        public String levelStr;
        public int level;
        public long currMonthSaleMoney;
        public long profitMoney;
        public int lowMemberQuantity;
        public String upgradeDate;

        /**
         * Returns the raw field, so it is null if it was never set.
         */
        public String getNickName() {
            return nickName;
        }
    }
}
