/*
 * Binds a family member entry into an item_new_my_member row. It reuses Family.DatasEntity like
 * FamilyAdapter but shows the name with phone, profit money, the count of lower members and the
 * upgrade date. No list is passed in the constructor; data is supplied later through the
 * BaseQuickAdapter API.
 */
package com.valvitor.guoko.module.user.adapter;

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

public class NewMyMemberAdapter extends BaseQuickAdapter<Family.DatasEntity, BaseViewHolder> {

    public NewMyMemberAdapter() {
        super(R.layout.item_new_my_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family.DatasEntity item) {
        FrescoUtil.setImageSmall(helper.getView(R.id.ivAvatar), item.headImage);

        TextView tvName = helper.getView(R.id.tvName);
        // Name and phone are joined as nickname(phone), with the name read through getNickName
        // rather than the nickName field.
        tvName.setText(String.format("%s(%s)",item.getNickName(),item.phone));

        TextView tvTag = helper.getView(R.id.tvTag);
        Tag tag = new Tag();
        tag.name = item.memberStr;
        TextViewUtil.setTagTitle(tvTag, " ", Arrays.asList(tag));

        TextView tvLevel = helper.getView(R.id.tvLevel);
        // The level is shown only as a background, using the _b badge variants, and tvLevel gets
        // no text here. Levels other than 1 to 3 leave the background unchanged.
        switch (item.level) {
            case 1:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level1_b);
                break;
            case 2:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level2_b);
                break;
            case 3:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level3_b);
                break;
        }
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(mContext,item.profitMoney));
        helper.setText(R.id.tvNum,String.valueOf(item.lowMemberQuantity));
        // The upgrade date follows the 升级时间 label.
        helper.setText(R.id.tvDate,String.format("升级时间:%s",item.upgradeDate));
    }


}
