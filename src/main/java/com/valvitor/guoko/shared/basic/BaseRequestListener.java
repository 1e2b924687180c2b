package com.valvitor.guoko.shared.basic;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.valvitor.guoko.shared.util.ToastUtil;

/**
 * Callbacks of one request made through APIManager, all on the main thread. With a Context a
 * loading dialog shows while the request runs; with a refresh layout its spinner stops at the end.
 * Members are named so they do not hide those of the classes that create anonymous subclasses.
 */
public class BaseRequestListener<T> {
    private Context mLoadingContext;
    private SwipeRefreshLayout mRefreshView;

    public BaseRequestListener() {
    }

    public BaseRequestListener(Context context) {
        mLoadingContext = context;
    }

    public BaseRequestListener(SwipeRefreshLayout refreshLayout) {
        mRefreshView = refreshLayout;
    }

    public void onStart() {
        if (mLoadingContext != null) ToastUtil.showLoading(mLoadingContext);
    }

    public void onSuccess(T data) {
    }

    public void onError(Throwable e) {
        ToastUtil.error(e.getMessage());
    }

    /**
     * Runs after onSuccess or onError.
     */
    public void onComplete() {
        if (mLoadingContext != null) ToastUtil.hideLoading();
        if (mRefreshView != null) mRefreshView.setRefreshing(false);
    }
}
