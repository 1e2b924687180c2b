/*
 * Opens a chooser to send a customer-service message as plain text. When a SKU is given, its id
 * goes in the subject.
 */
package com.valvitor.guoko.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvitor.guoko.shared.bean.SkuInfo;

/**
 * Customer service: the message goes out through Android's share sheet.
 */
public class CSUtils {

    public static void start(Context context, SkuInfo skuInfo, String message) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (skuInfo != null) send.putExtra(Intent.EXTRA_SUBJECT, skuInfo.skuId);
        send.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(send, "联系客服");
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
