package com.valvitor.guoko.shared.service.contract;

import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The user's favourites.
 */
public interface ICollectService {

    /** url is collect/addCollect or collect/delCollect; answers the favourites afterwards. */
    @POST
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> changeCollect(@Url String url, @Query("skuId") String skuId);
}
