/*
 * Gson-bound like-buy product card extending BaseModel. LikeBuyManage.startLikeBuyDialog reads its
 * skuId, productId, memberType, memberTypeStr and activityRelationId to open the SKU selector. The
 * remaining fields carry display data: name, unit, image, prices, stock, sale counts and tags.
 */
package com.valvitor.guoko.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.guoko.shared.basic.BaseModel;
import com.valvitor.guoko.shared.bean.Tag;

import java.util.List;

public class LikeBuyProductModel extends BaseModel {

    @SerializedName("collectCode")
    public String collectCode;

    /**
     * SKU ID
     */
    @SerializedName("skuId")
    public String skuId;

    /**
     * 类型  1 拼团
     */
    @SerializedName("extType")
    public int extType;

    @SerializedName("activityRelationId")
    public String activityRelationId;

    /**
     * true 可以助力  false 不可以助力
     */
    @SerializedName("collectStatus")
    public int collectStatus;

    /**
     * Minimum member level for opening a like-buy. LikeBuyManage rejects the user only when their
     * level is strictly below it, so an equal level passes.
     */
    @SerializedName("memberType")
    public int memberType;

    /**
     * maxLimit
     */
    @SerializedName("maxLimit")
    public int maxLimit;

    /**
     * totalSaleCount
     */
    @SerializedName("totalSaleCount")
    public int totalSaleCount;

    @SerializedName("saleCount")
    public int saleCount;

    /**
     * 用来显示文案，需要万级别及以上才能开启助力
     */
    @SerializedName("memberTypeStr")
    public String memberTypeStr;

    /**
     * 商品名称
     */
    @SerializedName("skuName")
    public String skuName;

    /**
     * 单位   1 个   2 箱
     */
    @SerializedName("skuTitle")
    public String skuTitle;

    /**
     * 显示图片
     */
    @SerializedName("thumbUrl")
    public String thumbUrl;

    /**
     * retailPrice and marketPrice are long here, unlike the int price fields in the other like-buy
     * models.
     */
    @SerializedName("retailPrice")
    public long retailPrice;
    /**
     * 原价
     */
    @SerializedName("marketPrice")
    public long marketPrice;
    /**
     * 用来显示支持使用果可币，必传1
     */
    @SerializedName("intro")
    public String intro;


    @SerializedName("stock")
    public int stock;

    @SerializedName("productType")
    public int productType;

    @SerializedName("productId")
    public String productId;

    @SerializedName("status")
    public int status;

    // ************************** Item Property ***************************

    @SerializedName("tags")
    public List<Tag> tags;


}
