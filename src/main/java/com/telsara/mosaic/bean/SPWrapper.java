/*
 * Reads and writes int values in one app-private preferences file chosen by name.
 */
package com.telsara.mosaic.bean;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file. */
public class SPWrapper {

    private final SharedPreferences prefs;

    public SPWrapper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply saves in the background, so the call returns before the value reaches disk, but
        // later reads already see it.
        prefs.edit().putInt(key, value).apply();
    }
}
