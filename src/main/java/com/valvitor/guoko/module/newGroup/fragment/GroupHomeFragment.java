/*
 * A paged list of group-buy products. getData requests page mCurrentPage of the "group" product
 * list with 10 items, and SkuListAdapter.showPage places the answer into the adapter for that
 * page. Tapping a row opens that SKU's detail page through EventUtil, with false as the last
 * argument.
 */
package com.valvitor.guoko.module.newGroup.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.module.product.adapter.SkuListAdapter;
import com.valvitor.guoko.shared.basic.BaseListFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.EventUtil;

/**
 * Group tab: paged list of group-buy products, 10 per page.
 */
public class GroupHomeFragment extends BaseListFragment {
    private SkuListAdapter mAdapter = new SkuListAdapter();
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);

    public static GroupHomeFragment newInstance() {
        return new GroupHomeFragment();
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by position in mAdapter, the same adapter that getAdapter hands to
        // the base class.
        EventUtil.viewProductDetail(getContext(), mAdapter.getItem(position).skuId, false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // mCurrentPage belongs to BaseListFragment and is only read here, so the base class
        // decides which page each call fetches.
        APIManager.startRequest(mService.getProductList("group", mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        super.onSuccess(result);
                        SkuListAdapter.showPage(mAdapter, result, mCurrentPage);
                    }
                });
    }
}
