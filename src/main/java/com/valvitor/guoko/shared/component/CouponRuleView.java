package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;

/**
 * Content of the coupon rule dialog: the rule text and a close button.
 */
public class CouponRuleView extends FrameLayout {

    public CouponRuleView(Context context) {
        super(context);
        inflate(context, R.layout.view_coupon_rule, this);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        findViewById(R.id.btnClose).setOnClickListener(listener);
    }

    public void setData(String rule) {
        ((TextView) findViewById(R.id.tvRule)).setText(rule);
    }
}
