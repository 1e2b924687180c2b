package com.valvitor.guoko.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvitor.guoko.module.instant.MsgInstant;
import com.valvitor.guoko.module.product.NewProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens screens from anywhere.
 */
public class EventUtil {

    /**
     * Opens product detail for skuId; instantBuy asks the page to buy one piece at once
     * (a sticky MsgInstant with action 2).
     */
    public static void viewProductDetail(Context context, String skuId, boolean instantBuy) {
        if (instantBuy) EventBus.getDefault().postSticky(new MsgInstant(2));
        Intent intent = new Intent(context, NewProductDetailActivity.class);
        intent.putExtra("skuId", skuId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
