package com.valvitor.guoko.shared.basic;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The list part BaseListActivity and BaseListFragment share.
 */
class ListSetup {

    /**
     * The default empty view: a centred "暂无数据".
     */
    static TextView newEmptyView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 200, 0, 200);
        view.setText("暂无数据");
        return view;
    }

    /**
     * Puts the adapter on the list with the empty view. A pull runs refresh, reaching the last row
     * runs loadMore. Row taps reach onClick with the list itself as the view (so its id is
     * R.id.recyclerView), child taps with the child.
     */
    static void setUp(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, BaseQuickAdapter adapter,
                      View emptyView, Runnable refresh, Runnable loadMore,
                      BaseQuickAdapter.OnItemChildClickListener onClick) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(loadMore::run, recyclerView);
        adapter.setOnItemClickListener((a, v, position) -> onClick.onItemChildClick(a, recyclerView, position));
        adapter.setOnItemChildClickListener(onClick);
        refreshLayout.setOnRefreshListener(refresh::run);
    }
}
