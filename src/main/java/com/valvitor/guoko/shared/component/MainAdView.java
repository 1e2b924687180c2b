/*
 * Inflates the ad layout into itself at construction. The caller then wires the close button and
 * loads the image from a MainAdModel.
 */
package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.MainAdModel;
import com.valvitor.guoko.shared.util.FrescoUtil;

/**
 * Content of the start-up ad dialog: the ad image and a close button.
 */
public class MainAdView extends FrameLayout {

    public MainAdView(Context context) {
        super(context);
        inflate(context, R.layout.view_main_ad, this);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        findViewById(R.id.btnClose).setOnClickListener(listener);
    }

    public void setData(MainAdModel model) {
        // Loads backUrl into the ivAd view through FrescoUtil. This works only after construction,
        // because the views exist once the layout is inflated.
        FrescoUtil.setImage(findViewById(R.id.ivAd), model.backUrl);
    }
}
