package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;

import java.util.Date;

/**
 * Flash-sale price with a countdown to the start (not yet on sale) or to the end (on sale). When a
 * countdown ends the label moves to the next state and then calls the listener.
 */
public class FlashSaleLabel extends LinearLayout {
    private TextView mTitleTv;
    private TextView mPriceTv;
    private TextView mStatusTv;
    private CountDownBlack mCountDown;
    private CountDown.OnFinishListener mListener;
    private Date mStart, mEnd;

    public FlashSaleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.red);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.view_flash_sale_label, this);
        mTitleTv = findViewById(R.id.fslTitle);
        mPriceTv = findViewById(R.id.fslPrice);
        mStatusTv = findViewById(R.id.fslStatus);
        mCountDown = findViewById(R.id.fslCountDown);
    }

    /**
     * true shows the label as 秒杀, false as 限时购.
     */
    public void setMiaoSha(boolean miaoSha) {
        mTitleTv.setText(miaoSha ? "秒杀" : "限时购");
    }

    public void setOnFinishListener(CountDown.OnFinishListener listener) {
        mListener = listener;
    }

    /**
     * The state follows the start and end times; status is the server's and is not needed here.
     */
    public void setData(int status, String price, Date start, Date end) {
        mPriceTv.setText(price);
        mStart = start;
        mEnd = end;
        showState();
    }

    public boolean isSale() {
        long now = System.currentTimeMillis();
        return mStart != null && now >= mStart.getTime() && now < mEnd.getTime();
    }

    /**
     * The text shown instead of the buy buttons while not on sale.
     */
    public String getStatusStr() {
        return mStart != null && System.currentTimeMillis() < mStart.getTime() ? "即将开抢" : "已结束";
    }

    private void showState() {
        long now = System.currentTimeMillis();
        if (now < mStart.getTime()) {
            mStatusTv.setText("距开抢");
            mCountDown.setTimeLeft(mStart.getTime() - now, position -> onCountDownFinish(), 0);
        } else if (isSale()) {
            mStatusTv.setText("距结束");
            mCountDown.setTimeLeft(mEnd.getTime() - now, position -> onCountDownFinish(), 0);
        } else {
            mStatusTv.setText(getStatusStr());
        }
        mCountDown.setVisibility(now < mEnd.getTime() ? View.VISIBLE : View.GONE);
    }

    private void onCountDownFinish() {
        showState();
        if (mListener != null) {
            mListener.onFinish();
        }
    }
}
