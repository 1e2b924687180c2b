/*
 * Binds one CartItem to each row of the item_sku layout: BaseQuickAdapter calls convert for each
 * row it binds, and convert fills image, title, price and quantity. CartActivity and
 * OrderDetailActivity both use it.
 */
package com.valvitor.guoko.module.cart;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.CartItem;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;

import java.util.List;

/**
 * Cart and order lines: image, title, price and quantity.
 */
public class CartItemAdapter extends BaseQuickAdapter<CartItem, BaseViewHolder> {

    public CartItemAdapter(List<CartItem> data) {
        super(R.layout.item_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartItem item) {
        FrescoUtil.setImage(helper.getView(R.id.ivImage), item.thumb);
        helper.setText(R.id.tvTitle, item.title);
        helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.price));
        // Quantity shows with an x prefix, so 3 becomes "x3".
        helper.setText(R.id.tvQuantity, "x" + item.quantity);
    }
}
