package com.valvitor.guoko.shared.basic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.R;

import butterknife.ButterKnife;

/**
 * A paged, pull-to-refresh list screen. Its layout (getContentLayoutRes) holds a SwipeRefreshLayout
 * with id refreshLayout and a RecyclerView with id recyclerView. Order: getIntentData, layout,
 * ButterKnife.bind, header, initView, adapter and listeners, initData, then the first getData(true).
 * The base keeps mCurrentPage: 1 on refresh, +1 before a load-more.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected SwipeRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected int mCurrentPage = 1;
    private TextView mEmptyTitleView;

    public abstract BaseQuickAdapter getAdapter();

    public abstract void getData(boolean isRefresh);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(getContentLayoutRes());
        // Subclasses use their @BindView fields in initView without binding themselves.
        ButterKnife.bind(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mEmptyTitleView = ListSetup.newEmptyView(this);
        setTitle(getTitleStr());
        setLeftBlack();
        initView();

        ListSetup.setUp(mRefreshLayout, mRecyclerView, getAdapter(), getEmptyView(), this::refresh, () -> {
            mCurrentPage++;
            getData(false);
        }, this::onListItemClick);
        initData();
        refresh();
    }

    private void refresh() {
        mCurrentPage = 1;
        getData(true);
    }

    public int getContentLayoutRes() {
        return R.layout.base_list;
    }

    /**
     * Reads the Intent; called first.
     */
    public void getIntentData() {
    }

    /**
     * Called once the views are bound, before the adapter is set.
     */
    public void initView() {
    }

    /**
     * Called after the list is set up, before the first page is asked for.
     */
    public void initData() {
    }

    /**
     * The header title.
     */
    public String getTitleStr() {
        return "";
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
