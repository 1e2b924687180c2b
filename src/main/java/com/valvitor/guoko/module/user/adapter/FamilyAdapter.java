/*
 * Binds each family member entry into an item_family row: avatar, nickname, one member tag, a
 * level badge and this month's sales amount. The list is given at construction. BaseQuickAdapter
 * calls convert each time a row is bound, so every view set here is refreshed when a row is
 * reused.
 */
package com.valvitor.guoko.module.user.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.Family;
import com.valvitor.guoko.shared.bean.Tag;
import com.valvitor.guoko.shared.util.ConvertUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.TextViewUtil;

import java.util.Arrays;
import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<Family.DatasEntity, BaseViewHolder> {

    public FamilyAdapter(@Nullable List<Family.DatasEntity> data) {
        super(R.layout.item_family, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family.DatasEntity item) {
        FrescoUtil.setImageSmall(helper.getView(R.id.ivAvatar), item.headImage);

        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.nickName);

        TextView tvTag = helper.getView(R.id.tvTag);
        // The member string is wrapped in a one-element Tag list because TextViewUtil.setTagTitle
        // takes a list of tags.
        Tag tag = new Tag();
        tag.name = item.memberStr;
        TextViewUtil.setTagTitle(tvTag, " ", Arrays.asList(tag));

        TextView tvLevel = helper.getView(R.id.tvLevel);
        tvLevel.setText(item.levelStr);
        // Only levels 1, 2 and 3 choose a badge background; any other level leaves the background
        // unchanged.
        switch (item.level) {
            case 1:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level1);
                break;
            case 2:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level2);
                break;
            case 3:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level3);
                break;
        }
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(helper.itemView.getContext(), item.currMonthSaleMoney));
    }
}
