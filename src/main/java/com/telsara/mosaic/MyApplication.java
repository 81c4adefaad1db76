package com.telsara.mosaic;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static Context context;
    public static Context d;

    @Override
    public void onCreate() {
        // First thing: ScreenUtil copies d into a static final when it is first loaded.
        context = getApplicationContext();
        d = this;
        super.onCreate();
    }
}
