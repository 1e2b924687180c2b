/*
 * Inflates its own vertical layout in the constructor that takes attributes, so the card can be
 * declared in XML. setStore then writes the store name and the labelled express and ship-from
 * lines.
 */
package com.valvitor.guoko.module.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.Product;

/**
 * The product's store: name, express company and where it ships from.
 */
public class StoreCard extends LinearLayout {

    public StoreCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_store_card, this);
    }

    /**
     * Looks the text views up again on every call, so it can be called any number of times.
     */
    public void setStore(Product.StoreEntity store) {
        ((TextView) findViewById(R.id.tvStoreName)).setText(store.storeName);
        ((TextView) findViewById(R.id.tvStoreExpress)).setText(String.format("快递：%s", store.expressName));
        ((TextView) findViewById(R.id.tvStoreAddress)).setText(String.format("发货地：%s", store.shipAddress));
    }
}
