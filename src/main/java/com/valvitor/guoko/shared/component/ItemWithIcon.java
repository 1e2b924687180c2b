package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;

/**
 * An icon above its label, with a count badge on the icon (hidden at 0). In XML, android:src gives
 * the icon and android:text the label.
 */
public class ItemWithIcon extends LinearLayout {
    private ImageView mIconIv;
    private TextView mLabelTv;
    private TextView mBadgeTv;

    public ItemWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_item_with_icon, this);
        mIconIv = findViewById(R.id.iwiIcon);
        mLabelTv = findViewById(R.id.iwiLabel);
        mBadgeTv = findViewById(R.id.iwiBadge);
        // The ids must be in ascending order for obtainStyledAttributes: src comes before text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        mIconIv.setImageDrawable(a.getDrawable(0));
        mLabelTv.setText(a.getText(1));
        a.recycle();
    }

    public void setIcon(int resId) {
        mIconIv.setImageResource(resId);
    }

    public void setLabel(CharSequence label) {
        mLabelTv.setText(label);
    }

    public void setBadge(int count) {
        mBadgeTv.setText(count > 99 ? "99+" : String.valueOf(count));
        mBadgeTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setIconColor(int color) {
        mIconIv.setColorFilter(color);
    }
}
