package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.os.SystemClock;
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
    private long mStartAt, mEndAt;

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
     * The state follows the start and end times, kept on the elapsed-time clock the countdown
     * uses; status is the server's and is not needed here.
     */
    public void setData(int status, String price, Date start, Date end) {
        mPriceTv.setText(price);
        long offset = SystemClock.elapsedRealtime() - System.currentTimeMillis();
        mStartAt = start.getTime() + offset;
        mEndAt = end.getTime() + offset;
        showState();
    }

    public boolean isSale() {
        long now = SystemClock.elapsedRealtime();
        return now >= mStartAt && now < mEndAt;
    }

    /**
     * The text shown instead of the buy buttons while not on sale.
     */
    public String getStatusStr() {
        return SystemClock.elapsedRealtime() < mStartAt ? "即将开抢" : "已结束";
    }

    private void showState() {
        long now = SystemClock.elapsedRealtime();
        if (now < mStartAt) {
            mStatusTv.setText("距开抢");
            mCountDown.setTimeLeft(mStartAt - now, position -> onCountDownFinish(), 0);
        } else if (now < mEndAt) {
            mStatusTv.setText("距结束");
            mCountDown.setTimeLeft(mEndAt - now, position -> onCountDownFinish(), 0);
        } else {
            mStatusTv.setText(getStatusStr());
        }
        mCountDown.setVisibility(now < mEndAt ? View.VISIBLE : View.GONE);
    }

    private void onCountDownFinish() {
        showState();
        if (mListener != null) {
            mListener.onFinish();
        }
    }
}
