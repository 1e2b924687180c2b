/*
 * A row for one open group. setData fills the leader's avatar and nickname and how many members
 * are missing. The button builds a SkuSelectorDialog with action 8 that carries this group's code
 * and member count. setData, setProduct and setSkuinfo must all have been called before the button
 * is tapped, because the click reads mData, mProduct and mSkuInfo at that moment. The view must
 * sit in a NewProductDetailActivity, because the click casts its context to that class and hands
 * it the dialog.
 */
package com.valvitor.guoko.module.groupBuy;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.NewProductDetailActivity;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.guoko.shared.util.FrescoUtil;

/**
 * An open group waiting for members: its leader, how many it still lacks, and a 去参团 button
 * that opens the SKU dialog for joining it (action 8); the page closes it once the order is made.
 */
public class JoinGroupView extends LinearLayout {
    private Product.GroupExtEntity.ActivityInfoListEntity mData;
    private Product mProduct;
    private SkuInfo mSkuInfo;

    public JoinGroupView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_join_group, this);
        findViewById(R.id.tvJoinGroup).setOnClickListener(v -> {
            SkuSelectorDialog dialog = new SkuSelectorDialog(getContext(), mProduct, mSkuInfo, 8);
            dialog.setGroupCode(mData.groupCode);
            dialog.setJoinNumber(mData.joinMemberNum);
            dialog.show();
            ((NewProductDetailActivity) getContext()).setSkuSelectorDialog(dialog);
        });
    }

    public void setData(Product.GroupExtEntity.ActivityInfoListEntity data) {
        mData = data;
        FrescoUtil.setImageSmall(findViewById(R.id.ivLeader), data.headImage);
        ((TextView) findViewById(R.id.tvLeader)).setText(data.nickName);
        ((TextView) findViewById(R.id.tvLack)).setText(String.format("还差%d人成团", data.lackNum));
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void setSkuinfo(SkuInfo skuInfo) {
        mSkuInfo = skuInfo;
    }
}
