/*
 * Logging helper whose instances take their tag from the simple class name of the given context;
 * logTagged takes an explicit tag.
 */
package krt.wid.android.util;

import android.content.Context;

/**
 * 日志输出类
 */
public class TagLogger {
    
    private String tag;

    public TagLogger(Context context) {
        tag = context.getClass().getSimpleName();
    }

    public void log(String msg) {
    }
    
    public static void logTagged(String tag, String msg) {
    }
    
    public void logDebug(String msg) {
    }
}
