package com.valvitor.guoko.module.product;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.shared.bean.ProductAdModel;
import com.valvitor.guoko.shared.util.EventUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;

/**
 * An ad image (3:1, full width). A tap opens the ad's SKU when it names one. The int is the
 * view's id.
 */
public class ProductAdImgView extends SimpleDraweeView {

    public ProductAdImgView(Context context, int id) {
        super(context);
        setId(id);
        setAspectRatio(3f);
    }

    public void setData(ProductAdModel.AdvertisementEntity ad) {
        FrescoUtil.setImage(this, ad.image);
        if (!TextUtils.isEmpty(ad.skuId)) {
            setOnClickListener(v -> EventUtil.viewProductDetail(getContext(), ad.skuId, false));
        }
    }
}
