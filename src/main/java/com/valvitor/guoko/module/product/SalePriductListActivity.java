/*
 * Loads the "sale" product list 10 items at a time into a SkuListAdapter. The first load and every
 * refresh request page 1, which replaces the rows; load-more requests mPage + 1, which appends
 * them. All requests share one service and one result path through showPage.
 */
package com.valvitor.guoko.module.product;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.adapter.SkuListAdapter;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;

/**
 * Paged list of products on sale, 10 per page, with pull to refresh and load-more.
 */
public class SalePriductListActivity extends BaseActivity {
    SwipeRefreshLayout mLayoutRefresh;
    RecyclerView mRvList;

    private SkuListAdapter mAdapter = new SkuListAdapter();
    /**
     * A single service instance is made with the activity and reused for every page request.
     */
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_priduct_list);
        // Must come after setContentView, because the binding looks its views up in the content
        // that was just set.
        ButterKnife.bind(this);
        setTitle("特卖");
        setLeftBlack();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> getData(mPage + 1), mRvList);
        // A refresh starts again at page 1, so showPage replaces the rows and mPage returns to 1
        // on success.
        mLayoutRefresh.setOnRefreshListener(() -> getData(1));
        getData(1);
    }

    private void getData(int page) {
        APIManager.startRequest(mService.getProductList("sale", page, 10),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mLayoutRefresh) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        super.onSuccess(result);
                        // Set only on success, so after a failed load-more the next one asks for
                        // the same page again.
                        mPage = page;
                        SkuListAdapter.showPage(mAdapter, result, page);
                    }
                });
    }
}
