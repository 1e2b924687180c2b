/*
 * Runs a two-step flow. setData stores the activity id and requests the address list, and the
 * success callback turns each address into a tappable row. A tap sends addLikeBuy with that
 * address and the stored id. On success the dialog posts addLikeBuySuccess on EventBus, opens
 * LikeBuyDetailActivity with the returned collect code and the activity id, and closes itself.
 * Failures are left to BaseRequestListener's own handling, and the dialog stays open.
 */
package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.guoko.module.likebuy.model.AddLikeBuyModel;
import com.valvitor.guoko.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.Address;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Bottom dialog with the user's addresses. Tapping one starts the like-buy of the activity set
 * by setData, then opens its detail page.
 */
public class SelectAddressDialog extends Dialog {
    /**
     * Set by setData and read when a row is tapped, so setData must run before any tap.
     */
    private String mActivityRelationId;

    public SelectAddressDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        setContentView(R.layout.dialog_select_address);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }

    /**
     * Keeps the activity and loads the addresses.
     */
    public void setData(String activityRelationId) {
        mActivityRelationId = activityRelationId;
        // Rows are appended without clearing the list first, so calling setData again while the
        // dialog is open adds the addresses a second time.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getAddressList(),
                new BaseRequestListener<List<Address>>(getContext()) {
                    @Override
                    public void onSuccess(List<Address> addresses) {
                        LinearLayout layout = findViewById(R.id.layoutList);
                        for (Address address : addresses) {
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_dialog_text, layout, false);
                            tv.setText(String.format("%s  %s\n%s", address.contacts, address.phone, address.detail));
                            // Each row captures its own addressId. The activity id is read from
                            // the field at tap time.
                            tv.setOnClickListener(v -> addLikeBuy(address.addressId));
                            layout.addView(tv);
                        }
                    }
                });
    }

    private void addLikeBuy(String addressId) {
        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class)
                        .addLikeBuy(new AddLikeBuyBody(addressId, mActivityRelationId)),
                new BaseRequestListener<AddLikeBuyModel>(getContext()) {
                    @Override
                    public void onSuccess(AddLikeBuyModel model) {
                        // Posting first means other EventBus subscribers learn of the new like-buy
                        // before the detail page starts.
                        EventBus.getDefault().post(new EventMessage(Event.addLikeBuySuccess));
                        Intent intent = new Intent(getContext(), LikeBuyDetailActivity.class);
                        intent.putExtra("collectCode", model.collectCode);
                        // The detail page gets two extras: collectCode from the response, and the
                        // stored activity id.
                        intent.putExtra("activityRelationId", mActivityRelationId);
                        getContext().startActivity(intent);
                        // Only success dismisses the dialog. A failed request keeps the address
                        // list open for another try.
                        dismiss();
                    }
                });
    }
}
