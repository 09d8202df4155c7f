/*
 * Shared static throttle: a click counts as fast if it comes under 500 ms after the last accepted
 * one, and only accepted clicks move the timestamp. With clicks at 0, 300 and 600 ms, only the one
 * at 300 is rejected.
 */
package krt.wid.android.util;

/**
 * 按钮点击第一次后，在一定时间内不能够再次点击。
 */
public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 判断点击事件是否过快
     * @return 是否过快
     */
    public synchronized static boolean isFastClick() {
        boolean flag;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 500L) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }

}
