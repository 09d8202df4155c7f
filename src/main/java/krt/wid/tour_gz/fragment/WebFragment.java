/*
 * Wraps a MyWeb view for showing a page. Set the url, JS object, zoom and load mode with the
 * setters before the view is created, because onCreateView applies them. MyWeb reports page state
 * back through the listener methods: on an error the page is swapped for an error layout, and its
 * refresh button reloads the page. When loadOnResume is set, the page loads in onResume and is
 * replaced with a blank page in onStop.
 */
package krt.wid.tour_gz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import krt.wid.android.view.LoadingDialog;
import krt.wid.tour_gz.R;

import lx.lib.mywidgetlib.MyWeb;

public class WebFragment extends Fragment implements MyWeb.PageStateListener{

	@Bind(R.id.error_ll_webf)
	LinearLayout errorLayout;
	@Bind(R.id.refresh_imb_error2)
	ImageButton refresh;
	@Bind(R.id.myWeb_shop)
	MyWeb myWeb;
	private String url="";//Web链接
	private Object jsObject;//JS交互对象
	private boolean zoomEnabled;//缩放支持
	private boolean canGoBack;//返回键处理
	private LoadingDialog loadingDialog;
	private boolean loadOnResume;
	
	
	
	
	
	public void setJsObject(Object jsObject) {
		this.jsObject = jsObject;
	}
	
	/**
	 * 对外提供URL加载功能
	 */
	public void loadUrl(String url){
		myWeb.loadInCurrentView(url);
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}
	
	public void setLoadOnResume(boolean loadOnResume) {
		this.loadOnResume=loadOnResume;
	}
	
	
/**
 * Returns true when the back press is handled here. That happens when an open custom video view is
 * hidden, or when the page's lcp_baseBack script is run. It returns false when back handling is
 * off, when the page is hidden behind the error layout, or when loading the script throws.
 */
public boolean handleBack(){
	if(canGoBack){
		if(myWeb.isShowVideo()){
			myWeb.hideCustomView();
			return true;
		}else if(myWeb.getVisibility()==View.GONE){
				return false;
		}else{
			try {
				myWeb.loadInCurrentView("javascript:lcp_baseBack()");
				return true;
			} catch (Exception e) {
				return false;
			}		
		}
	}else{
		return false;
	}
}
	

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onLoadError(int stateCode) {
		switch (stateCode) {
		case 1:			
		// Error codes 1 and 2 hide the page and show the error layout with the refresh button. Any
		// other code is ignored.
		case 2:
			myWeb.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
	}

	public void setCanGoBack(boolean canGoBack) {
		this.canGoBack=canGoBack;
	}
	
	
	@OnClick(R.id.refresh_imb_error2)
	void onClick() {
		myWeb.reload();
	}

	@Override
	public void onLoadingState(int stageCode) {
		switch (stageCode) {
		case 0:
			// The loading dialog only appears when the page is hidden, for example during a reload
			// from the error state, and the error layout is hidden at the same time.
			if(myWeb.getVisibility()==View.GONE){
				myWeb.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				if(loadingDialog!=null){
					loadingDialog.show();
				}
			}
			break;
		case 1:
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
			// When the load finishes, the page is only shown again if no error layout is visible.
			if(errorLayout.getVisibility()==View.GONE){
				myWeb.setVisibility(View.VISIBLE);				
			}
			break;
		}
		
	}

	@Override
	public void onAnimationFinished(int historyCode) {

		
	}

	@Override
	public void onCustomViewState(int eventCode) {
		
	
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled=zoomEnabled;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.fragment_web, container,false);
		ButterKnife.bind(this, view);
		errorLayout.setVisibility(View.GONE);
		// An empty url falls back to a blank page, so there is always something to load.
		if(url.equals("")){
			url="about:blank";
		}
		myWeb.setMAIL_URL(url);
		myWeb.setStateListener(this);
		// Pages reach the JS object under the name "MyJS".
		myWeb.addJsInterface(jsObject, "MyJS");		
		myWeb.setZoom(zoomEnabled);
		myWeb.setStartInNew(false);
		// When loading waits for onResume, nothing is loaded here, so the page is not loaded
		// twice.
		if(!loadOnResume){
			myWeb.loadUrl(url);
		}
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if(loadOnResume){
			myWeb.loadUrl(url);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Loads a blank page while stopped, but only when the page is visible. onResume then loads
		// the url again.
		if(loadOnResume&&myWeb.getVisibility()==View.VISIBLE){
			myWeb.loadUrl("about:blank");
		}
	}
}
