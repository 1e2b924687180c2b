/*
 * Lists VIP type names as spinner rows and highlights one selected position through the row text
 * view's selected state.
 */
package com.valvitor.guoko.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.VipTypeInfo;

import java.util.List;

public class SprinnerTypeAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any call to selectPosition.
     */
    private int mSelectPosition = 0;
    private boolean mIsWhiteBg;

    public SprinnerTypeAdapter(@Nullable List<VipTypeInfo> data) {
        super(R.layout.item_sprinner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        helper.setText(R.id.tvItem, item.vipTypeStr);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Selection is applied after the base binding, so it runs after convert. Both branches set
        // the state because rows are reused.
        super.onBindViewHolder(holder, position);
        if (position == mSelectPosition) {
            holder.getView(R.id.tvItem).setSelected(true);
        } else {
            holder.getView(R.id.tvItem).setSelected(false);
        }
    }

    public void setWhiteSelectBgModel(boolean isWhiteBg) {
        mIsWhiteBg = isWhiteBg;
    }

    public void selectPosition(int position) {
        mSelectPosition = position;
        // Rebinds all rows so that onBindViewHolder moves the highlight; getCurrentPosition then
        // returns this value.
        this.notifyDataSetChanged();
    }


    public int getCurrentPosition() {
        return mSelectPosition;
    }
}
