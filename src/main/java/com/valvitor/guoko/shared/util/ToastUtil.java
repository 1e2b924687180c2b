package com.valvitor.guoko.shared.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.shared.bean.PopupOrderList;

/**
 * Toasts (shown on the main thread from any thread) and the one loading dialog. init must run
 * first (the Application does it).
 */
public class ToastUtil {
    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Dialog sLoading;

    public static void init(Context appContext) {
        sContext = appContext;
    }

    public static void error(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    private static void show(String message) {
        sHandler.post(() -> Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * A small spinner that cannot be cancelled; it replaces any loading dialog still open.
     */
    public static void showLoading(Context context) {
        hideLoading();
        sLoading = new Dialog(context);
        sLoading.setCancelable(false);
        sLoading.setContentView(new ProgressBar(context));
        sLoading.show();
    }

    /** Safe when no loading dialog shows. */
    public static void hideLoading() {
        if (sLoading != null && sLoading.isShowing()) sLoading.dismiss();
        sLoading = null;
    }

    /**
     * A short toast near the top: avatar and "who timeStr 购买了 what".
     */
    public static void showOrderToast(Activity activity, PopupOrderList.DatasEntity data) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
        SimpleDraweeView avatar = new SimpleDraweeView(activity);
        layout.addView(avatar, new LinearLayout.LayoutParams(size, size));
        FrescoUtil.setImageSmall(avatar, data.headImage);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setPadding(size / 3, 0, size / 3, 0);
        text.setText(String.format("%s %s 购买了 %s", data.nickName, data.timeStr, data.skuTitle));
        layout.addView(text);
        Toast toast = new Toast(activity);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.START, size / 2, size * 4);
        toast.show();
    }
}
