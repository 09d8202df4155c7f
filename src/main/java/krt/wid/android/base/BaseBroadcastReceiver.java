/*
 * Abstract BroadcastReceiver base that gives each subclass its simple class name as tag.
 */
package krt.wid.android.base;

import android.content.BroadcastReceiver;

/**
 * 广播接收器的基类
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    protected final String tag = this.getClass().getSimpleName();

}
