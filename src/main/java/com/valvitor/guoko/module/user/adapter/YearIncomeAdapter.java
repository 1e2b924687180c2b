/*
 * Renders a yearly income list that mixes title rows and month rows, choosing the layout from each
 * item's type.
 */
package com.valvitor.guoko.module.user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.YearIncomeItem;

import java.util.List;

public class YearIncomeAdapter extends BaseMultiItemQuickAdapter<YearIncomeItem, BaseViewHolder> {

    private int memberProfitType = 0;


    public YearIncomeAdapter(List<YearIncomeItem> data) {
        super(data);
        // 1: title row, 2: month row
        addItemType(1, R.layout.item_year_income_title);
        addItemType(2, R.layout.item_year_income_item);
    }


    public void setMemberProfitType(int memberProfitType) {
        this.memberProfitType = memberProfitType;
    }

    @Override
    protected void convert(BaseViewHolder helper, YearIncomeItem item) {

        // The view type is one of those registered in the constructor. The same tvTitle id is
        // filled from item.title for a title row and from the month number for a month row, so
        // month 3 gives 3月. The divider follows isShowLine.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tvTitle, item.title);
                break;
            case 2:
                helper.setText(R.id.tvTitle, item.mItem.month + "月");
                helper.setVisible(R.id.viewLine, item.isShowLine);
                break;
        }
    }
}
