/*
 * Base activity with a TitleFragment_lx title bar. It supplies no-op defaults for the callbacks,
 * runs initData once after the service connects, and turns response messages into handleResult
 * calls. Subclasses override getPageTitle, getRightIconResId and getRightText to shape the bar.
 */
package krt.wid.android.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import krt.wid.android.callback.TitleActivityCallback;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.fragment.TitleFragment_lx;

import net.sf.json.JSONObject;

/**
 * 应用程序Activity的基类，封装应用程序的通用功能。
 * 
 *
 */
public  abstract class BaseTitleActivity extends BaseFragmentActivity  implements TitleActivityCallback,TitleFragment_lx.TitleListener {
    
	

   protected TitleFragment_lx titleFragment;

	



	/** 设置自定义标题栏Fragment
	 *  需要自定义标题栏资源时重写
	 * */
   @Override
	public void setupTitleFragment(Context context,Bundle bundle) {
		 // On a fresh start the fragment is added under tag "tf"; after recreation the fragment
		 // manager has already restored it, so it is looked up by that tag instead of being added
		 // twice.
		 if (bundle == null) {
	            this.titleFragment = new TitleFragment_lx();
	            this.fragmentManager.beginTransaction().add(R.id.title_frame, this.titleFragment,"tf").commit();
	        } else {
	            this.titleFragment = (TitleFragment_lx) this.fragmentManager.findFragmentByTag("tf");
	        }
	        this.titleFragment.setListener(this);
	        this.titleFragment.setTitle(this.getPageTitle());
	        // 0 means no right icon and null means no right text, so the bar keeps its defaults.
	        if(this.getRightIconResId() != 0)
	        this.titleFragment.setRightIcon(this.getRightIconResId());
	        if(this.getRightText() != null)
	        this.titleFragment.setRightText(this.getRightText());
		}

	/** ***********************************************************
	 * 默认用返回键返回上一级页面。如果有差异，这里的方法重写
	 ************************************************************* */
	@Override
	public void onBackClick() {
	    finishWithAnim();
	}

	@Override
	public void onErrorMessage(Message msg){};
	
	/**需要展示标题栏右边按钮显示图标时重写这两个方法
	 */
	public String getRightText(){
		return null;
	}
	public int getRightIconResId(){
		return 0;
	}

	@Override
	public void onNotifyMessage(Message msg){};
	
	
	/**
	 * Guards ensureInitialized: each rebinding in onStart calls it again, but initData runs only
	 * once per instance.
	 */
	protected boolean initialized=false;
	@Override
	public void onTitleClick(){};

	@Override
	public void ensureInitialized() {
		/*
		 * 确保初始化实例
		 */
		  if (this.initialized == false) {
	            this.initData();
	            this.initialized = true;
	        }
		
	}

	@Override
	public void onPageStart() {
		
	}

	@Override
	public void onPageEnd() {
		
	}


	/** 初始化数据
	 * */
	public void initData(){};

	@Override
	public void onRightIconClick() {
		
	}

	@Override
	public void onRightTextClick() {
		
	}

	@Override
	public void handleResponse(Message msg) {
		
		// what 0 is RESULT_CANCELED, which sendRequest uses for a network failure, so there is no
		// body and result is passed as 0.
		if (msg.what == 0) {
	        	this.handleResult(msg.what,0,null);
	            
	        }
	        else {
	            
	        	// Other messages carry JSON in the "para" string; for example {"result":"1"} gives
	        	// handleResult(what, 1, body). A parse or number error is printed and handleResult
	        	// is skipped.
	        	try{JSONObject body = JSONObject.fromObject(msg.getData().getString("para"));
	        	this.handleResult(msg.what,Integer.valueOf(body.getString("result")), body);
	        	}
	        	catch(Exception ex){
	        		ex.printStackTrace();
	        	}
	            
	        }
	       
	}
    

}
