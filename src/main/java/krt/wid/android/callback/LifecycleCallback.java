package krt.wid.android.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * BaseActivity 的生命周期回调
 */
public interface LifecycleCallback {

	/** 页面布局资源ID */
	int getLayoutId();

	/** 初始化控件 */
	void initView(View view);

	/** 初始化数据（onCreate） */
	void initData(Context context, Bundle savedInstanceState);

	/** 服务器（Socket）返回结果，what为返回码，0为网络不可用 */
	void handleResponse(Message msg);

	/** 异步处理结果（what为0时表示请求超时） */
	void onErrorMessage(Message msg);

	/** JsonService返回的数据页，what为页码，obj为Json字符串 */
	void onNotifyMessage(Message msg);

	/** 数据服务已绑定 */
	void ensureInitialized();

	/** onResume时更新界面 */
	void updateViews();

	/** onDestroy时释放控件 */
	void clearViews();
}
