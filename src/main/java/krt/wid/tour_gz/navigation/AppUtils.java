/*
 * Static helpers shared across the app. JSON field reads default to "". Bitmap decoding and
 * image-loader options use RGB_565. Image display goes through the singleton ImageLoader, and a
 * pure function computes sample sizes. The navigation engine is initialised with its result stored
 * in LoginState, and a process name is looked up by pid.
 */
package krt.wid.tour_gz.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import krt.wid.tour_gz.activity.tool.LoginState;

import net.sf.json.JSONObject;

/**
 * 应用工具类
 */
public class AppUtils {

	/**
	 * 读取Json字符串字段，字段不存在或为null时返回""
	 */
	public static String optString(JSONObject json, String key) {
		// opt returns null for a missing key, while a JSON null comes back as a JSONNull object;
		// both become "". Any other value is turned into text, so a number 5 reads as "5".
		Object value = json.opt(key);
		if (value == null || value instanceof net.sf.json.JSONNull) {
			return "";
		}
		return value.toString();
	}

	/**
	 * 以较省内存的方式读取图片资源
	 */
	public static Bitmap decodeResource(Resources res, int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so transparent areas of the
		// resource are not kept.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(res, id, opts);
	}

	/**
	 * Shared by the three public builders so all of them get the same placeholders and bitmap
	 * config. Each caller only adds its own caching or displayer.
	 */
	private static DisplayImageOptions.Builder optionsBuilder(int loading, int empty, int fail) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loading)
				.showImageForEmptyUri(empty).showImageOnFail(fail)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * 图片加载选项
	 *
	 * @param cache 是否缓存（内存与磁盘）
	 */
	public static DisplayImageOptions buildOptions(int loading, int empty, int fail, boolean cache) {
		return optionsBuilder(loading, empty, fail).cacheInMemory(cache).cacheOnDisk(cache).build();
	}

	/**
	 * 圆角图片加载选项
	 */
	public static DisplayImageOptions buildOptionsWithRounding(int loading, int empty, int fail,
			int radius, boolean cache) {
		return optionsBuilder(loading, empty, fail).cacheInMemory(cache).cacheOnDisk(cache)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	/**
	 * 分别设置内存、磁盘缓存的图片加载选项
	 */
	public static DisplayImageOptions buildOptionsSeparateCache(int loading, int empty, int fail,
			boolean memoryCache, boolean diskCache) {
		return optionsBuilder(loading, empty, fail).cacheInMemory(memoryCache).cacheOnDisk(diskCache).build();
	}

	/**
	 * 控件完成布局（尺寸确定）后加载图片
	 */
	public static void displayWhenLaidOut(final String url, final ImageView view,
			final DisplayImageOptions options) {
		// post queues the load on the view's message queue, so it runs after the pending layout
		// when the view has a size, and on the main thread.
		view.post(new Runnable() {
			@Override
			public void run() {
				displayImage(url, view, options);
			}
		});
	}

	/**
	 * 加载图片
	 */
	public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: with density 1.5 and dp 15, 22.5
		// + 0.5 = 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 计算图片缩放比例（2的幂）
	 *
	 * @param minSide   最短边下限，-1为不限
	 * @param maxPixels 像素数上限，-1为不限
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Worked example for a 4000x3000 image with maxPixels 1,000,000 and minSide 500. lower is
		// ceil(sqrt(12)) = 4 and upper is min(8, 6) = 6, so size is 6. The loop doubles 1, 2, 4, 8
		// and returns 8, the first power of two not below size.
		int lower = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxPixels));
		int upper = minSide == -1 ? lower : (int) Math.min(Math.floor(w / minSide), Math.floor(h / minSide));
		int size = upper < lower ? lower : upper;
		int sample = 1;
		while (sample < size) {
			sample <<= 1;
		}
		return sample;
	}

	/**
	 * 初始化导航引擎，结果记录在LoginState中
	 */
	public static void initNavi(Activity activity) {
		// The listener only sets a flag in LoginState, so code that needs navigation must check
		// that flag. Init works in the background, and its result may arrive after this method
		// returns.
		BaiduNaviManager.getInstance().init(activity, Environment.getExternalStorageDirectory().getPath(),
				"GZLY", new BaiduNaviManager.NaviInitListener() {
					@Override
					public void initSuccess() {
						LoginState.setInitialized(true);
					}

					@Override
					public void initFailed() {
						LoginState.setInitialized(false);
					}
				});
	}

	/**
	 * 根据进程ID获取进程名
	 */
	public static String findProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The running-process list may be null, and no pid may match. In both cases the method
		// returns null.
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
