/*
 * Shows a paged list of products the user can start a like-buy on and routes taps on a row or its
 * buttons. initView styles the inherited RecyclerView and getAdapter hands over the adapter.
 * getData loads page mCurrentPage, and its result either replaces or extends the adapter's data
 * and tells the adapter whether more pages remain.
 */
package com.valvitor.guoko.module.likebuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.guoko.module.likebuy.adapter.LikeBuyProductAdapter;
import com.valvitor.guoko.module.likebuy.manage.LikeBuyManage;
import com.valvitor.guoko.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.guoko.shared.basic.BaseListFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.decoration.SpacesItemDecoration;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.EventUtil;

public class LikeBuyProductListFragment extends BaseListFragment {
    private LikeBuyProductAdapter mAdapter;
    private IProductService mService;

    public static LikeBuyProductListFragment newInstance() {
        Bundle args = new Bundle();
        LikeBuyProductListFragment fragment = new LikeBuyProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter and service are created once per instance with no data, so both already exist when
     * initView configures the adapter.
     */
    public LikeBuyProductListFragment() {
        mAdapter = new LikeBuyProductAdapter(null);
        mService = ServiceManager.getInstance().createService(IProductService.class);
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter.setShowMask(false);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        mRecyclerView.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        setEmptyTitle("暂无商品可助力");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up by position in the adapter's current data, so the position must
        // fall within that list.
        LikeBuyProductModel item = mAdapter.getData().get(position);
        switch (view.getId()) {
            // Clicks reported with the R.id.recyclerView id open the product detail for the row's
            // skuId.
            case R.id.recyclerView:
                EventUtil.viewProductDetail(getContext(), item.skuId, false);
                break;
            case R.id.tvStart:
                // Rows with collectStatus 0 and maxLimit 1 show the completed label on tvStart, so
                // a tap there opens no dialog.
                if (!(item.collectStatus == 0 && item.maxLimit == 1)) {
                    LikeBuyManage.startLikeBuyDialog(getContext(), item);
                }
                break;
            case R.id.tvContinue: {
                // An entry already in progress opens the detail screen, which receives collectCode
                // and activityRelationId as extras.
                Intent intent = new Intent(getContext(), LikeBuyDetailActivity.class);
                intent.putExtra("collectCode", item.collectCode);
                intent.putExtra("activityRelationId", item.activityRelationId);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Requests 10 items for page mCurrentPage.
        APIManager.startRequest(mService.getLikeBuyProduct(10, mCurrentPage), new BaseRequestListener<PaginationEntity<LikeBuyProductModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<LikeBuyProductModel, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            private void dealResult(PaginationEntity<LikeBuyProductModel, Object> result) {
                // Page 1 replaces the list, so a reload drops old rows; later pages append.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // For example, with totalPage 3, pages 1 and 2 call loadMoreComplete and page 3
                // calls loadMoreEnd. A totalPage of 0 also ends at page 1.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }
}
