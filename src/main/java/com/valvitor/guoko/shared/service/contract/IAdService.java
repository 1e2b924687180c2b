/*
 * A Retrofit interface with three GET endpoints that take no parameters and feed the start-up
 * dialogs. Each method returns a cold Observable that sends its request only when subscribed, as
 * APIManager.startRequest does.
 */
package com.valvitor.guoko.shared.service.contract;

import com.valvitor.guoko.shared.bean.MainAdModel;
import com.valvitor.guoko.shared.bean.RedDialog;
import com.valvitor.guoko.shared.bean.RegsiterCoupon;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The dialogs the main screen opens at start.
 */
public interface IAdService {

    /**
     * The paths are relative, so they resolve against the base URL set in ServiceManager.
     */
    @GET("ad/main")
    Observable<RequestResult<MainAdModel>> getMainAd();

    @GET("ad/registerCoupon")
    Observable<RequestResult<RegsiterCoupon>> getRegisterSendCoupon();

    @GET("ad/redDialog")
    Observable<RequestResult<RedDialog>> getRedDialog();
}
