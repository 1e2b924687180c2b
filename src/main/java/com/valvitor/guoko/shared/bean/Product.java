package com.valvitor.guoko.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product (SPU) with its properties and SKUs. extType: 2 group buy, 8 like-buy.
 */
public class Product implements Serializable {
    public String productId;
    public String thumb;
    public int extType;
    public String content;
    public List<String> images;
    public String mediaUrl;
    public int saleCount;
    /** Flash-sale times, read with the default date pattern. */
    public String sellBegin;
    public String sellEnd;
    public List<Tag> tags;
    public List<Property> properties;
    public List<SkuPvIds> skus;
    public List<AuthsEntity> auths;
    public CountryEntity country;
    public StoreEntity store;
    /** Present only for a flash-sale product. */
    public SecondKillInfoEntity secondKillInfo;
    public GroupExtEntity groupExt;
    public CollectLikeInfoEntity collectLikeInfo;

    /**
     * A flash-sale product is one with flash-sale info.
     */
    public boolean isInstant() {
        return secondKillInfo != null;
    }

    /**
     * The activityRelationId of this SKU's like-buy, or null; the last matching entry wins.
     */
    public String getLikeActivity(String skuId) {
        String id = null;
        if (collectLikeInfo != null && collectLikeInfo.relation != null) {
            for (CollectLikeInfoEntity.RelationEntity entity : collectLikeInfo.relation) {
                if (entity.skuId.equals(skuId)) id = entity.activityRelationId;
            }
        }
        return id;
    }

    public static class AuthsEntity implements Serializable {
        public String icon;
        public String title;
    }

    public static class CountryEntity implements Serializable {
        public String flag;
        public String countryName;
    }

    public static class StoreEntity implements Serializable {
        public String storeId;
        public String storeName;
        public String expressName;
        public String shipAddress;
    }

    public static class SecondKillInfoEntity implements Serializable {
        public int status;
    }

    public static class GroupExtEntity implements Serializable {
        public List<ActivityInfoListEntity> activityInfoList;

        /**
         * An open group: its leader, its size and how many members it still lacks.
         */
        public static class ActivityInfoListEntity implements Serializable {
            public String groupCode;
            public String nickName;
            public String headImage;
            public int joinMemberNum;
            public int lackNum;
        }
    }

    /**
     * The user's like-buy state. memberCollectStatus: 0 none, 1 in progress.
     */
    public static class CollectLikeInfoEntity implements Serializable {
        public int memberCollectStatus;
        public int maxLimit;
        public String collectCode;
        public ActivityEntity activity;
        public List<RelationEntity> relation;

        /**
         * status 0 = ended; the member type is the least level that may start it.
         */
        public static class ActivityEntity implements Serializable {
            public int status;
            public String startDate;
            public String endDate;
            public int memberType;
            public String memberTypeStr;
        }

        /**
         * The like-buy stock and activity of one SKU.
         */
        public static class RelationEntity implements Serializable {
            public String skuId;
            public int stock;
            public String activityRelationId;
        }
    }
}
