/*
 * Abstract Activity base for the app's screens. onCreate inflates the layout from getLayoutId and
 * registers a weak reference to itself with MApplication. It then sets up preferences, the shared
 * NetworkUtil and a LoadingDialog, binds views with ButterKnife, and calls initView and then
 * initData. The three send methods share one path: check connectivity, check the ConnectionManager
 * channel, write the JSON encrypted with ServerConfig.cipherKey, record requestMode and schedule
 * timeoutTask on delayHandler. onStart binds JsonService and onStop unbinds it, onResume registers
 * handler with the application, and onDestroy clears every handler queue, dismisses the dialog and
 * pops the activity.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import krt.wid.android.callback.LifecycleCallback;
import krt.wid.android.util.NetworkUtil;
import krt.wid.android.util.TagLogger;
import krt.wid.android.view.LoadingDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.navigation.UserPreferences;
import krt.wid.tour_gz.service.JsonService;
import krt.wid.tour_gz.socket.ConnectionManager;
import krt.wid.tour_gz.socket.ServerConfig;

/**
 * Activity and LifecycleCallback are the only supertypes, so concrete subclasses supply
 * getLayoutId, initView, initData, clearViews and updateViews, which the lifecycle methods below
 * call.
 */
public abstract class BaseActivity extends Activity implements LifecycleCallback {

    protected final String className = getClass().getSimpleName();

    /**
     * Assigned in onCreate by casting the application context, so the cast fails unless the
     * application object is an MApplication.
     */
    public MApplication app = null;

    /**
     * 任务状态 （0 单次任务，1 轮询任务）
     */
    int requestMode = 0;

    /**
     * Activity的当前Activity引用
     */
    private WeakReference<Activity> activityRef = null;

    // Activity的用户数据帮助类
    public UserPreferences dataHelper;

    /** The service. */
    protected JsonService jsonService;

    /**
     * TagLogger输出类
     */
    protected TagLogger logger;

    /**
     * Activity的总View
     */
    private View rootView = null;

    /**
     * 网络工具类
     */
    protected NetworkUtil networkUtil;

    /**
     * Handler主线程
     */
    protected Handler handler = new ActivityErrorHandler(BaseActivity.this);

    /**
     * 用于延时操作的Handler
     */
    protected Handler delayHandler = new Handler();


    /**
     * 超时等待Runnable
     */
    protected Runnable timeoutTask = new ActivityTimeoutRunnable(BaseActivity.this);

    /**
     * 任务轮询时间间隔
     */
    long pollInterval = 10 * 1000;

    /**
     * 进度条对话框
     */
    protected LoadingDialog progressDialog;

    /**
     * 异步处理结果返回的Handler
     */
    public Handler resultHandler = new ActivityProgressHandler(BaseActivity.this);

    protected Handler messageHandler = new ActivityMessageHandler(BaseActivity.this);


    /**
     * Service connection
     */
    protected ServiceConnection serviceConnection = new ActivityServiceConnection(BaseActivity.this);

    /**
     * 向服务器提交Json请求字符串（轮询任务）
     *
     * @param json json请求字符串
     * @throws java.io.UnsupportedEncodingException 字符编码异常
     */
    protected void sendRequestWithInterval(String json) throws UnsupportedEncodingException {

        // Three outcomes: with no network, message 0 goes to handler and nothing is sent. With no
        // channel, message 0 is also posted and a reconnect is requested. Otherwise the request is
        // written if the channel is open, a reconnect is requested if it is closed, and in both of
        // these cases the timeout is scheduled.
        if (!networkUtil.isNetworkConnected()) {
            handler.sendEmptyMessage(0);
        } else if (ConnectionManager.getInstance().getChannel() == null) {
            handler.sendEmptyMessage(0);
            ConnectionManager.getInstance().reconnect();
        } else {
            if (ConnectionManager.getInstance().getChannel().isOpen()) {
                // The payload is the JSON encrypted with ServerConfig.cipherKey, flushed
                // immediately rather than buffered.
                ConnectionManager.getInstance().getChannel().writeAndFlush(AesCrypto.encrypt(json, ServerConfig.cipherKey));
            } else {
                ConnectionManager.getInstance().reconnect();
            }
            // Polling mode is recorded before timeoutTask fires pollInterval ms later, which is 10
            // 000 ms unless sendRequest has changed it.
            requestMode = 1;
            delayHandler.postDelayed(timeoutTask, pollInterval);
        }
    }

