/*
 * Holds an int between mMin and mMax. Each button calls change with a one-step value, and change
 * rejects out-of-range values, then stores, redraws and notifies. show() redraws the value and
 * enables each button only while a step that way stays in range.
 */
package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.contracts.OnValueChangeLister;

/**
 * Minus, value, plus. The value stays within min..max; each step is reported to the listener.
 */
public class NumberField extends LinearLayout {
    private TextView mMinusTv;
    private TextView mValueTv;
    private TextView mPlusTv;
    private int mValue, mMin, mMax;
    private OnValueChangeLister mListener;

    public NumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_number_field, this);
        mMinusTv = findViewById(R.id.nfMinus);
        mValueTv = findViewById(R.id.nfValue);
        mPlusTv = findViewById(R.id.nfPlus);
        mMinusTv.setOnClickListener(v -> change(mValue - 1));
        mPlusTv.setOnClickListener(v -> change(mValue + 1));
    }

    /**
     * Stores the three values as given, without checking the range or notifying the listener.
     */
    public void setValues(int value, int min, int max) {
        mMin = min;
        mMax = max;
        mValue = value;
        show();
    }

    public void setOnChangeListener(OnValueChangeLister listener) {
        mListener = listener;
    }

    private void change(int value) {
        // Out-of-range steps are dropped silently. For example, with min 1 and value 1, minus asks
        // for 0 and nothing happens.
        if (value < mMin || value > mMax) return;
        mValue = value;
        show();
        if (mListener != null) {
            mListener.changed(value);
        }
    }

    private void show() {
        mValueTv.setText(String.valueOf(mValue));
        // Disabling the buttons at the bounds matches the guard in change.
        mMinusTv.setEnabled(mValue > mMin);
        mPlusTv.setEnabled(mValue < mMax);
    }
}
