/*
 * Abstract base for fragment activities that ties lifecycle, service binding and a timed request
 * flow over a shared socket together. onCreate inflates getLayoutId, registers a weak reference
 * with MApplication, builds the dialogs and calls initView, setupTitleFragment and initData;
 * onStart binds JsonService, whose connection later calls ensureInitialized, and onStop unbinds.
 * sendRequest writes AES-encrypted text to the ConnectionManager channel and starts
 * FragmentTimeoutRunnable, which shows the dialog through progressHandler and later reports a
 * timeout, while networkHandler cancels that timer when a result or a network failure arrives.
 * onDestroy empties every handler queue before releasing the dialogs.
 */
package krt.wid.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import krt.wid.android.callback.ActivityCallback;
import krt.wid.android.util.NetworkUtil;
import krt.wid.android.util.TagLogger;
import krt.wid.android.view.LoadingDialog;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.navigation.UserPreferences;
import krt.wid.tour_gz.service.JsonService;
import krt.wid.tour_gz.socket.ConnectionManager;
import krt.wid.tour_gz.socket.ServerConfig;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		ActivityCallback {
	protected FragmentManager fragmentManager;
	protected UserPreferences sessionStore;
	protected JsonService jsonService;
	protected final String tag = getClass().getSimpleName();
	public MApplication app = null;
	public TagLogger logger;
	private WeakReference<Activity> activityRef = null;
	private View rootView = null;

	protected NetworkUtil networkMonitor;

	protected LoadingDialog progressDialog;

	protected MessageDialog confirmDialog;

	/**
	 * overridePendingTransition must come right after startActivity for the R.anim.in/out pair to
	 * replace the default transition.
	 */
	public void startActivityWithAnim(Intent intent){
		startActivity(intent);
		this.overridePendingTransition(R.anim.in, R.anim.out);
	}
	protected void startActivityForResultWithAnim(Intent intent, int requestCode){
		startActivityForResult(intent, requestCode);
		this.overridePendingTransition(R.anim.in, R.anim.out);
	}

	protected void showProgress(String prompt) {
		this.progressDialog.setMessage(prompt);
		this.progressDialog.show();
	}

	/**
	 * Phase of the pending timeout: 0 means the first tick has not fired and the dialog is still
	 * hidden, 1 means the next tick reports a timeout; FragmentTimeoutRunnable reads and advances
	 * it.
	 */
	int requestState = 0;
	/**
	 * Delay in ms between the dialog appearing and the timeout being reported; sendRequest
	 * replaces it with its timeout argument and sendRequestRetry reuses whatever value is stored.
	 */
	long timeoutMillis = 10000;
	/**
	 * Receives results and network failures; FragmentErrorHandler dismisses the dialog and removes
	 * timeoutRunnable before calling handleResponse.
	 */
	protected Handler networkHandler = new FragmentErrorHandler(this);
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity, the
	 * main thread, so timeout ticks run on the UI thread.
	 */
	protected Handler delayHandler = new Handler();
	protected Runnable timeoutRunnable = new FragmentTimeoutRunnable(this);

	/**
	 * Sends one request with a delayed dialog and a timeout. With timeout 10000 the dialog appears
	 * after 1000 ms unless a result reaches networkHandler first, and RESULT_CANCELED goes to
	 * progressHandler at 11000 ms.
	 */
	public void sendRequest(String content, String prompt, long timeout)
			throws UnsupportedEncodingException {
		// Without network, RESULT_CANCELED (0) is reported at once, so the user sees the network
		// toast and handleResponse gets what 0; no timer is started.
		if (!networkMonitor.isNetworkConnected()) {
			networkHandler.sendEmptyMessage(Activity.RESULT_CANCELED);
		} else if (ConnectionManager.getInstance().getChannel() == null) {
			networkHandler.sendEmptyMessage(Activity.RESULT_CANCELED);
			ConnectionManager.getInstance().reconnect();
		} else {
			// A channel that exists but is closed only triggers reconnect; nothing is written, and
			// the timer below ends up reporting the timeout.
			if (ConnectionManager.getInstance().getChannel().isOpen()) {
				ConnectionManager
						.getInstance()
						.getChannel()
						.writeAndFlush(
								AesCrypto.encrypt(content,
										ServerConfig.cipherKey));
			} else
				ConnectionManager.getInstance().reconnect();
			// Resets the phase so the first tick only shows the dialog; the prompt is set now but
			// becomes visible when that tick fires.
			requestState = 0;
			this.progressDialog.setMessage(prompt);
			this.timeoutMillis = timeout;
			delayHandler.postDelayed(timeoutRunnable, 1000);
		}
	}

	/**
	 * Shows the dialog and runs jsonService.loadPage on a new thread; the service must already be
	 * bound, because only FragmentServiceConnection sets jsonService.
	 */
	public void loadDataInBackground(int pageNo) {
		this.showProgress("正在获取信息，请稍等");
		( new Thread(new FragmentServiceCallRunnable(this, pageNo))).start();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Receives -1 (show the dialog) and RESULT_CANCELED (timeout) from timeoutRunnable.
	 */
	public Handler progressHandler = new FragmentProgressHandler(this);
	/**
	 * Given to JsonService when it connects, so service notifications reach onNotifyMessage.
	 */
	protected Handler messageHandler = new FragmentMessageHandler(this);
	protected ServiceConnection serviceConnection = new FragmentServiceConnection(this);

	/**
	 * Rounds half up: density 1.5 and dp 5 give 7.5 + 0.5 = 8.0, so 8 px.
	 */
	protected int dpToPx(int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(
				WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		int px = (int) (dp * displayMetrics.density + 0.5f);
		return px;
	}

	/**
	 * Resends without the delayed dialog: requestState 1 makes the single tick, after
	 * timeoutMillis, report RESULT_CANCELED directly. It uses the timeoutMillis left by the last
	 * sendRequest, or the 10000 default.
	 */
	protected void sendRequestRetry(String content)
			throws UnsupportedEncodingException {
		logger.logDebug(content);
		if (!networkMonitor.isNetworkConnected()) {
			networkHandler.sendEmptyMessage(Activity.RESULT_CANCELED);
		} else if (ConnectionManager.getInstance().getChannel() == null) {
			networkHandler.sendEmptyMessage(Activity.RESULT_CANCELED);
			ConnectionManager.getInstance().reconnect();
		} else {
			if (ConnectionManager.getInstance().getChannel().isOpen())
				ConnectionManager
						.getInstance()
						.getChannel()
						.writeAndFlush(
								AesCrypto.encrypt(content,
										ServerConfig.cipherKey));
			else
				ConnectionManager.getInstance().reconnect();
			requestState = 1;
			delayHandler.postDelayed(timeoutRunnable, timeoutMillis);
		}
	}

	protected boolean isEmpty(String text) {

		return TextUtils.isEmpty(text);
	}

	public void finishWithAnim(){
		/*
		 *Activity类中的方法，在finish()之后调用 
			overridePendingTransition(int enterAnim, int exitAnim)。
			enterAnim的定义规则 

			enterAnim:定义ViewGroup进入动画 
			exitAnim:定义ViewGroup退出动画 
		 */
		finish();
		this.overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	public void hideKeyboard() {
		// 隐藏键盘
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Resets the configuration on every call, so fontScale goes back to 1 and layouts ignore the
	 * system font-size setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
	
	/**
	 * Null before onCreate creates activityRef; after that, this activity for as long as it stays
	 * reachable.
	 */
	public Activity getActivity(){
		return activityRef == null ? null:activityRef.get();
	}
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		
		 this.logger = new TagLogger(this);
		 this.logger.log("BaseFragmentActivity-->onCreate()");
		 // Inflated with no parent so that the same root view can go to both setContentView and
		 // initView.
		 rootView =  LayoutInflater.from(this).inflate(getLayoutId(),null);
		 setContentView(rootView);
		 this.app = (MApplication)getApplicationContext();
		 // This same WeakReference object must be passed to popActivity later, because the stack
		 // removes entries by reference identity.
		 this.activityRef = new WeakReference<Activity>(this);
		 this.app.pushActivity(activityRef);
		 this.sessionStore = new UserPreferences(this);
		 this.networkMonitor = NetworkUtil.getInstance();
		 this.networkMonitor.setContext(this.getActivity());
		 this.progressDialog = new LoadingDialog(this);
		 // Neither the back key nor an outside touch can dismiss it, so only the handlers or
		 // onDestroy close it.
		 this.progressDialog.setCancelable(false);
		 this.progressDialog.setCanceledOnTouchOutside(false);
		 this.progressDialog.setMessage("数据提交中，请稍等");
		 this.confirmDialog = new MessageDialog(this);
		 this.confirmDialog.setPositiveText("确认");
		 this.fragmentManager = this.getSupportFragmentManager();
		 // Binding runs after setContentView so view lookups find the inflated layout; initView,
		 // setupTitleFragment and initData then run in that order.
		 ButterKnife.bind(this);
		 initView(rootView);
		 setupTitleFragment(this, savedInstanceState);
		 initData(this, savedInstanceState);
	    }
	   
		@Override
		protected void onDestroy() {
			super.onDestroy();
			this.logger.log("BaseFragmentActivity-->onDestroy()");
			this.onPageEnd();
			// Emptying every queue first keeps a late tick or reply from reaching the dialog,
			// which is set to null just below.
			this.networkHandler.removeCallbacksAndMessages(null);
			this.delayHandler.removeCallbacksAndMessages(null);
			this.progressHandler.removeCallbacksAndMessages(null);
			this.messageHandler.removeCallbacksAndMessages(null);
			this.progressDialog.dismiss();
			this.progressDialog = null;
			this.confirmDialog = null;
			this.app.popActivity(this.activityRef);
			this.fragmentManager = null;
			this.rootView = null;
			System.gc();
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed and closes the activity with the reverse animation; all other keys
			// keep their default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finishWithAnim();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			this.logger.log("BaseFragmentActivity-->onPause()");
		}
			
		@Override
		protected void onRestart() {
			super.onRestart();
			this.logger.log("BaseFragmentActivity-->onRestart()");
		}
			
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			this.logger.log("BaseFragmentActivity-->onResume()");
			// The foreground activity's networkHandler becomes the application-wide main handler
			// until another activity resumes and replaces it.
			MApplication.setMainHandler(this.networkHandler);
			this.onPageStart();
		}
			
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}
			
		@Override
		protected void onStart() {
			super.onStart();
			// Bound on every start and unbound in onStop, so jsonService is usable only between
			// the connection callback and stop; BIND_AUTO_CREATE creates the service if it is not
			// running.
			Intent serviceIntent = new Intent(this, JsonService.class);
			this.bindService(serviceIntent, this.serviceConnection,
					Context.BIND_AUTO_CREATE);
			this.logger.log("BaseFragmentActivity-->onStart()");
		
		}
		@Override
		protected void onStop() {
			super.onStop();
			if (this.serviceConnection != null)
				this.unbindService(this.serviceConnection);
			this.logger.log("BaseFragmentActivity-->onStop()");
		}

	
}
