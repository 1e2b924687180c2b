package com.valvitor.guoko.shared.util;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small window helpers.
 */
public class CommonUtil {

    /**
     * Makes a dialog's window full width and places it at gravity.
     */
    public static void initDialogWindow(Window window, int gravity) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
