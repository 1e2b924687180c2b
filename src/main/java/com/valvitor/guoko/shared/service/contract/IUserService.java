package com.valvitor.guoko.shared.service.contract;

import com.valvitor.guoko.shared.bean.Address;
import com.valvitor.guoko.shared.bean.Family;
import com.valvitor.guoko.shared.bean.FamilyOrder;
import com.valvitor.guoko.shared.bean.MyMemberListCountModel;
import com.valvitor.guoko.shared.bean.MyStatus;
import com.valvitor.guoko.shared.bean.OrderDetail;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.bean.VipTypeInfo;
import com.valvitor.guoko.shared.bean.YearIncomeItem;
import com.valvitor.guoko.shared.bean.api.RequestResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The logged-in user: account, members, orders. The user is known by the token header.
 */
public interface IUserService {

    @GET("user/familyList")
    Observable<RequestResult<Family>> getFamilyList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                    @Query("sharingType") boolean sharingType, @Query("level") int level);

    @GET("user/countFamilyList")
    Observable<RequestResult<MyMemberListCountModel>> getcountFamilyList();

    @GET("user/vipTypeInfo")
    Observable<RequestResult<List<VipTypeInfo>>> getVipTypeInfo();

    /** A null filter is left out of the request. */
    @GET("user/newFamilyList")
    Observable<RequestResult<Family>> getNewFamilyList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                       @Query("level") int level, @Query("memberType") int memberType,
                                                       @Query("searchName") String searchName,
                                                       @Query("activityType") Integer activityType,
                                                       @Query("activityDay") Integer activityDay);

    @GET("user/memberLevel")
    Observable<RequestResult<List<VipTypeInfo>>> getMemberLevel();

    @GET("user/info")
    Observable<RequestResult<User>> getUserInfo();

    @FormUrlEncoded
    @POST("user/login")
    Observable<RequestResult<User>> login(@Field("phone") String phone, @Field("password") String password);

    @GET("user/myStatus")
    Observable<RequestResult<MyStatus>> getMyStatus();

    @GET("user/addressList")
    Observable<RequestResult<List<Address>>> getAddressList();

    @GET("user/yearIncome")
    Observable<RequestResult<List<YearIncomeItem>>> getYearIncome();

    /** My orders with that status; 0 asks for all of them. */
    @GET("order/list")
    Observable<RequestResult<FamilyOrder>> getOrderList(@Query("status") int status, @Query("page") int page,
                                                        @Query("pageSize") int pageSize);

    /** The orders of my members. */
    @GET("order/familyList")
    Observable<RequestResult<FamilyOrder>> getFamilyOrderList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("order/detail")
    Observable<RequestResult<OrderDetail>> getOrderDetail(@Query("orderCode") String orderCode);

    /**
     * Creates an order of one SKU. type is buyNow, groupBuy or joinGroup; the group fields are
     * sent for joinGroup only.
     */
    @FormUrlEncoded
    @POST("order/{type}")
    Observable<RequestResult<OrderDetail>> createOrder(@Path("type") String type, @Field("skuId") String skuId,
                                                       @Field("quantity") int quantity, @Field("groupCode") String groupCode,
                                                       @Field("activityRelationId") String activityRelationId,
                                                       @Field("leaderReturnStatus") Integer leaderReturnStatus);

    /**
     * One step of an order: cancel, pay, finish, ship, applyRefundMoney, applyRefundGoods,
     * cancelRefundMoney, cancelRefundGoods, agreeRefundMoney, agreeRefundGoods,
     * receiveRefundGoods or addRefundExpress. Answers the order as it is afterwards.
     */
    @FormUrlEncoded
    @POST("order/action/{action}")
    Observable<RequestResult<OrderDetail>> orderAction(@Path("action") String action,
                                                       @Field("orderCode") String orderCode);
}
