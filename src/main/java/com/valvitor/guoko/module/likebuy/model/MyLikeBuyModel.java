/*
 * Gson-bound entry for the user's own like-buy orders, extending BaseModel. It repeats most of
 * LikeBuyDetailModel's fields but declares its own nested ActivityRelationEntity and
 * ActivityEntity. This activity also carries memberType and memberTypeStr, the same pair
 * LikeBuyManage takes for its level check. A missing key leaves a number at 0 and a reference at
 * null.
 */
package com.valvitor.guoko.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.guoko.shared.basic.BaseModel;
import com.valvitor.guoko.shared.bean.SkuInfo;

public class MyLikeBuyModel extends BaseModel {

    /**
     * Address, contact and identity fields are plain strings copied straight from the response.
     */
    @SerializedName("city")
    public String city;
    @SerializedName("collectStatusStr")
    public String collectStatusStr;
    @SerializedName("contact")
    public String contact;
    @SerializedName("costPrice") // 原价
    public int costPrice;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("detail")
    public String detail;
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
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("skuTitle")
    public String skuTitle;
    @SerializedName("updateDate")
    public String updateDate;
    /**
     * Parsed into this file's own nested type, not LikeBuyDetailModel's, so the two shapes can
     * change independently.
     */
    @SerializedName("activityRelation")
    public ActivityRelationEntity activityRelation;
    @SerializedName("activityRelationId")
    public String activityRelationId;
    @SerializedName("collectCode")
    public String collectCode;
    @SerializedName("collectId")
    public String collectId;
    @SerializedName("collectMoney")
    public int collectMoney;
    /**
     * These status values are documented separately from LikeBuyDetailModel.collectStatus; check
     * which model is in hand before comparing codes.
     */
    @SerializedName("collectStatus") /**  ProductCollectEntity status 0 初始化订单 1 支付完成 3 失败  */
    public int collectStatus;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("likeMemberNum") // 需要助力人数
    public int likeMemberNum;

    @SerializedName("hasLikeMemberNum") //应该 是已经助力人数
    public int hasLikeMemberNum;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("skuCode")
    public String skuCode;
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("activity")
    public ActivityEntity activity;
    @SerializedName("totalWeight")
    public int totalWeight;
    /**
     * 用来显示商品属性内容，空时不显示
     */
    @SerializedName("properties")
    public String properties;

    /**
     * Int here, while LikeBuyProductModel.marketPrice is long, so copying from that model needs a
     * cast.
     */
    @SerializedName("marketPrice")
    public int marketPrice;
    @SerializedName("maxLimit")
    public int maxLimit;
    @SerializedName("rankingNum") // 排在第几个报名
    public int rankingNum;

    /**
     * 订单商品图片
     */
    @SerializedName("productImage")
    public String productImage;

    /**
     * Long here while ActivityRelationEntity.stock is int, so assigning one to the other needs a
     * cast in that direction.
     */
    @SerializedName("stock")
    public long stock; // 剩余多少名额

    @SerializedName("orderFrom")
    public int orderFrom;

    /**
     * SKU
     */
    @SerializedName("sku")
    public SkuInfo sku;

    /**
     * Separate copy of the relation shape; editing LikeBuyDetailModel.ActivityRelationEntity does
     * not change this one.
     */
    public static class ActivityRelationEntity {

        @SerializedName("activityId")
        public String activityId;
        @SerializedName("activityRelationId")
        public String activityRelationId;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("deleteFlag")
        public int deleteFlag;
        @SerializedName("productId")
        public String productId;
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("sortIndex")
        public int sortIndex;
        @SerializedName("stock")
        public int stock; // 最多能助力几件
        @SerializedName("updateDate")
        public String updateDate;
    }

    /**
     * Activity record carrying the required level and its display text, matching the memberType
     * and memberTypeStr parameters of LikeBuyManage.checkCollectLikeStatus.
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

        /**
         * LikeBuyManage compares this as an int against the user's memberType with <, so there a
         * higher number means a higher level.
         */
        @SerializedName("memberType")
        public int memberType;
        @SerializedName("memberTypeStr")
        public String memberTypeStr;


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
}
