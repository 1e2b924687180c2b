/*
 * A Retrofit interface for the product, SKU, like-buy, popup, view history and cart endpoints.
 * Each method returns a cold Observable of RequestResult that sends its request when subscribed;
 * in this code the Observables are handed to APIManager.startRequest. Paged lists come back as
 * PaginationEntity, and the user is known from the token header that ServiceManager adds.
 */
package com.valvitor.guoko.shared.service.contract;

import com.valvitor.guoko.module.likebuy.model.AddLikeBuyModel;
import com.valvitor.guoko.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.guoko.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.guoko.module.likebuy.model.LikeBuyUserModel;
import com.valvitor.guoko.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.guoko.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.guoko.shared.bean.CartItem;
import com.valvitor.guoko.shared.bean.MinAppImg;
import com.valvitor.guoko.shared.bean.PopupOrderList;
import com.valvitor.guoko.shared.bean.PopupTimeLag;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.ProductAdModel;
import com.valvitor.guoko.shared.bean.ProductComment;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.ViewHistory;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Products, SKUs, like-buys, popups and the cart.
 */
public interface IProductService {

    /**
     * A single SKU is looked up by skuId, while getDetailById below looks up the whole product by
     * productId.
     */
    @GET("product/sku")
    Observable<RequestResult<SkuInfo>> getSkuById(@Query("skuId") String skuId);

    @GET("product/detail")
    Observable<RequestResult<Product>> getDetailById(@Query("productId") String productId);

    /**
     * The body is written as JSON by the Gson converter that ServiceManager registers.
     */
    @POST("likeBuy/checkStatus")
    Observable<RequestResult<Object>> checkCollectLikeStatus(@Body AddLikeBuyBody body);

    /**
     * Here and in getMyLikeBuy, pageSize comes before page. getPopupOrderList, getProductComment
     * and getProductList take page first, and Java passes arguments by position, so swapping the
     * order sends each value under the other name.
     */
    @GET("likeBuy/products")
    Observable<RequestResult<PaginationEntity<LikeBuyProductModel, Object>>> getLikeBuyProduct(
            @Query("pageSize") int pageSize, @Query("page") int page);

    @GET("likeBuy/mine")
    Observable<RequestResult<PaginationEntity<MyLikeBuyModel, Object>>> getMyLikeBuy(
            @Query("pageSize") int pageSize, @Query("page") int page);

    @POST("likeBuy/add")
    Observable<RequestResult<AddLikeBuyModel>> addLikeBuy(@Body AddLikeBuyBody body);

    /**
     * The like-buy is identified by collectCode, the same key getLikeBuyHelpers takes.
     */
    @GET("likeBuy/detail")
    Observable<RequestResult<LikeBuyDetailModel>> getLikeBuyDetail(@Query("collectCode") String collectCode);

    @GET("likeBuy/helpers")
    Observable<RequestResult<List<LikeBuyUserModel>>> getLikeBuyHelpers(@Query("collectCode") String collectCode);

    /**
     * The image is requested for a page path together with a skuId, both sent as query parameters.
     */
    @GET("product/minAppCode")
    Observable<RequestResult<MinAppImg>> getWxMinAppCode(@Query("path") String path, @Query("skuId") String skuId);

    /** url is poster/product or poster/collectProduct; a null collectCode is left out. */
    @GET
    Observable<RequestResult<List<String>>> getPosterProduct(@Url String url, @Query("skuId") String skuId,
                                                             @Query("collectCode") String collectCode);

    /** valueIds are the chosen property value ids, joined by commas. */
    @GET("product/skuByPropertyValueIds")
    Observable<RequestResult<SkuInfo>> getSkuByPropertyValueIds(@Query("productId") String productId,
                                                                @Query("valueIds") String valueIds);

    @GET("popup/timeLag")
    Observable<RequestResult<List<PopupTimeLag>>> getPopupTimeLag();

    /**
     * This one takes page before pageSize.
     */
    @GET("popup/orderList")
    Observable<RequestResult<PopupOrderList>> getPopupOrderList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * One skuId in, and a list of SkuInfo back.
     */
    @GET("product/stock")
    Observable<RequestResult<List<SkuInfo>>> getProductStock(@Query("skuId") String skuId);

    @GET("product/ad")
    Observable<RequestResult<ProductAdModel>> getAdData(@Query("productId") String productId);

    @GET("product/comments")
    Observable<RequestResult<PaginationEntity<ProductComment, Object>>> getProductComment(
            @Query("productId") String productId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters, so the history returned depends only on the token header.
     */
    @GET("product/viewHistory")
    Observable<RequestResult<ViewHistory>> getViewHistory();

    /**
     * A POST whose only data is the skuId query parameter. ProductService.addViewRecord sends it
     * and does nothing with the answer.
     */
    @POST("product/viewRecord")
    Observable<RequestResult<Object>> addViewRecord(@Query("skuId") String skuId);

    /** type is group (group-buy products) or sale (products sold below their market price). */
    @GET("product/list")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getProductList(
            @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * CartManager.addToCart passes its amount as quantity.
     */
    @POST("cart/add")
    Observable<RequestResult<Object>> addToCart(@Query("skuId") String skuId, @Query("quantity") int quantity);

    /**
     * The Integer here is what CartManager.getAmount posts as the cartAmountUpdate payload.
     */
    @GET("cart/count")
    Observable<RequestResult<Integer>> getCartAmount();

    /**
     * Returns the whole cart at once, with no paging parameters.
     */
    @GET("cart/list")
    Observable<RequestResult<List<CartItem>>> getCartList();
}
