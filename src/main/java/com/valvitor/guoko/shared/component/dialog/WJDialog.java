package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valvitor.guoko.R;

/**
 * A plain centred dialog. Either a view is set as its content, or setContentText shows a message
 * with a confirm button that closes it.
 */
public class WJDialog extends Dialog {

    public WJDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    public void setContentText(String text) {
        textView(R.id.tvWjContent).setText(text);
    }

    public void setConfirmText(String text) {
        textView(R.id.tvWjConfirm).setText(text);
    }

    /**
     * Puts the message layout in place the first time one of its texts is set.
     */
    private TextView textView(int id) {
        if (findViewById(R.id.tvWjConfirm) == null) {
            setContentView(R.layout.dialog_wj);
            findViewById(R.id.tvWjConfirm).setOnClickListener(v -> dismiss());
        }
        return findViewById(id);
    }
}
