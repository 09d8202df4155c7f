/*
 * Receives the result of a WeChat payment and moves the user on from it. initData creates the
 * WeChat API handle and passes it the launching intent, and onNewIntent does the same for intents
 * delivered to a running instance; the SDK then calls onResp. A pay success opens the app's target
 * class, or the order list when none is set, while a failure or any other code closes the screen.
 * The remaining BaseActivity hooks are empty.
 */
package krt.wid.tour_gz.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import krt.wid.android.base.BaseActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.list.OrderListActivity;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler{
	
	private IWXAPI api;

	@Override
	public int getLayoutId() {
		return R.layout.activity_wx_return;
	}

	@Override
	public void initView(View root) {
		
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// api must be created here, before any onNewIntent call, because onNewIntent dereferences
		// it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void ensureInitialized() {
		
	}

	@Override
	public void updateViews() {
		
	}

	@Override
	public void clearViews() {
		
	}

	@Override
	public void handleResponse(Message msg) {
				
	}

	@Override
	public void onErrorMessage(Message msg) {
	}

	@Override
	public void onNotifyMessage(Message msg) {
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest delivery rather than the original launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if(resp.getType()==5){
			if(resp.errCode==0) {
				showToast("订单支付成功，请在订单列表查看详情");
				logger.log("订单支付成功");
				Intent intent;
				if(app.getTargetClass()==null) intent=new Intent(this, OrderListActivity.class);
				else intent=new Intent(this,app.getTargetClass());
				// The same extra goes to whichever target is chosen above, so a custom target
				// class receives mode 2 too.
				intent.putExtra("mode",2);
				startActivityNewTask(intent);
			}else if(resp.errCode==-1) {
				showToast("微信支付失败，请重试");
				finishWithAnim();
			}else {
				finishWithAnim();
			}
		}
	}
}
