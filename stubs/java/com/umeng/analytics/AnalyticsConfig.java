/*
 * Stand-in for Umeng analytics' AnalyticsConfig: there is no analytics service here.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
    }
}
