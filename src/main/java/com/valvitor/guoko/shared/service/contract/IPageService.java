/*
 * A Retrofit interface that reads the share settings and a page defined on the server. Both are
 * GET requests answered in a RequestResult wrapper.
 */
package com.valvitor.guoko.shared.service.contract;

import com.valvitor.guoko.shared.bean.CustomPage;
import com.valvitor.guoko.shared.bean.ShareElmentInfoModel;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Pages and share settings the server defines.
 */
public interface IPageService {

    @GET("page/shareInfo")
    Observable<RequestResult<ShareElmentInfoModel>> getShareInfo();

    /**
     * pageId goes into the query string; if it is null, Retrofit leaves the parameter out.
     */
    @GET("page/detail")
    Observable<RequestResult<CustomPage>> getPage(@Query("pageId") String pageId);
}
