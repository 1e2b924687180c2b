/*
 * Lists members for one sharing flag, taken from the fragment arguments, and one level filter,
 * loading ten per page. getData moves the page counter, requests that page with the current flag
 * and level, and replaces the adapter data on page 1 or appends it otherwise. If a load-more
 * fails, it rolls the counter back. updateList sets a new level and reloads from page 1.
 */
package com.valvitor.guoko.module.user;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.module.user.adapter.FamilyAdapter;
import com.valvitor.guoko.shared.basic.BaseListFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.Family;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;

/**
 * @Description: 会员列表
 */
public class MyMemberListFragment extends BaseListFragment {

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);

    private boolean mSharingType;

    private FamilyAdapter mAdapter = new FamilyAdapter(null);

    /**
     * Starts at 99, the value carried by the parent activity's view-all menu entry.
     */
    private int mLevel = 99;

    private int mPage = 1;

    public static MyMemberListFragment newInstance(boolean sharingType) {
        Bundle args = new Bundle();
        // Stored as a Serializable Boolean, which getBoolean in getIntentData reads back under the
        // same key.
        args.putSerializable("sharingType", sharingType);
        MyMemberListFragment fragment = new MyMemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mSharingType = getArguments().getBoolean("sharingType");
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void getData(boolean isRefresh) {
        // Load-more advances the page before the request and refresh restarts at 1, so the
        // callback can tell a replace from an append by mPage alone.
        if (!isRefresh)
            mPage++;
        else
            mPage = 1;

        APIManager.startRequest(mService.getFamilyList(mPage, 10, mSharingType, mLevel), new BaseRequestListener<Family>(mRefreshLayout) {
            @Override
            public void onSuccess(Family result) {
                if (mPage == 1)
                    mAdapter.setNewData(result.datas);
                else
                    mAdapter.addData(result.datas);
                // Example: with totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls
                // loadMoreEnd; a result with totalPage 0 also ends at page 1.
                if (mPage >= result.totalPage) {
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
                    mPage--;
                mAdapter.loadMoreFail();
            }
        });
    }

    public void updateList(int level) {
        mLevel = level;
        getData(true);
    }

}
