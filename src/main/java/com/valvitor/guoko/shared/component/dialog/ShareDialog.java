/*
 * Offers two share buttons that both go through the system chooser with the same image intent. The
 * SHARE_MEDIA value only labels the listener calls. Each tap dismisses the dialog, calls onStart,
 * launches the chooser and then calls onResult straight away. The cancel button and the back key
 * both reach the cancel listener.
 */
package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.util.CommonUtil;

import java.io.File;

/**
 * Bottom dialog that shares the poster file through Android's share sheet and reports the share
 * to the listener; cancelling (button or back) reports onCancel.
 */
public class ShareDialog extends Dialog {
    private final File mFile;
    private final UMShareListener mListener;

    public ShareDialog(Context context, File file, UMShareListener listener) {
        super(context, R.style.Theme_Light_Dialog);
        mFile = file;
        mListener = listener;
        setContentView(R.layout.dialog_share);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        findViewById(R.id.btnWeixin).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.btnWeixinCircle).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.btnCancel).setOnClickListener(v -> cancel());
        // Both cancel() and the back key fire this. The dismiss() in share does not, so a share
        // never reports onCancel.
        setOnCancelListener(d -> mListener.onCancel(null));
    }

    private void share(SHARE_MEDIA platform) {
        dismiss();
        mListener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
        getContext().startActivity(Intent.createChooser(intent, "分享到"));
        // onResult fires as soon as the chooser has been started, not when the share completes.
        mListener.onResult(platform);
    }
}
