/*
 * Shows the signed-in user's profile page (nickname, level, gold, diamonds, experience bar and
 * photo) above a menu list and two order shortcuts. initData first shows the locally stored user
 * through refreshUserInfo, which also caches it in userInfo, and only then asks the server for
 * fresh data. handleResponse stores the reply in the app and redraws through the same method. The
 * photo and profile screens are started with request code 1, so a successful return redraws the
 * profile. Logging out, the title back button and the back key all start MainActivity in a new
 * task.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.util.UpdateChecker;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.UsInfoActivity;
import krt.wid.tour_gz.activity.list.GOrderListActivity;
import krt.wid.tour_gz.activity.list.OrderListActivity;
import krt.wid.tour_gz.activity.list.ShareListActivity;
import krt.wid.tour_gz.activity.pic.PhotoChangeActivity;
import krt.wid.tour_gz.activity.tool.MyInfoActivity;
import krt.wid.tour_gz.activity.tool.RegisterActivity;
import krt.wid.tour_gz.activity.tool.SharePageActivity;
import krt.wid.tour_gz.adpter.MyPageListAdapter;
import krt.wid.tour_gz.bean.MyPageListItem;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.socket.ConnectionManager;
import krt.wid.tour_gz.socket.RequestBuilder;
import krt.wid.tour_gz.socket.ServerConfig;

import net.sf.json.JSONObject;

public class MyPagerActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private ArrayList<MyPageListItem> menuItems;
	private MyPageListAdapter menuAdapter;
	private MessageDialog logoutDialog;
	@Bind(R.id.mypager_btn_loginout)
	Button loginOut_btn;
	@Bind(R.id.mypager_lv)
	ListView menuList;
	@Bind(R.id.back_imb_title)
	ImageButton back_imb;
	@Bind(R.id.mypager_sv)
	ScrollView sv;
	private UserInfo userInfo;
	/**
	 * Shared by the photo and profile screens; onActivityResult matches it as the literal case 1,
	 * so the two values must stay equal.
	 */
	private int photoRequestCode=1;
	@Bind(R.id.name_tv_title)
    TextView title;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_pager;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// Manual-state checker, used only when menu row 5 is tapped.
		updateChecker=new UpdateChecker(MyPagerActivity.this, UpdateChecker.STATE_MANUAL);
		photoOptions=AppUtils.buildOptionsWithRounding(R.drawable.photoloading, R.drawable.photoloading, R.drawable.photoloading, 200, true);
		title.setText("个人中心");
		menuItems=app.getPageItems();
		menuAdapter=new MyPageListAdapter(getActivity(), menuItems);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
		// fixListHeight gives the list the full height of all its rows, and the scroll view is
		// then moved back to the top.
		fixListHeight(menuList);
		sv.smoothScrollTo(0, 0);
		// Must run before sendUserInfoRequest, because it sets the userInfo field that the request
		// reads; with no stored user, nothing is shown and no request is sent.
		refreshUserInfo();
		sendUserInfoRequest();
		logoutDialog=new MessageDialog(this);
		logoutDialog.setMessage("确认要退出当前账号吗？");
		logoutDialog.setConfirmText("确认");
		// The confirm listener is handed this activity; the dialog is only shown from the logout
		// button in onClick.
		logoutDialog.setConfirmListener(new MyPagerLogoutListener(this));
		logoutDialog.setCancelText("取消");
	}

	@Override
	public void handleResponse(Message msg) {
		Bundle data = msg.getData();
		// The para string is parsed as JSON for every message, before the request type is checked.
		JSONObject js = JSONObject.fromObject(data.getString("para"));
		switch (msg.what) {
		// 401 is the user-info reply. Only result "00" is applied, with "account" optional via
		// optJSONObject; any other result leaves the screen as it is.
		case 401:
			if(js.getString("result").equals("00"))
			{
				JSONObject userData = js.getJSONObject("data");
				app.setUserInfo(new UserInfo(userData.getJSONObject("user"), userData.optJSONObject("account")));
				refreshUserInfo();
			}
			break;
		}	
	}

	@Override
	public void onErrorMessage(Message msg) {
		
	}

	@Override
	public void onNotifyMessage(Message msg) {
		
	}

	@Override
	public void ensureInitialized() {
		
	}
	private void sendUserInfoRequest()
	{
		if(userInfo==null)return;
		try {
			sendRequestWithInterval(RequestBuilder.buildUserInfoRequest(userInfo.getId()));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	private void refreshUserInfo()
	{
		userInfo=app.getUserInfo();
		if(userInfo==null)return;
		nickname_tv.setText(userInfo.getNickName());
		// Numbers are turned into strings first, because TextView.setText with an int would look
		// the value up as a string resource id.
		level_tv.setText(userInfo.getLevel()+"");
		diamon_tv.setText(userInfo.getDiamon()+"");
		gold_tv.setText(userInfo.getGold()+"");
		exp_tv.setText(userInfo.getExp());
		// With max 100, getExpPercent is drawn as a percentage; e.g. 40 fills 40% of the bar.
		expBar.setMax(100);
		expBar.setProgress(userInfo.getExpPercent());
		final String url = userInfo.getPhotoPath();
		AppUtils.displayWhenLaidOut(url, photo_img, photoOptions);
	}
	final void logout()
	{
		try {
			// The logout request is encrypted with ServerConfig.cipherKey and written straight to
			// the shared connection channel; the local login state below is cleared even when
			// building the request throws.
			ConnectionManager.getInstance().getChannel().writeAndFlush(AesCrypto.encrypt(RequestBuilder.buildLogoutRequest(userInfo.getUserName(), "", "1"), ServerConfig.cipherKey));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		dataHelper.saveLoginState(false);
		app.setLoggedIn(false);
		logoutDialog.dismiss();
		// MainActivity is started as a new task rather than this screen simply being finished.
		startActivityNewTask(new Intent(MyPagerActivity.this, MainActivity.class));
	}

	@Override
	public void updateViews() {
		
	}
	
	/**
	 * 动态设置ListView的高度
	 */
	public void fixListHeight(ListView listView){
		// Each row is built with no recycled view and measured with unspecified size (0, 0), then
		// row heights and the dividers between rows are summed; e.g. 3 rows of 100 px with a 2 px
		// divider give 300 + 2 × 2 = 304 px.
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter != null) {
			int totalHeight = 0;
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View listItem = mAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void initView(View view) {
		back_imb.setOnClickListener(this);
		loginOut_btn.setOnClickListener(this);
		photo_img.setOnClickListener(this);
		// The two order shortcuts have no bound field, so they are looked up here; onClick opens
		// the order list with mode 1 or 2 for them.
		findViewById(R.id.mypager_ll_dfk).setOnClickListener(this);
		findViewById(R.id.mypager_ll_dxf).setOnClickListener(this);
	}

	@Override
	public void clearViews() {
		// Releases the bitmap, the adapter and the dialog reference when the views are torn down.
		photo_img.setImageBitmap(null);
		menuAdapter=null;
		menuList.setAdapter(null);
		logoutDialog=null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result redraws the profile from the app's stored user; a cancelled
		// return leaves it unchanged.
		if(resultCode==RESULT_OK)
		{
			switch(requestCode)
			{
			case 1:
				refreshUserInfo();
			}
		}
	}



	private UpdateChecker updateChecker;

	private DisplayImageOptions photoOptions;
	@Bind(R.id.nickname_tv_myinfov)
	TextView nickname_tv;
	@Bind(R.id.level_tv_myinfov)
	TextView level_tv;
	@Bind(R.id.diamon_tv_myinfov)
	TextView diamon_tv;
	@Bind(R.id.gold_tv_myinfov)
	TextView gold_tv;
	@Bind(R.id.exp_tv_myinfov)
	TextView exp_tv;
	@Bind(R.id.expbar_pb_myinfov)
	ProgressBar expBar;
	@Bind(R.id.photo_img_myinfov)
	ImageView photo_img;
	@Override
	public void onClick(View v) {
		// ClickThrottle drops clicks that come too soon after an earlier one, so a double tap does
		// not open a screen twice.
		if(!ClickThrottle.isFastClick())
		{
			switch(v.getId())
			{
			case R.id.mypager_btn_loginout:
				logoutDialog.show();
				break;
			case R.id.back_imb_title:
				startActivityNewTask(new Intent(this, MainActivity.class));
				break;
			case R.id.photo_img_myinfov:
				startActivityForResultWithAnim(new Intent(this, PhotoChangeActivity.class), photoRequestCode);
				break;
			case R.id.mypager_ll_dfk:
				Intent iDfk=new Intent(this,OrderListActivity.class);
				iDfk.putExtra("mode", 1);
				startActivityWithAnim(iDfk);
				break;
			case R.id.mypager_ll_dxf:
				Intent iDxf=new Intent(this,OrderListActivity.class);
				iDxf.putExtra("mode", 2);
				startActivityWithAnim(iDxf);
				break;
			}
		}
	}
	/**
	 * Positions follow the order of the list from app.getPageItems(), so reordering those items
	 * changes which screen each row opens; a position not listed falls to default and does
	 * nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position)
		{
		case 0:
			// The profile screen shares the photo request code, so a successful return also
			// refreshes the header.
			startActivityForResultWithAnim(new Intent(getActivity(), MyInfoActivity.class),this.photoRequestCode);
			break;
		case 1:
			startActivityWithAnim(new Intent(getActivity(), OrderListActivity.class));
			break;
		case 2:
			startActivityWithAnim(new Intent(getActivity(), GOrderListActivity.class));
			break;
		case 3:
			Intent sShare= new Intent(getActivity(), ShareListActivity.class);
			// Row 3 opens the share list limited to the user's own shares through MODE_MINE.
			sShare.putExtra("mode", ShareListActivity.MODE_MINE);
			startActivityWithAnim(sShare);
			break;
		case 5:
			updateChecker.checkUpdate();
			break;
		case 6:
			startActivityWithAnim(new Intent(getActivity(), UsInfoActivity.class));
			break;
		case 7:
			CallUtil.callPhone(getActivity(), "4000000000", true);
			break;
		case 8:
			startActivityWithAnim(new Intent(getActivity(), SharePageActivity.class));
			break;
		case 9:
			Intent feedBack= new Intent(getActivity(), RegisterActivity.class);
			feedBack.putExtra("mode", RegisterActivity.MODE_FEEDBACK);
			startActivityWithAnim(feedBack);
			break;
		default:
			break;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sends the user to MainActivity in a new task instead of
		// closing this screen; all other keys go to the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			startActivityNewTask(new Intent(this, MainActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
