package com.valvitor.guoko.module.product.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.util.EventUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;

/**
 * Product rows (image, title, price); a tap on a row opens product detail.
 */
public class SkuListAdapter extends BaseQuickAdapter<SkuInfo, BaseViewHolder> {

    public SkuListAdapter() {
        super(R.layout.item_sku, null);
        setOnItemClickListener((adapter, view, position) ->
                EventUtil.viewProductDetail(view.getContext(), getItem(position).skuId, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuInfo item) {
        FrescoUtil.setImage(helper.getView(R.id.ivImage), item.thumb);
        helper.setText(R.id.tvTitle, item.name);
        helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
    }

    /**
     * Shows one page of any list adapter: page 1 replaces the rows, later pages append; the last
     * page ends load-more.
     */
    public static <T> void showPage(BaseQuickAdapter<T, ?> adapter, PaginationEntity<T, Object> result, int page) {
        if (page == 1) {
            adapter.setNewData(result.list);
        } else {
            adapter.addData(result.list);
        }
        if (page >= result.totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
