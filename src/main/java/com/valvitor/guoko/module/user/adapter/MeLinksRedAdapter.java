/*
 * Shows each link model as a text label with its icon drawn above the text, in an item_me_link_red
 * row.
 */
package com.valvitor.guoko.module.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.MeLinkModel;

import java.util.List;

public class MeLinksRedAdapter extends BaseQuickAdapter<MeLinkModel, BaseViewHolder> {

    public MeLinksRedAdapter(@Nullable List<MeLinkModel> data) {
        super(R.layout.item_me_link_red, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MeLinkModel item) {
        TextView textView = helper.getView(R.id.tvLink);
        textView.setText(item.title);
        Drawable drawable= mContext.getResources().getDrawable(item.iconRes);
        // setCompoundDrawables draws with the drawable's own bounds, so these are first set to its
        // minimum size. Without this step the icon would have empty bounds and would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null,drawable,null,null);
    }
}
