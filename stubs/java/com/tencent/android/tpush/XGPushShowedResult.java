/*
 * Stand-in for Tencent XG push's XGPushShowedResult: a notification was shown.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
