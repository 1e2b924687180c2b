/*
 * Builds the whole list in the constructor from the auths passed in, so the dialog shows a fixed
 * set. Each auth becomes one inflated item_product_verify row holding its icon and title.
 */
package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.util.CommonUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;

import java.util.List;

/**
 * Bottom dialog listing the product's auths: icon and title.
 */
public class ProductVerifyDialog extends Dialog {

    public ProductVerifyDialog(Context context, List<Product.AuthsEntity> auths) {
        super(context, R.style.Theme_Light_Dialog);
        setContentView(R.layout.dialog_product_verify);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        LinearLayout layout = findViewById(R.id.layoutList);
        // auths must not be null. An empty list shows no rows.
        for (Product.AuthsEntity auth : auths) {
            View row = getLayoutInflater().inflate(R.layout.item_product_verify, layout, false);
            // Loads the icon through FrescoUtil.setImageSmall into the row's ivIcon before the row
            // is added.
            FrescoUtil.setImageSmall(row.findViewById(R.id.ivIcon), auth.icon);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(auth.title);
            layout.addView(row);
        }
    }
}
