package com.valvitor.guoko.shared.basic;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses "Test" + the manifest's Application class when it is on the test class path.
 * Fresco's initialisation calls SoLoader.init, which fails under Robolectric unless it is put in
 * test mode first.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
