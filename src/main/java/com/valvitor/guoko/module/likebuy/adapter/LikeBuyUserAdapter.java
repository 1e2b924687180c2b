/*
 * Binds each supporter row of a like-buy list: avatar, nickname, and the amount their like
 * contributed. The amount appears twice, once inside a coloured HTML sentence and once as a short
 * label.
 */
package com.valvitor.guoko.module.likebuy.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.model.LikeBuyUserModel;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;

import java.util.List;

public class LikeBuyUserAdapter extends BaseQuickAdapter<LikeBuyUserModel, BaseViewHolder> {

    public LikeBuyUserAdapter(@Nullable List<LikeBuyUserModel> data) {
        super(R.layout.item_like_buy_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeBuyUserModel item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName);
        // Html.fromHtml turns the font tag into a coloured span, so only the amount is
        // highlighted. The same converted collectPrice feeds both text views.
        helper.setText(R.id.tvTips, Html.fromHtml(String.format("我的点赞贡献了<font color='#F38AB9'>%s</font>元", MoneyUtil.centToYuanStrNoZero(item.collectPrice))));
        helper.setText(R.id.tvMoney, String.format("赞%s元", MoneyUtil.centToYuanStrNoZero(item.collectPrice)));
    }
}
