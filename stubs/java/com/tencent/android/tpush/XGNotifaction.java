/*
 * Stand-in for Tencent XG push's XGNotifaction (sic): a notification about to be shown.
 */
package com.tencent.android.tpush;

public class XGNotifaction {
}
