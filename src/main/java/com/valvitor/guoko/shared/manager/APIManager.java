package com.valvitor.guoko.shared.manager;

import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on an I/O thread and reports to the listener on the main thread.
 */
public class APIManager {

    /**
     * A failed result (code != 0) and any error reach onError; a socket time-out arrives with the
     * message "请求超时". onComplete follows either way.
     */
    public static <T> Disposable startRequest(Observable<RequestResult<T>> observable, BaseRequestListener<T> listener) {
        listener.onStart();
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isFail()) {
                        listener.onError(new RuntimeException(result.message));
                    } else {
                        listener.onSuccess(result.data);
                    }
                    listener.onComplete();
                }, e -> {
                    listener.onError(e instanceof SocketTimeoutException ? new RuntimeException("请求超时", e) : e);
                    listener.onComplete();
                });
    }
}