    /**
     * 向服务器提交Json请求字符串（发送一次）
     *
     * @param json json请求字符串
     * @throws java.io.UnsupportedEncodingException 字符编码异常
     */
    protected void sendRequestOnce(String json) throws UnsupportedEncodingException {

        // Same checks and send as sendRequestWithInterval; only requestMode 0 and the fixed 1000
        // ms delay differ.
        if (!networkUtil.isNetworkConnected()) {
            handler.sendEmptyMessage(0);
        } else if (ConnectionManager.getInstance().getChannel() == null) {
            handler.sendEmptyMessage(0);
            ConnectionManager.getInstance().reconnect();
        } else {
            if (ConnectionManager.getInstance().getChannel().isOpen()) {
                ConnectionManager.getInstance().getChannel().writeAndFlush(AesCrypto.encrypt(json, ServerConfig.cipherKey));
            } else {
                ConnectionManager.getInstance().reconnect();
            }
            requestMode = 0;
            delayHandler.postDelayed(timeoutTask, 1000L);
        }
    }

    /**
     * 向服务器提交Json请求字符串（可设置对话框提示文字、轮询时间间隔）
     *
     * @param json     json请求字符串
     * @param progress 对话框提示文字
     * @param interval 轮询时间间隔
     * @throws UnsupportedEncodingException
     */
    public void sendRequest(String json, String progress, long interval) throws UnsupportedEncodingException {

        if (!networkUtil.isNetworkConnected()) {
            handler.sendEmptyMessage(0);
        } else if (ConnectionManager.getInstance().getChannel() == null) {
            handler.sendEmptyMessage(0);
            ConnectionManager.getInstance().reconnect();
        } else {
            if (ConnectionManager.getInstance().getChannel().isOpen()) {
                ConnectionManager.getInstance().getChannel().writeAndFlush(AesCrypto.encrypt(json, ServerConfig.cipherKey));
            } else {
                ConnectionManager.getInstance().reconnect();
            }
            requestMode = 0;
            // progressDialog is created in onCreate, so calling this earlier throws
            // NullPointerException; the message is only set here and the dialog is not shown.
            progressDialog.setMessage(progress);
            // The interval is stored for the next sendRequestWithInterval, which schedules with
            // pollInterval; this call itself still waits 1000 ms.
            pollInterval = interval;
            delayHandler.postDelayed(timeoutTask, 1000);
        }
    }

    /**
     * 根据判断字符串是否为空
     *
     * @param str 待判断的字符串
     * @return boolean 是否为空
     */
    protected boolean isEmptyText(String str) {
        // True for null as well as for a zero-length string.
        return TextUtils.isEmpty(str);
    }

    @Override
    public Resources getResources() {
        /**
         * 通过以下代码固定字体大小
         */
        Resources res = super.getResources();
        // A fresh default Configuration has font scale 1; applying it on every call keeps text at
        // that scale whatever the system font-size setting is.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        res.updateConfiguration(newConfig, res.getDisplayMetrics());

        return res;
    }

    public void fetchData(int pageNo) {
        // The dialog is shown before the background thread starts, so it is visible while
        // ActivityServiceCallRunnable works with this activity and pageNo.
        showProgress("正在获取信息，请稍等");
        new Thread(new ActivityServiceCallRunnable(BaseActivity.this, pageNo)).start();
    }

