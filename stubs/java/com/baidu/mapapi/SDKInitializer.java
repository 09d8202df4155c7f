/*
 * Stand-in for the Baidu Map SDK's SDKInitializer: there is no map engine here, so initialize() only records
 * that the app asked for it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
