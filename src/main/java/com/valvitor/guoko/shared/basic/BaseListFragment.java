package com.valvitor.guoko.shared.basic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.R;

/**
 * A paged, pull-to-refresh list. Order: getIntentData, views, initView, adapter and listeners,
 * then the first getData(true). The base keeps mCurrentPage: 1 on refresh, +1 before a load-more.
 */
public abstract class BaseListFragment extends BaseFragment {
    protected SwipeRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected int mCurrentPage = 1;
    private TextView mEmptyTitleView;

    public abstract BaseQuickAdapter getAdapter();

    public abstract void getData(boolean isRefresh);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentData();
        View view = inflater.inflate(R.layout.base_list, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mEmptyTitleView = ListSetup.newEmptyView(getContext());
        initView();

        ListSetup.setUp(mRefreshLayout, mRecyclerView, getAdapter(), getEmptyView(), this::refresh, () -> {
            mCurrentPage++;
            getData(false);
        }, this::onListItemClick);
        refresh();
        return view;
    }

    private void refresh() {
        mCurrentPage = 1;
        getData(true);
    }

    /**
     * Reads the arguments; called first.
     */
    public void getIntentData() {
    }

    /**
     * Called once the list views exist, before the adapter is set.
     */
    public void initView() {
    }

    /**
     * Shown by the adapter while the list is empty.
     */
    public View getEmptyView() {
        return mEmptyTitleView;
    }

    /**
     * Sets the text of the default empty view.
     */
    public void setEmptyTitle(String title) {
        mEmptyTitleView.setText(title);
    }

    /**
     * Row taps (view is mRecyclerView) and child taps (view is the child).
     */
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
