package com.telsara.mosaic;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static Context context;
    public static Context instance;

    @Override
    public void onCreate() {
        // First thing: ScreenUtil copies instance into a static final when it is first loaded.
        context = getApplicationContext();
        instance = this;
        super.onCreate();
    }
}
