package com.valvitor.guoko.shared.basic;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.valvitor.guoko.shared.util.SessionUtil;
import com.valvitor.guoko.shared.util.ToastUtil;

/**
 * Sets up images, the stored session and toasts before any screen starts.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco's native decoders are not used, so images also decode where no native code loads.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        SessionUtil.init(this);
        ToastUtil.init(this);
    }
}
