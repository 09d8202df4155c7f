/*
 * Stand-in for Umeng analytics' MobclickAgent: there is no analytics service here; page starts and ends are
 * ignored.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
