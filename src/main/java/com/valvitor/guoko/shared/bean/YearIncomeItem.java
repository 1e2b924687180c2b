package com.valvitor.guoko.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the year income list: type 1 a year title, type 2 a month.
 */
public class YearIncomeItem implements MultiItemEntity {
    public int itemType;
    public String title;
    public MonthItem mItem;
    public boolean isShowLine;

    @Override
    public int getItemType() {
        return itemType;
    }

    public static class MonthItem {
        public int month;
    }
}
