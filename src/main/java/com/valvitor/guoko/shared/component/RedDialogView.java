/*
 * Inflates the dialog layout once in the constructor. The caller then sets the close action and
 * fills in the envelope count.
 */
package com.valvitor.guoko.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.RedDialog;

/**
 * Content of the red-envelope dialog: how many envelopes wait, and a close button.
 */
public class RedDialogView extends FrameLayout {

    public RedDialogView(Context context) {
        super(context);
        inflate(context, R.layout.view_red_dialog, this);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        findViewById(R.id.btnClose).setOnClickListener(listener);
    }

    /**
     * Writes redEnvelopeNum into tvRedNum with %d, so 3 gives "3 个红包".
     */
    public void setData(RedDialog redDialog) {
        ((TextView) findViewById(R.id.tvRedNum)).setText(String.format("%d 个红包", redDialog.redEnvelopeNum));
    }
}
