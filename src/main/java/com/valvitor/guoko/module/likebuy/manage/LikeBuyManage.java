/*
 * Static entry points for the like-buy flow. Both methods return early unless
 * UiUtils.checkUserLogin passes, and both send their requests through one shared IProductService
 * via APIManager.startRequest. startLikeBuyDialog chains two requests: it fetches the SKU first
 * and only then the product, so the SKU selector opens with both loaded. checkCollectLikeStatus
 * posts the activity relation and, on success, compares the logged-in user's memberType with the
 * required one before opening address selection. Results arrive in BaseRequestListener callbacks,
 * and no state is kept beyond the service instance.
 */
package com.valvitor.guoko.module.likebuy.manage;

import android.content.Context;

import com.valvitor.guoko.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.guoko.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.component.dialog.SelectAddressDialog;
import com.valvitor.guoko.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.SessionUtil;
import com.valvitor.guoko.shared.util.ToastUtil;
import com.valvitor.guoko.shared.util.UiUtils;

public class LikeBuyManage {

    /**
     * Created once when the class loads and shared by every call here.
     */
    private static IProductService sService = ServiceManager.getInstance().createService(IProductService.class);

    /**
     * 开启助力购拼团
     *
     * @param model
     */
    public static void startLikeBuyDialog(Context context, LikeBuyProductModel model) {
        // Unpacks the model's fields into the full overload, so a null model throws
        // NullPointerException before the login check runs.
        startLikeBuyDialog(context, model.skuId, model.productId, model.memberType, model.memberTypeStr, model.activityRelationId);
    }

    /**
     * 开启助力购拼团
     *
     * @param context
     * @param skuId
     * @param productId
     */
    public static void startLikeBuyDialog(final Context context, final String skuId, final String productId, final int memberType,
                                          final String memberTypeStr, final String activityRelationId) {
        if (!UiUtils.checkUserLogin(context)) {
            return;
        }
        // The product request starts only inside this SKU callback, so the two run in sequence.
        // skuInfo is final so the inner listener can capture it, and the product is fetched only
        // from this onSuccess.
        APIManager.startRequest(sService.getSkuById(skuId), new BaseRequestListener<SkuInfo>() {
            @Override
            public void onSuccess(final SkuInfo skuInfo) {
                super.onSuccess(skuInfo);
                APIManager.startRequest(sService.getDetailById(productId), new BaseRequestListener<Product>() {
                    @Override
                    public void onSuccess(Product product) {
                        super.onSuccess(product);
                        // 16: 助力购入口
                        SkuSelectorDialog dialog = new SkuSelectorDialog(context, product, skuInfo,
                                16, null);
                        dialog.show();
                        // The like-buy threshold and relation id are handed to the dialog after
                        // show(), not through its constructor.
                        dialog.setLikeBuyData(memberType, memberTypeStr, activityRelationId);
                    }
                });
            }
        });
    }

    /**
     * 检查助力状态，级别足够时弹出地址选择
     *
     * @param context
     * @param activityRelationId
     */
    public static void checkCollectLikeStatus(final Context context, final String skuId, final Product product,
                                              final int memberType, final String memberTypeStr, String activityRelationId) {
        if (!UiUtils.checkUserLogin(context)) {
            return;
        }
        // Only the activity relation id is sent; the first constructor argument is left null.
        AddLikeBuyBody body = new AddLikeBuyBody(null, activityRelationId);
        APIManager.startRequest(sService.checkCollectLikeStatus(body), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The response body is never read; reaching this callback is what lets the level
                // check run. Example: with memberType 3 required and the user at 2, 2 < 3 shows
                // the error toast built from memberTypeStr and opens no dialog, while a user at 3
                // or above passes.
                int userMemberType = SessionUtil.getInstance().getLoginUser().memberType;
                if (userMemberType < memberType) {
                    ToastUtil.error(String.format("需要%s及以上级别才能开启助力", memberTypeStr));
                    return;
                }
                // The address dialog is shown first, then filled with the like activity that
                // product returns for skuId.
                SelectAddressDialog dialog = new SelectAddressDialog(context);
                dialog.show();
                dialog.setData(product.getLikeActivity(skuId));
            }
        });
    }

}
