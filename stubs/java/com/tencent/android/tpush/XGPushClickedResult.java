/*
 * Stand-in for Tencent XG push's XGPushClickedResult (0 = notification opened, 2 = cleared).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final int actionType;

    public XGPushClickedResult(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }
}
