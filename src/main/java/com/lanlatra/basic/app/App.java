package com.lanlatra.basic.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.repository.bean.AppConfig;
import com.tencent.mmkv.MMKV;

/**
 * The application: holds the process-wide context and starts what needs no permission.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance and getContext work only after it; both give this
     * same object.
     */
    private static App instance;

    /** Set by AppInitializer once the start-up permissions are resolved; until then the app is blocked. */
    public boolean initialized;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        ARouter.init(this);
        AppConfig.refresh();
    }
}