    /**
     * 弹出一个表明Activity操作正在进行的对话框
     *
     * @param title 等待对话框的提示文字
     */
    protected void showProgress(String title) {
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideKeyboard() {
        // activityRef is set in onCreate, so this must not be called earlier. Nothing happens when
        // no view has focus or the focused view has no window token.
        if (activityRef.get().getCurrentFocus() != null
                && activityRef.get().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMgr = (InputMethodManager) this.getApplicationContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS the keyboard stays open only if it was shown with SHOW_FORCED.
            inputMgr.hideSoftInputFromWindow(activityRef.get()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取Activity当前引用
     *
     * @return Activity对象
     */
    public Activity getActivity() {
        // Null before onCreate has run, or once the weak referent has been cleared.
        return (activityRef != null ? activityRef.get() : null);
    }

    /**
     * 启动另一Activity(任务栈)，同时展示Activity切换动画
     *
     * @param in 切换的Intent
     */
    public void startActivityWithAnim(Intent in) {
        startActivity(in);
        // Must come right after startActivity for R.anim.in and R.anim.out to apply to this
        // transition.
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    /**
     * 启动另一Activity(清除其上的Activity)，同时展示Activity切换动画
     *
     * @param in 切换的Intent
     */
    protected void startActivityNewTask(Intent in) {
        // setFlags replaces any flags already on the Intent. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance of the target in the task and finishes every activity above it.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    /**
     * 启动另一Activity(任务栈)，同时展示Activity切换动画
     *
     * @param in          切换的Intent
     * @param requestCode 请求码
     */
    protected void startActivityForResultWithAnim(Intent in, int requestCode) {
        startActivityForResult(in, requestCode);
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    /**
     * 显示Toast
     *
     * @param content 显示信息内容
     */
    public void showToast(String content) {
        // getActivity is null before onCreate, so toasts need the activity to be created.
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 结束当前Activity，同时展示Activity切换动画
     */
    public void finishWithAnim() {
        this.finish();
        // Called after finish so the exit uses in2/out2, the same pair as startActivityNewTask.
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger = new TagLogger(this);
        logger.log("BaseActivity-->onCreate()");

        // Inflated with no parent and kept in rootView so it can be handed to initView and
        // released in onDestroy.
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);

        app = (MApplication) getApplicationContext();

        // Add activity to stack
        activityRef = new WeakReference<Activity>(this);
        // MApplication keeps this weak reference in its activity stack; onDestroy pops the same
        // reference object.
        app.pushActivity(activityRef);

        dataHelper = new UserPreferences(activityRef.get());
        // NetworkUtil is one shared instance, so each newly created activity replaces the context
        // it holds.
        networkUtil = NetworkUtil.getInstance();
        networkUtil.setContext(getActivity());

        progressDialog = new LoadingDialog(activityRef.get());
        // Neither the back key nor an outside touch dismisses it, so code must dismiss it, as
        // onDestroy does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("数据提交中，请稍等");

        // Binding comes after setContentView so the views exist, and before initView so bound
        // fields are ready there.
        ButterKnife.bind(this);

        initView(rootView);
        // initData runs last and receives savedInstanceState so it can tell a fresh start from a
        // restore.
        initData(activityRef.get(), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.log("BaseActivity-->onDestroy()");

        // Clear views
        clearViews();


        // Release handlers
        handler.removeCallbacksAndMessages(null);
        // A null token removes every callback and message, so a pending timeoutTask or message
        // cannot run after destruction.
        delayHandler.removeCallbacksAndMessages(null);
        resultHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        // Dismissing here keeps the dialog's window from outliving the activity.
        progressDialog.dismiss();

        // Pop this activity from stack
        app.popActivity(activityRef);
        rootView = null;
        System.gc();//回收资源
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and finishes with the exit animation; other keys get the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                //这里重写返回键
                finishWithAnim();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        logger.log("BaseActivity-->onPause()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logger.log("BaseActivity-->onRestart()");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        logger.log("BaseActivity-->onResume()");
        // Each resume replaces the application's main handler with this one, so the most recently
        // resumed activity's handler is registered before updateViews refreshes the UI.
        MApplication.setMainHandler(handler);

        // Update UIs
    	updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop limits the JsonService connection to the
        // visible period; BIND_AUTO_CREATE starts the service if it is not running.
        bindService(new Intent(activityRef.get(), JsonService.class), serviceConnection, BIND_AUTO_CREATE);
        logger.log("BaseActivity-->onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        logger.log("BaseActivity-->onStop()");
    }

}
