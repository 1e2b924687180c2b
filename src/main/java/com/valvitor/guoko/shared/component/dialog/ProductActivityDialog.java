/*
 * Shows a bottom dialog with a RecyclerView of ProductActivityModel rows. Each setData call gives
 * it a new linear layout manager and a new ProductActivityAdapter over the given list. The close
 * button and taps outside dismiss it.
 */
package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.adapter.ProductActivityAdapter;
import com.valvitor.guoko.shared.bean.ProductActivityModel;
import com.valvitor.guoko.shared.util.CommonUtil;

import java.util.ArrayList;

/**
 * Bottom dialog with every activity row of the SKU, tag rows and their related rows.
 */
public class ProductActivityDialog extends Dialog {

    public ProductActivityDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        setContentView(R.layout.dialog_product_activity);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }

    public void setData(ArrayList<ProductActivityModel> data) {
        RecyclerView recyclerView = findViewById(R.id.rvActivityList);
        // A fresh layout manager and adapter on each call replace whatever the list showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ProductActivityAdapter(data, true));
    }
}
