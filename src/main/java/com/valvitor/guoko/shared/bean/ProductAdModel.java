package com.valvitor.guoko.shared.bean;

import java.util.List;

/**
 * Ads of a product page. pageStatus: 0 top, 1 bottom, other both.
 */
public class ProductAdModel {
    public List<RecommendEntity> recommend;
    public List<AdvertisementEntity> advertisement;

    /**
     * A titled row of recommended SKUs.
     */
    public static class RecommendEntity {
        public int pageStatus;
        public String title;
        public List<SkuInfo> products;
    }

    /**
     * An image that opens the SKU skuId.
     */
    public static class AdvertisementEntity {
        public int pageStatus;
        public String image;
        public String skuId;
    }
}
