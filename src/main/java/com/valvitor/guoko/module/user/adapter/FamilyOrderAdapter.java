/*
 * Binds one family member's order into an item_family_order row. convert fills the buyer's avatar,
 * name, level and member-type icons, an order status stamp, a product preview chosen by the number
 * of detail lines, an item count, the order code and the expected profit. The constructor passes
 * no list, so data is supplied later through the BaseQuickAdapter API. getQuantity feeds both
 * count labels.
 */
package com.valvitor.guoko.module.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.FamilyOrder;
import com.valvitor.guoko.shared.util.ConvertUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;

import java.util.List;

public class FamilyOrderAdapter extends BaseQuickAdapter<FamilyOrder.DatasEntity, BaseViewHolder> {
    public FamilyOrderAdapter() {
        super(R.layout.item_family_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder.DatasEntity item) {

        FrescoUtil.setImageSmall(helper.getView(R.id.ivAvatar),item.headImage);

        helper.setText(R.id.tvName, item.nickName);
        // The same converted payMoney is written to both tvMoney and tvMoneys.
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(helper.itemView.getContext(),item.payMoney));
        helper.setText(R.id.tvMoneys, ConvertUtil.centToCurrency(helper.itemView.getContext(),item.payMoney));
        helper.setText(R.id.tvDate, item.payDate);
        ImageView ivLevel = helper.getView(R.id.ivLevel);
        // Levels 1 to 3 pick the image badge; other levels set no image.
        switch (item.level) {
            case 1:
                ivLevel.setImageResource(R.drawable.ic_member_level1_b);
                break;
            case 2:
                ivLevel.setImageResource(R.drawable.ic_member_level2_b);
                break;
            case 3:
                ivLevel.setImageResource(R.drawable.ic_member_level3_b);
                break;
        }
        helper.setText(R.id.tvTag, item.memberTypeStr);

        ImageView ivOrderStatus = helper.getView(R.id.ivOrderStatus);
        // Status codes map onto four stamps: 2 or 3 paid, 4 success, 5 or 6 refund, and 7 or 8
        // refund success. Codes outside 2 to 8 set no image.
        switch (item.orderStatus) {
            case 2:
            case 3:
                ivOrderStatus.setImageResource(R.drawable.ic_order_payed);
                break;
            case 4:
                ivOrderStatus.setImageResource(R.drawable.ic_order_success);
                break;
            case 5:
            case 6:
                ivOrderStatus.setImageResource(R.drawable.ic_order_refund_money);
                break;
            case 7:
            case 8:
                ivOrderStatus.setImageResource(R.drawable.ic_order_refund_money_success);
                break;
        }

        ImageView ivMemberType = helper.getView(R.id.ivMemberType);
        // This switch has a default, so an unknown member type such as 9 falls back to the same
        // icon as type 4.
        switch (item.memberType) {
            case 0:
                ivMemberType.setImageResource(R.drawable.ic_member_0);
                break;
            case 1:
                ivMemberType.setImageResource(R.drawable.ic_member_1);
                break;
            case 2:
                ivMemberType.setImageResource(R.drawable.ic_member_2);
                break;

            case 3:
                ivMemberType.setImageResource(R.drawable.ic_member_3);
                break;
            case 4:
                ivMemberType.setImageResource(R.drawable.ic_member_4);
                break;
            case 5:
                ivMemberType.setImageResource(R.drawable.ic_member_5);
                break;
            default:
                ivMemberType.setImageResource(R.drawable.ic_member_4);
        }

        // Exactly one detail line shows the single-product layout, and two or more show the
        // multi-image strip. A null or empty list hides both.
        helper.setVisible(R.id.layoutProduct, item.detail != null && item.detail.size() == 1);
        helper.setVisible(R.id.layoutProducts, item.detail != null && item.detail.size() > 1);
        if (item.detail != null && item.detail.size() > 0) {
            // With two lines the third thumbnail is hidden, and with three or more it is made
            // visible again, because a reused row may carry the other state. Lines past the third
            // are not drawn.
            switch (item.detail.size()) {
                case 1:
                    FrescoUtil.setImageSmall(helper.getView(R.id.ivProduct), item.detail.get(0).productImage);
                    helper.setText(R.id.tvTitle, item.detail.get(0).skuTitle);
                    break;
                case 2:
                    helper.setVisible(R.id.ivProductThree, false);
                    FrescoUtil.setImageSmall(helper.getView(R.id.ivProductOne), item.detail.get(0).productImage);
                    FrescoUtil.setImageSmall(helper.getView(R.id.ivProductTwo), item.detail.get(1).productImage);
                    break;
                default:
                    helper.setVisible(R.id.ivProductThree, true);
                    FrescoUtil.setImageSmall(helper.getView(R.id.ivProductOne), item.detail.get(0).productImage);
                    FrescoUtil.setImageSmall(helper.getView(R.id.ivProductTwo), item.detail.get(1).productImage);
                    FrescoUtil.setImageSmall(helper.getView(R.id.ivProductThree), item.detail.get(2).productImage);
                    break;
            }
        }
        // The count is the sum of every line's quantity, not the number of lines. For example,
        // lines of 1 and 2 give 3, shown as 共3件. tvQuantity appears only when the sum exceeds 1,
        // while tvQuantitys is always filled.
        int quantity = getQuantity(item.detail);
        helper.setVisible(R.id.tvQuantity, quantity > 1);
        helper.setText(R.id.tvQuantity, String.format("共%s件", quantity));
        helper.setText(R.id.tvQuantitys, String.format("共%s件", quantity));

        helper.setText(R.id.tvOrderCode, String.format("订单编号:%s", item.orderCode));

        // profitMoney is formatted by MoneyUtil and placed after the expected-earnings label.
        helper.setText(R.id.tvProfitMoney, String.format("预计赚:%s", MoneyUtil.centToYuan¥StrNoZero(item.profitMoney)));

    }

    /**
     * Returns 0 for a null or empty list; otherwise it adds up each entry's quantity field.
     */
    private int getQuantity(List<FamilyOrder.DatasEntity.DetailEntity> detailEntityList) {
        int num = 0;
        if (detailEntityList == null || detailEntityList.size() == 0) {
            return 0;
        }
        for (FamilyOrder.DatasEntity.DetailEntity detailEntity : detailEntityList) {
            num += detailEntity.quantity;
        }
        return num;
    }
}
