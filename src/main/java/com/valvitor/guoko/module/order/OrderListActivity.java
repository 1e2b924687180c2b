/*
 * A paged order list with two sources chosen by the family extra: my members' orders, or my own
 * orders filtered by status. getIntentData reads the extras that getTitleStr and getData use. The
 * listener replaces the rows on page 1 and appends them on later pages, and it ends load-more once
 * mCurrentPage reaches totalPage. Tapping a row opens OrderDetailActivity with that row's
 * orderCode.
 */
package com.valvitor.guoko.module.order;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.module.user.adapter.FamilyOrderAdapter;
import com.valvitor.guoko.shared.basic.BaseListActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.FamilyOrder;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;

/**
 * 订单列表: my orders with the extra "status" (0 all), or my members' orders with the extra
 * "family". A row opens the order's detail.
 */
public class OrderListActivity extends BaseListActivity {
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private FamilyOrderAdapter mAdapter = new FamilyOrderAdapter();
    private int mStatus;
    private boolean mFamily;

    @Override
    public void getIntentData() {
        // Ignored when family is true, because the family request takes only a page number and a
        // page size.
        mStatus = getIntent().getIntExtra("status", 0);
        mFamily = getIntent().getBooleanExtra("family", false);
    }

    @Override
    public String getTitleStr() {
        return mFamily ? "会员订单" : "我的订单";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mFamily ? mService.getFamilyOrderList(mCurrentPage, 10) : mService.getOrderList(mStatus, mCurrentPage, 10),
                new BaseRequestListener<FamilyOrder>(mRefreshLayout) {
                    @Override
                    public void onSuccess(FamilyOrder result) {
                        // Page 1 replaces the rows, so a refresh drops pages loaded earlier. For
                        // example, page 2 of 3 appends and completes load-more, while page 3 of 3
                        // appends and ends it.
                        if (mCurrentPage == 1)
                            mAdapter.setNewData(result.datas);
                        else
                            mAdapter.addData(result.datas);
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more asks for the same page again on retry.
                        if (!isRefresh)
                            mCurrentPage--;
                        // loadMoreFail is called on refresh failures too; the page number is
                        // stepped back only for a load-more.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderCode", mAdapter.getItem(position).orderCode);
        startActivity(intent);
    }
}
