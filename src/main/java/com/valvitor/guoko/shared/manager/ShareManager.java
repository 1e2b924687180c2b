/*
 * Opens the system chooser to share one plain-text message made from a title and a path.
 */
package com.valvitor.guoko.shared.manager;

import android.app.Activity;
import android.content.Intent;

import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;

/**
 * Hands a product's title and page path to Android's share sheet.
 */
public class ShareManager {

    /**
     * Only path and title reach the intent. For example, title "Tea" and path "pages/sku?id=1" are
     * sent as two lines, the title first.
     */
    public static void shareSkuDialog(Activity activity, SkuInfo skuInfo, Product product, Object unused,
                                      String path, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + path);
        // The chooser, titled 分享, lets the user pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
