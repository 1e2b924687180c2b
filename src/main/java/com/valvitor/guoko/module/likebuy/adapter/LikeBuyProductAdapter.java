/*
 * Binds each like-buy product row in a RecyclerView: thumbnail, tagged title, sales count, market
 * value, and one of two action buttons picked by collectStatus. Call the two setters before rows
 * are bound, because convert reads their flags on every bind.
 */
package com.valvitor.guoko.module.likebuy.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;
import com.valvitor.guoko.shared.util.TextViewUtil;

import java.util.List;

public class LikeBuyProductAdapter extends BaseQuickAdapter<LikeBuyProductModel, BaseViewHolder> {
    private boolean mIsElement = false;
    private boolean isShowMask = true;

    public LikeBuyProductAdapter(@Nullable List<LikeBuyProductModel> data) {
        super(R.layout.item_like_buy_product, data);
    }

    public void setShowMask(boolean showMask) {
        isShowMask = showMask;
    }

    public void setIsElement(boolean isElement) {
        mIsElement = isElement;
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeBuyProductModel item) {
        // Registering both button ids lets the adapter's child-click listener report taps on them,
        // and the owner tells them apart by view id.
        helper.addOnClickListener(R.id.tvStart);
        helper.addOnClickListener(R.id.tvContinue);
        SimpleDraweeView ivImage = helper.getView(R.id.ivImage);

        // With mIsElement set, the image goes through FrescoUtil.setImgMask with the item's status
        // and stock; otherwise only the thumbnail is loaded.
        if (mIsElement) {
            FrescoUtil.setImgMask(ivImage, item.thumbUrl, item.status, item.stock, 80);
        } else {
            FrescoUtil.setImage(ivImage, item.thumbUrl);
        }
        TextViewUtil.setTagTitle(helper.getView(R.id.tvTitle), item.skuTitle, item.tags);
        helper.setText(R.id.tvSales, String.format("销量：%d件", item.saleCount));
        helper.setText(R.id.tvMarketPrice, String.format("价值%s元", MoneyUtil.centToYuanStrNoZero(item.marketPrice)));
        // Exactly one button is visible: tvContinue when collectStatus is 1, and tvStart for every
        // other value.
        helper.setVisible(R.id.tvContinue,item.collectStatus == 1);
        helper.setVisible(R.id.tvStart,item.collectStatus != 1);
        // collectStatus 0 together with maxLimit 1 gets the completed label, and
        // LikeBuyProductListFragment ignores tvStart taps in that same case.
        helper.setText(R.id.tvStart, item.collectStatus == 0 && item.maxLimit == 1 ? "助力完成" : "点击免费拿");
    }
}
