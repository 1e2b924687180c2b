/*
 * Binds each of the user's own like-buy entries; collectStatus 0 to 3 decides the tip text,
 * whether a countdown runs and which action button, if any, appears. getTipsStr builds the HTML
 * tip that convert parses. Each countdown reports its end through the listener stored by
 * setOnFinishListener and passes its row position. Set that listener before rows bind, since
 * convert hands over whatever it holds at that moment.
 */
package com.valvitor.guoko.module.likebuy.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.guoko.shared.component.CountDownBlack;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;
import com.valvitor.guoko.shared.util.TextViewUtil;

import java.util.Date;
import java.util.List;

public class MyLikeBuyAdapter extends BaseQuickAdapter<MyLikeBuyModel, BaseViewHolder> {
    private CountDownBlack.OnFinishListener mOnFinishListener;

    public MyLikeBuyAdapter(@Nullable List<MyLikeBuyModel> data) {
        super(R.layout.item_my_like_buy, data);
    }

    public void setOnFinishListener(CountDownBlack.OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLikeBuyModel item) {
        helper.addOnClickListener(R.id.tvRestart);
        helper.addOnClickListener(R.id.tvContinue);
        FrescoUtil.setImage(helper.getView(R.id.ivImage), item.sku.thumb, SizeUtils.dp2px(110), SizeUtils.dp2px(110));
        TextViewUtil.setTagTitle(helper.getView(R.id.tvTitle), item.skuTitle, item.sku.tags);
        helper.setText(R.id.tvTips, Html.fromHtml(getTipsStr(item)));
        helper.setText(R.id.tvTipsLong, Html.fromHtml(getTipsStr(item)));
        // The long tip is only for status 3 with a positive rankingNum. tvTips covers every other
        // non-zero status, so status 0 shows neither.
        helper.setVisible(R.id.tvTipsLong, item.collectStatus == 3 && item.rankingNum > 0);
        helper.setVisible(R.id.tvTips, item.collectStatus > 0 && !(item.collectStatus == 3 && item.rankingNum > 0));
        helper.setVisible(R.id.layoutTime, item.collectStatus == 1);
        // Only status 1 rows run a countdown. The remaining time is the activity end in millis
        // minus now, and the bound position lets the finish callback find the row.
        if (item.collectStatus == 1) {
            ((CountDownBlack) helper.getView(R.id.countDownView)).setTimeLeft(TimeUtils.string2Millis(item.activity.endDate) - TimeUtils.getNowTimeMills(), mOnFinishListener, helper.getPosition());
        }
        // All three buttons are hidden first because row views are reused; the branches below turn
        // on at most one.
        helper.setVisible(R.id.tvContinue, false);
        helper.setVisible(R.id.tvRestart, false);
        helper.setVisible(R.id.tvOver, false);
        Date endTime = TimeUtils.string2Date(item.activity.endDate);
        Date startTime = TimeUtils.string2Date(item.activity.startDate);
        // tvOver takes priority when a status 2 or 3 entry has maxLimit 1 and both sku and
        // activity have status 1. Otherwise a status 1 row gets tvContinue.
        if ((item.collectStatus == 2 || item.collectStatus == 3) && item.maxLimit == 1 && item.sku != null && item.sku.status == 1 && item.activity != null && item.activity.status == 1) {
            helper.setVisible(R.id.tvOver, true);
        } else if (item.collectStatus == 1) {
            helper.setVisible(R.id.tvContinue, true);
        } else {
            Date now=new Date();
            // Restart is offered only while sku and activity both have status 1 and the current
            // time lies strictly between the start and end dates.
            if (item.sku != null && item.sku.status == 1 && item.activity != null && item.activity.status == 1 && now.before(endTime) && now.after(startTime)) {
                helper.setVisible(R.id.tvRestart, true);
            }
        }
    }

    private String getTipsStr(MyLikeBuyModel item) {
        String msg = "";
        // Status 0, and any value outside 1 to 3, leaves the empty string.
        switch (item.collectStatus) {
            case 0:
                break;
            case 1:
                // The shortfall is marketPrice minus collectMoney before conversion; for example,
                // 5000 and 1200 pass 3800 to the converter.
                msg = String.format("已助力<font color=\"#F38AB9\">%s</font>元，还差<font color=\"#F38AB9\">%s</font>元", MoneyUtil.centToYuanStrNoZero(item.collectMoney), MoneyUtil.centToYuanStrNoZero(item.marketPrice - item.collectMoney));
                break;
            case 2:
                msg = "助力成功";
                break;
            case 3:
                msg = item.rankingNum > 0 ? String.format("很遗憾您的助力完成时间未能进入前%s名，奖品已经抢光，感谢您的支持。", item.rankingNum) : "未在时间内完成，助力已过期";
                break;
        }
        return msg;
    }
}
