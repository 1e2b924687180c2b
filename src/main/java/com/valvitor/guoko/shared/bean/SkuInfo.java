package com.valvitor.guoko.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU of a product. Prices are in cents. extType: 2 group, 5 goko, 6 limited, 8 like-buy;
 * status: 0 off shelf, 1 on shelf. isCanBuy 1 means this month's purchases are used up.
 */
public class SkuInfo implements Serializable {
    public String skuId;
    public String productId;
    public String storeId;
    public String name;
    public String desc;
    /** The chosen property values as text. */
    public String properties;
    public String thumb;
    public List<String> images;
    public long marketPrice;
    public long retailPrice;
    public int extType;
    public int status;
    public int stock;
    /** Goko one piece costs (extType 5). */
    public int gokoQuantity;
    /** Flash sale: sold so far of the quantity on sale. */
    public int sales;
    public int quantity;
    public int isCanBuy;
    public int isFav;
    public List<Tag> tags;
    public List<ActivityTagEntity> activityTag;
    public List<Presents> presents;
    public List<GroupSkuInfoEntity> groupSkuInfo;

    /**
     * The price of the first group size, or the retail price without groups.
     */
    public long getGroupPrice() {
        return groupSkuInfo == null || groupSkuInfo.isEmpty() ? retailPrice : groupSkuInfo.get(0).groupPrice;
    }

    /**
     * The price of the group of that size (the last match wins), else getGroupPrice().
     */
    public long getGroupPrice(int joinNumber) {
        long price = getGroupPrice();
        if (groupSkuInfo != null) {
            for (GroupSkuInfoEntity entity : groupSkuInfo) {
                if (entity.joinMemberNum == joinNumber) price = entity.groupPrice;
            }
        }
        return price;
    }

    /**
     * Every action starts at one piece.
     */
    public int getMinBuyNum(int action) {
        return 1;
    }

    /**
     * At most the stock, and never below the minimum.
     */
    public int getMaxBuyNum(int action) {
        return Math.max(stock, getMinBuyNum(action));
    }

    /**
     * The name with the chosen property values.
     */
    public String getSkuTitle() {
        return properties == null || properties.isEmpty() ? name : name + " " + properties;
    }

    /**
     * The price of a sale type: 2 the group price, otherwise the retail price.
     */
    public long getTypePrice(int type) {
        return type == 2 ? getGroupPrice() : retailPrice;
    }

    /**
     * The member price row is worth showing when it is below the market price.
     */
    public boolean isShowVipView() {
        return retailPrice < marketPrice;
    }

    /**
     * A promotion tag; config.products are the products it relates to.
     */
    public static class ActivityTagEntity implements Serializable {
        public String iconUrl;
        public String title;
        public String content;
        public ConfigEntity config = new ConfigEntity();

        public static class ConfigEntity implements Serializable {
            public List<Presents> products;
        }
    }

    /**
     * A group size of this SKU with its price and activity.
     */
    public static class GroupSkuInfoEntity implements Serializable {
        public int joinMemberNum;
        public long groupPrice;
        public String activityRelationId;
        public int leaderReturnStatus;
    }
}
