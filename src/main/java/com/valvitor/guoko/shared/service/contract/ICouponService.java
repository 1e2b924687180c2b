/*
 * A Retrofit interface with one GET that lists a product's coupons. The id is sent as the
 * productId query parameter, and the list comes back wrapped in RequestResult.
 */
package com.valvitor.guoko.shared.service.contract;

import com.valvitor.guoko.shared.bean.Coupon;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Coupons.
 */
public interface ICouponService {

    @GET("coupon/product")
    Observable<RequestResult<List<Coupon>>> getProductCouponByIds(@Query("productId") String productId);
}
