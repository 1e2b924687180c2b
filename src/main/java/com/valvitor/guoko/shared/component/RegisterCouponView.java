/*
 * Inflates the layout at construction. setData then builds one red TextView per coupon title into
 * layoutCoupons, and the two setters hook up the close and rule buttons.
 */
package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.Coupon;
import com.valvitor.guoko.shared.bean.RegsiterCoupon;

/**
 * Content of the register-coupon dialog: one line per coupon title, a rule button and a close
 * button.
 */
public class RegisterCouponView extends FrameLayout {

    public RegisterCouponView(Context context) {
        super(context);
        inflate(context, R.layout.view_register_coupon, this);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        findViewById(R.id.btnClose).setOnClickListener(listener);
    }

    public void setRuleClickListener(View.OnClickListener listener) {
        findViewById(R.id.btnRule).setOnClickListener(listener);
    }

    public void setData(RegsiterCoupon data) {
        LinearLayout layout = findViewById(R.id.layoutCoupons);
        // Rows are appended without clearing the layout first, so each call adds another set of
        // titles.
        for (Coupon coupon : data.couponList) {
            TextView tv = new TextView(getContext());
            tv.setText(coupon.title);
            tv.setTextColor(getResources().getColor(R.color.red));
            tv.setTextSize(15);
            // setPadding takes raw pixels, unlike setTextSize, which takes scaled pixels. The
            // 12-pixel vertical gap therefore looks different at different screen densities.
            tv.setPadding(0, 12, 0, 12);
            layout.addView(tv);
        }
    }
}
