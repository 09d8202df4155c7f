/*
 * Application object that holds process-wide state: the signed-in user, the last location fix, a
 * log of recorded points, the page-list items and a weak-reference stack of open activities.
 * onCreate initializes maps, image loading, push and analytics in every process, but only the main
 * process starts the socket connection on a background thread, loads preferences, restores an
 * auto-login user and builds the page items and point codes. Activities push and pop themselves on
 * the stack, and the static main handler is set by whichever activity resumed last. recordPoint
 * appends to the point log, and the log is read and trimmed from the front in batches.
 */
package krt.wid.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.MyPageListItem;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.UserPreferences;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MApplication extends Application {

	protected final String tag = getClass().getSimpleName();
	/**
	 * Static so that code without an application reference can reach the network handler of the
	 * most recently resumed activity.
	 */
	private static Handler mainHandler;
	private static Context appContext;
	private UserPreferences sessionStore;
	private boolean loggedIn = false;
	/**
	 * Last accepted fix; together with locationTime it lets getLocation treat fixes older than
	 * five minutes as absent.
	 */
	private LatLng lastLocation;
	private long locationTime;
	private UserInfo userInfo;
	private Class<?> targetClass;
	private boolean syncing = false;
	private ArrayList<MyPageListItem> pageItems;
	private int selectedIndex = 0;
	/**
	 * Maps string keys to point numbers for recordPoint; it is filled only in the main process.
	 */
	private JSONObject pointCodes;
	private boolean readyFlag = false;
	/**
	 * Oldest-first list of point records: recordPoint appends, getRecentLogs reads the front and
	 * removeRecentLogs drops it.
	 */
	private JSONArray logRecords = new JSONArray();
	private SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Weak references let registered activities still be collected; entries are removed by
	 * reference identity.
	 */
	private final Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();

	private static Map<String, Object> cache = new HashMap<String, Object>();

	// 初始化图片加载
	private void initImageLoader(Context context) {
		// Three loader threads at priority NORM_PRIORITY - 2 (3), a 5 MB weak memory cache, a 50
		// MB disk cache with MD5 file names, and LIFO order so the most recently requested images
		// load first.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.threadPoolSize(3);
		config.memoryCache(new WeakMemoryCache());
		config.memoryCacheSize(5 * 1024 * 1024);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(config.build());
	}

	public static void setMainHandler(Handler mainHandler) {
		MApplication.mainHandler = mainHandler;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Context getAppContext() {
		return appContext;
	}

	private void initPush() {
		XGPushManager
				.setNotifactionCallback(new PushNotificationCallback(this));
	}

	/**
	 * Pairs the text array and the image array by index; an index past the end of the typed array
	 * gives resource 0. recycle releases the TypedArray afterwards.
	 */
	private void loadPageItems() {
		this.pageItems = new ArrayList<MyPageListItem>();
		TypedArray img = this.getResources().obtainTypedArray(
				R.array.mypage_list_img);
		String[] msg = this.getResources().getStringArray(
				R.array.mypage_list_msg);
		for (int i = 0; i < msg.length; i++) {
			MyPageListItem item = new MyPageListItem();
			item.setMsg(msg[i]);
			item.setImg(img.getResourceId(i, 0));
			pageItems.add(item);
		}
		img.recycle();
	}

	private void initPointCodes() {
		this.pointCodes = new JSONObject();
		this.pointCodes.put("2131230900", "1");
		this.pointCodes.put("2131230902", "2");
		this.pointCodes.put("2131230905", "3");
		this.pointCodes.put("2131230907", "4");
		this.pointCodes.put("2131230908", "5");
		this.pointCodes.put("2131230909", "6");
		this.pointCodes.put("2131230911", "7");
		this.pointCodes.put("2131230916", "8");
		this.pointCodes.put("2131230915", "9");
		this.pointCodes.put("2131230914", "10");
		this.pointCodes.put("2131230913", "11");
		this.pointCodes.put("2131230903", "12");
		this.pointCodes.put("2131230901", "13");
		this.pointCodes.put("2131230917", "14");
		this.pointCodes.put("2131230906", "15");
		this.pointCodes.put("2131230910", "16");
		this.pointCodes.put("2131230904", "17");
		this.pointCodes.put("2131230912", "18");
		this.pointCodes.put("2131230897", "19");
		this.pointCodes.put("2131230896", "20");
		this.pointCodes.put("2131230919", "21");
		this.pointCodes.put("2131230921", "22");
		this.pointCodes.put("2131230922", "23");
		this.pointCodes.put("2131230925", "24");
		this.pointCodes.put("2131230924", "25");
		this.pointCodes.put("2131230923", "26");
		this.pointCodes.put("2131230920", "27");
		this.pointCodes.put("2131230918", "28");
	}

	/**
	 * Copies at most the first 30 records, the oldest ones, without removing them; call
	 * removeRecentLogs with the same count to drop them once handled.
	 */
	public JSONArray getRecentLogs() {
		JSONArray recentLogs = new JSONArray();
		for (int i = 0; i < 30 && i < this.logRecords.size(); i++) {
			recentLogs.add(this.logRecords.get(i));
		}
		return recentLogs;
	}

	/**
	 * Records nothing until a fix exists. Each record holds the user name (or "" when no user is
	 * set), the current time, "lat,lng", the code mapped from pt as text, the XG token and device
	 * "1".
	 */
	public void recordPoint(int pt) {
		if (this.lastLocation != null) {
			JSONObject loc = new JSONObject();
			loc.put("user", this.userInfo == null ? "" : this.userInfo
					.getUserName());
			loc.put("time", this.timeFormat.format(new Date()));
			loc.put("gps", this.lastLocation.latitude + "," + this.lastLocation.longitude);
			loc.put("point", this.pointCodes.optString(pt + ""));
			loc.put("imie", this.sessionStore.getXgToken());
			loc.put("device", "1");
			this.logRecords.add(loc);
		}
	}

	
	/**
	 * Ignores null fixes and fixes with a zero latitude or longitude, keeping the previous fix and
	 * its timestamp.
	 */
	public void setLocation(LatLng location) {
		if (location != null && location.latitude != 0
				&& location.longitude != 0) {
			this.locationTime = System.currentTimeMillis();
			this.lastLocation = location;
		}
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	public void pushActivity(WeakReference<Activity> activityRef) {
		this.activityStack.push(activityRef);
	}

	/**
	 * Persists the user through sessionStore and sets loggedIn from it: null logs out, any other
	 * value logs in.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		this.sessionStore.saveUserInfo(userInfo);
		if (userInfo == null)
			this.setLoggedIn(false);
		else
			this.setLoggedIn(true);
	}

	public void setReady(boolean flag) {
		this.readyFlag = flag;
	}

	public LatLng getLocation() {
		// 5 * 60 * 1000 = 300000 ms, so a fix stored 301 s ago returns null; before any fix
		// locationTime is 0, which also returns null.
		if (System.currentTimeMillis() - this.locationTime > 5 * 60 * 1000) {
			return null;
		} else {
			return this.lastLocation;
		}
	}

	/**
	 * Removes up to length records from the front and stops early once the list is empty; a length
	 * of 0 or less removes nothing.
	 */
	public void removeRecentLogs(int length) {
		for (int i = 0; i < length; i++) {
			if (this.logRecords.size() > 0) {
				this.logRecords.remove(0);
			} else {
				break;
			}
		}

	}

	/**
	 * Stack.remove uses equals, which for WeakReference is identity, so the exact reference that
	 * was passed to pushActivity is needed.
	 */
	public void popActivity(WeakReference<Activity> activityRef) {
		this.activityStack.remove(activityRef);
	}

	/**
	 * 结束任务栈中指定类的Activity
	 *
	 * @param cls Activity类
	 */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy so the stack can change during the loop; cleared references are
		// skipped, and live instances of exactly cls, not its subclasses, are finished.
		for (WeakReference<Activity> activityRef : new ArrayList<WeakReference<Activity>>(this.activityStack)) {
			Activity activity = activityRef.get();
			if (activity != null && activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	public void setSyncing(boolean flag) {
		this.syncing = flag;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isReady() {
		return this.readyFlag;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public boolean isSyncing() {
		return this.syncing;
	}

	public Class<?> getTargetClass() {
		return this.targetClass;
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public String getImei() {
		return this.sessionStore.getXgToken();
	}

	public ArrayList<MyPageListItem> getPageItems() {
		return pageItems;
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	@Override
	public void onCreate() {
		SDKInitializer.initialize(this.getApplicationContext());
		initImageLoader(getApplicationContext());
		initPush();
		AnalyticsConfig.enableEncrypt(true);
		String processName = AppUtils.findProcessName(this,
				android.os.Process.myPid());
		// Only the main process, whose name equals the package name, does this work; in other
		// processes sessionStore, pageItems and pointCodes stay null.
		if (processName != null
				&& processName.equals(getPackageName())) {
			new Thread(new AppServiceStartRunnable(this)).start();
			this.sessionStore = new UserPreferences(this);
			// With auto-login on, the stored user is restored and loggedIn follows it through
			// setUserInfo.
			if (this.sessionStore.isAutoLogin())
				this.setUserInfo(this.sessionStore.getUserInfo());
			this.loadPageItems();
			this.initPointCodes();
		}
		super.onCreate();
		// Set after super.onCreate, so getAppContext returns null until this point.
		appContext = this;
	}

}
