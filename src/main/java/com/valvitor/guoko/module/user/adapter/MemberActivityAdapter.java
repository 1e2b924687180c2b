/*
 * Lists member activities by title and marks one row as selected through the title view's selected
 * state.
 */
package com.valvitor.guoko.module.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.MemberActivity;

public class MemberActivityAdapter extends BaseQuickAdapter<MemberActivity, BaseViewHolder> {

    /**
     * Position of the selected row. -1 matches no row, so nothing is selected until
     * setSelectPosition is called.
     */
    private int mPosition = -1;

    public MemberActivityAdapter() {
        super(R.layout.item_member_activity);
    }

    public void setSelectPosition(int position) {
        this.mPosition = position;
        // Rebinds every row so that the previous title is cleared and the new one is marked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberActivity item) {
        helper.setText(R.id.tvTitle, item.title);
        TextView textView = helper.getView(R.id.tvTitle);
        textView.setSelected(helper.getPosition() == mPosition);
    }
}
