// Plain stand-in for the TuSdk filter engine (a closed SDK that can't be had here): it keeps what it is
// given and grants nothing; no filter runs and no key is checked or made.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    public static boolean debugLog;
    public static Class<?> resourcePackageClazz;
    public static String appKey;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
        resourcePackageClazz = clazz;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }
}
