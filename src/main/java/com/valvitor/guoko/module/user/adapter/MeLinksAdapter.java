/*
 * Binds menu link models into ItemWithIcon rows, setting the icon, label, badge and icon tint.
 */
package com.valvitor.guoko.module.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.MeLinkModel;
import com.valvitor.guoko.shared.component.ItemWithIcon;

import java.util.List;

public class MeLinksAdapter extends BaseQuickAdapter<MeLinkModel, BaseViewHolder> {

    /**
     * Fallback tint palette for rows whose model leaves iconColor at 0.
     */
    int[] mLinkIconColors = {
            Color.parseColor("#999999"),
            Color.parseColor("#999999"),
            Color.parseColor("#999999")
    };

    public MeLinksAdapter(@Nullable List<MeLinkModel> data) {
        super(R.layout.item_me_link, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeLinkModel item) {
        ItemWithIcon itemView = helper.getView(R.id.itemWithIcon);
        itemView.setIcon(item.iconRes);
        itemView.setLabel(item.title);
        itemView.setBadge(item.badge);
        int iconColor = item.iconColor;
        // A zero color counts as unset, so the row position picks a palette entry and each run of
        // four consecutive rows shares one entry. For example, position 9 gives 9 / 4 = 2, then 2
        // % 3 = 2, which is the third color.
        if (iconColor == 0) {
            iconColor = helper.getAdapterPosition() / 4;
            iconColor = iconColor % mLinkIconColors.length;
            iconColor = mLinkIconColors[iconColor];
        }
        itemView.setIconColor(iconColor);
    }
}
