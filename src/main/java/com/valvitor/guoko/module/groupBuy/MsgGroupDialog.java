package com.valvitor.guoko.module.groupBuy;

import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;

/**
 * Sticky answer to Event.sendSelectDialog: the product page's current SKU and product.
 */
public class MsgGroupDialog {
    public SkuInfo skuInfo;
    public Product product;

    public MsgGroupDialog(SkuInfo skuInfo, Product product) {
        this.skuInfo = skuInfo;
        this.product = product;
    }
}
