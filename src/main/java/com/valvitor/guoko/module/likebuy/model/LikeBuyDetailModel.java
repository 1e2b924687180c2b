/*
 * Gson maps a like-buy detail response onto these public fields, each bound to its JSON key by
 * @SerializedName so Java names can change without breaking parsing. The record holds delivery
 * contact and address, product and SKU identifiers, price and count values, and the collect status
 * with its text. It also declares nested types for the activity, the activity relation and a SKU.
 * There are no methods, and a missing key leaves a number at 0 and a reference at null, so readers
 * must check before use.
 */
package com.valvitor.guoko.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.guoko.shared.bean.SkuInfo;

public class LikeBuyDetailModel {

    /**
     * Address, contact and identity fields are plain strings filled straight from the response.
     */
    @SerializedName("city")
    public String city;
    @SerializedName("contact")
    public String contact;
    /**
     * All dates here and in the nested types stay raw strings; nothing parses them, so formatting
     * is left to callers.
     */
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("district")
    public String district;
    @SerializedName("expiresDate")
    public String expiresDate;
    @SerializedName("identityCard")
    public String identityCard;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("phone")
    public String phone;
    @SerializedName("productId")
    public String productId;
    @SerializedName("province")
    public String province;
    @SerializedName("shareTitle") // 商品标题
    public String shareTitle;
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("skuTitle")
    public String skuTitle;
    @SerializedName("updateDate")
    public String updateDate;
    /**
     * The activity and its relation arrive both as nested objects and as flat ids, so the ids can
     * be read without the nested objects.
     */
    @SerializedName("activity")
    public ActivityEntity activity;
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("activityRelation")
    public ActivityRelationEntity activityRelation;
    @SerializedName("activityRelationId")
    public String activityRelationId;
    @SerializedName("collectCode")
    public String collectCode;
    @SerializedName("collectId")
    public String collectId;
    /**
     * costPrice, marketPrice, collectMoney and totalWeight are ints, so the JSON must carry whole
     * numbers for them.
     */
    @SerializedName("costPrice")
    public int costPrice;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("hasLikeMemberNum") // 已经助力人数
    public int hasLikeMemberNum;
    @SerializedName("quantity") // 购买数量
    public int quantity;
    @SerializedName("skuCode")
    public String skuCode;
    @SerializedName("properties") // 商品规格名字
    public String properties;
    @SerializedName("marketPrice") // 原价
    public int marketPrice;
    @SerializedName("totalWeight")
    public int totalWeight;
    /**
     * Uses the shared SkuInfo bean rather than the nested SkuEntity declared below.
     */
    @SerializedName("sku")
    public SkuInfo sku;

    /**
     * Kept as a raw int; the readable text arrives separately in collectStatusStr, and nothing
     * here derives one from the other.
     */
    @SerializedName("collectStatus") // 助力促销状态  0 生成中 1 助力中 2 助力成功  3 助力失败   100 订单异常
    public int collectStatus;
    @SerializedName("collectMoney") // 助力中的金额
    public int collectMoney;
    @SerializedName("collectStatusStr") // 助力购订单信息描述  如：订单生成中 还有30个名额。
    public String collectStatusStr;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("detail")
    public String detail;
    @SerializedName("likeMemberNum") // 需要助力人数
    public int likeMemberNum;
    /**
     * 超级联盟商 2 选中 3  未选中
     */
    @SerializedName("hasHelpCollectStatus") // 是否选中了助力购
    public int hasHelpCollectStatus;
    @SerializedName("productImage")
    public String productImage;
    @SerializedName("orderFrom")
    public int orderFrom;
    @SerializedName("nickName")
    public String nickName;

    /**
     * Nested activity parsed from the "activity" object. Its activityId, dates and deleteFlag are
     * separate from the outer record's fields of the same names.
     */
    public static class ActivityEntity {
        @SerializedName("title")
        public String title;
        @SerializedName("remark")
        public String remark;
        @SerializedName("rule")
        public String rule;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("endDate")
        public String endDate;
        @SerializedName("status")
        public int status;
        @SerializedName("joinCount")
        public int joinCount;
        @SerializedName("orderLifeCycle")
        public int orderLifeCycle;
        @SerializedName("updateDate")
        public String updateDate;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("deleteFlag")
        public int deleteFlag;
        @SerializedName("activityId")
        public String activityId;
    }

    /**
     * Links a skuId and productId to an activityId, with its own sort index and stock count.
     */
    public static class ActivityRelationEntity {
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("productId")
        public String productId;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("activityRelationId")
        public String activityRelationId;
        @SerializedName("sortIndex")
        public int sortIndex;
        @SerializedName("stock")
        public int stock;
        @SerializedName("updateDate")
        public String updateDate;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("deleteFlag")
        public int deleteFlag;
    }

    /**
     * SKU shape with price, stock, sale counts and coin-deduction fields, filled by Gson wherever
     * this nested type is declared as a field.
     */
    public static class SkuEntity {
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("productId")
        public String productId;
        @SerializedName("buyScore")
        public int buyScore;
        @SerializedName("skuName")
        public String skuName;
        @SerializedName("marketPrice")
        public int marketPrice;
        @SerializedName("stock")
        public int stock; // 款还剩多少
        @SerializedName("hasPresent")
        public int hasPresent; // 是否赠送果可币
        @SerializedName("weight")
        public int weight;
        @SerializedName("saleCount")
        public int saleCount;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("skuTitle")
        public String skuTitle;

        @SerializedName("retailPrice")
        public int retailPrice;

        /**
         * 用来显示支持使用果可币，必传1
         */
        @SerializedName("intro")
        public String intro;
        @SerializedName("totalSaleCount")
        public int totalSaleCount; //销售量
        @SerializedName("gokoQuantity") // 果可币能抵扣多少钱
        public int gokoQuantity;
        @SerializedName("status")
        public int status;
        @SerializedName("discountStatus")
        public int discountStatus;
    }

}
