/*
 * Shows VIP type names as a simple text menu. The selected row's text is red and the others are
 * dark gray, and the last row gets a separate background drawable.
 */
package com.valvitor.guoko.module.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.VipTypeInfo;

import java.util.List;

public class VipTypeMenuAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is drawn red until another position is set.
     */
    private int mSelectPosition;

    public VipTypeMenuAdapter(@Nullable List<VipTypeInfo> data) {
        super(R.layout.item_simple_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        TextView textView = helper.getView(R.id.text);
        // The last row in the data list gets the white background drawable; a recycled row is
        // set back to the layout's plain white.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            textView.setBackgroundResource(R.drawable.bg_common_white_normal);
        } else {
            textView.setBackgroundColor(Color.WHITE);
        }
        // The selection is compared with the layout position, the row's place as currently shown
        // in the list.
        if (mSelectPosition == helper.getLayoutPosition()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        textView.setText(item.vipTypeStr);
    }

    /**
     * Only stores the position. Rows already on screen keep their old colors until the adapter is
     * told to rebind them, for example with notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }
}
