/*
 * Holds one process-wide boolean flag, read with isInitialized and set with setInitialized; it
 * starts false.
 */
package krt.wid.tour_gz.activity.tool;

/**
 * 导航引擎初始化状态（由AppUtils.initNavi设置）
 */
public class LoginState {

	private static boolean initialized = false;

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized(boolean initialized) {
		LoginState.initialized = initialized;
	}
}
