/*
 * Static helpers for cart and order requests. Each one goes through APIManager.startRequest, using
 * two Retrofit services built when the class is loaded. addToCart chains into getAmount, so a
 * successful add ends in a cartAmountUpdate event. The three buy paths share createOrder and
 * differ only in the order type and the group fields; on success it posts createOrderSuccess and
 * opens the order screen.
 */
package com.valvitor.guoko.shared.manager;

import android.content.Context;
import android.content.Intent;

import com.valvitor.guoko.module.order.OrderDetailActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.OrderDetail;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;
import com.valvitor.guoko.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The server's cart, and the orders made straight from a SKU.
 */
public class CartManager {
    /**
     * Built once in a static initialiser and shared by every method here.
     */
    private static IProductService sProductService = ServiceManager.getInstance().createService(IProductService.class);
    private static IUserService sUserService = ServiceManager.getInstance().createService(IUserService.class);

    /**
     * Adds the amount to the cart, then refreshes the cart count.
     */
    public static void addToCart(Context context, SkuInfo skuInfo, int amount, boolean showToast) {
        APIManager.startRequest(sProductService.addToCart(skuInfo.skuId, amount), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object data) {
                // showToast lets callers add to the cart without a message.
                if (showToast) ToastUtil.success("已加入购物车");
                // The count is refreshed only after the add succeeds; a failed add posts no count
                // event.
                getAmount();
            }
        });
    }

    /**
     * Posts cartAmountUpdate with the count as an Integer; nothing when logged out.
     */
    public static void getAmount() {
        // When logged out no request is made and no event is posted, so subscribers keep the last
        // count they saw.
        if (!SessionUtil.getInstance().isLogin()) return;
        APIManager.startRequest(sProductService.getCartAmount(), new BaseRequestListener<Integer>() {
            @Override
            public void onSuccess(Integer amount) {
                EventBus.getDefault().post(new EventMessage(Event.cartAmountUpdate, amount));
            }
        });
    }

    public static void buyNow(Context context, SkuInfo skuInfo, int amount) {
        // buyNow and groupBuy pass null group fields, which Retrofit leaves out of the form body.
        createOrder(context, "buyNow", skuInfo, amount, null, null, null);
    }

    public static void groupBuy(Context context, SkuInfo skuInfo, int amount) {
        createOrder(context, "groupBuy", skuInfo, amount, null, null, null);
    }

    public static void joinGroup(Context context, SkuInfo skuInfo, int amount, String groupCode,
                                 String activityRelationId, int leaderReturnStatus) {
        // leaderReturnStatus is boxed here, so joinGroup always sends it, even when it is 0.
        createOrder(context, "joinGroup", skuInfo, amount, groupCode, activityRelationId, leaderReturnStatus);
    }

    /**
     * On success posts createOrderSuccess and opens the new order.
     */
    private static void createOrder(Context context, String type, SkuInfo skuInfo, int amount, String groupCode,
                                    String activityRelationId, Integer leaderReturnStatus) {
        APIManager.startRequest(sUserService.createOrder(type, skuInfo.skuId, amount, groupCode, activityRelationId, leaderReturnStatus),
                new BaseRequestListener<OrderDetail>(context) {
                    @Override
                    public void onSuccess(OrderDetail order) {
                        // The event is posted before the order screen starts.
                        EventBus.getDefault().post(new EventMessage(Event.createOrderSuccess));
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("orderCode", order.orderCode);
                        context.startActivity(intent);
                    }
                });
    }
}
