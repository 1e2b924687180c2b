/*
 * Builds a bottom-anchored dialog whose list is rebuilt from the coupon titles on each setData
 * call. Tapping outside or pressing the close button dismisses it.
 */
package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.Coupon;
import com.valvitor.guoko.shared.util.CommonUtil;

import java.util.List;

/**
 * Bottom dialog listing every coupon of the product.
 */
public class CouponBottomDialog extends Dialog {

    public CouponBottomDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        setContentView(R.layout.dialog_coupon_bottom);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }

    public void setData(List<Coupon> coupons) {
        LinearLayout layout = findViewById(R.id.layoutList);
        // Clearing first lets the same dialog be refilled without duplicate rows.
        layout.removeAllViews();
        for (Coupon coupon : coupons) {
            // Inflating with the parent but with attachToRoot false gives each row the list's
            // layout params. addView then attaches the row.
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_dialog_text, layout, false);
            tv.setText(coupon.title);
            layout.addView(tv);
        }
    }
}
