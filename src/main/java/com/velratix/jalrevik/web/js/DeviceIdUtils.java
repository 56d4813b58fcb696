/*
 * Reads the device's ANDROID_ID setting, returning an empty string instead of null.
 */
package com.velratix.jalrevik.web.js;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
