/*
 * Shows a county-filtered list of entries with each one's distance from the user.
 * ensureInitialized requests a county table once under code 39. onNotifyMessage parses that table
 * into parallel countyNames/countyValues arrays, turns the chosen county's value into an integer
 * and fetches with that integer as the request code, so the list reply comes back under the same
 * message code. The reply is parsed on a worker thread, fillList posts the built list as message
 * 21, and onErrorMessage swaps it into infos behind the adapter. Location fixes fill in per-item
 * distances, either while the list is built or later through onLocated.
 */
package krt.wid.tour_gz.activity.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.TcgwBussActivity;
import krt.wid.tour_gz.adpter.TcgwAdapter;
import krt.wid.tour_gz.bean.TCGWInfo;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TCGWActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, LocationHelper.LocationCallback{
	private ListView listView;
	private ImageButton backButton;
	private TcgwAdapter adapter;
	private ArrayList<TCGWInfo> infos;
	/**
	 * checkedIndex is the county ticked in the chooser and stays -1 until the first list arrives;
	 * countyIndex is the county being requested; requestWhat is that county's numeric value,
	 * reused as the reply's message code.
	 */
	int checkedIndex,countyIndex,requestWhat;
	private LocationHelper locationHelper;
	private LatLng currentPoint,startPoint;
	private TextView titleView;
	private LinearLayout titleLayout;
	private android.content.DialogInterface.OnClickListener choiceListener=new TCGWDialogListener(this);
	private AlertDialog.Builder dialogBuilder;
	private boolean requested=false;
	String[] countyNames,countyValues;
	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		titleView.setText("");
		checkedIndex=-1;
		countyIndex=getIntent().getIntExtra("county", 0);
		locationHelper=new LocationHelper(this, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tcgw;
	}

	@Override
	public void handleResponse(Message msg) {
		
	}
	/**
	 * Builds a fresh list instead of touching infos, so onErrorMessage can replace the adapter's
	 * backing list in one step when message 21 arrives. A distance is set only when a fix is
	 * already held and both coordinates are non-empty.
	 */
	void fillList(JSONArray items){
		TCGWInfo item;
		ArrayList<TCGWInfo> loaded = new ArrayList<TCGWInfo>();
		for(int i=0;i<items.size();i++){
			item=new TCGWInfo(items.getJSONObject(i));
			if(currentPoint!=null)
				if(!item.getLat().equals("")&&!item.getLng().equals("")){
					item.setKilo(LocationHelper.formatDistance(currentPoint, new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLng()))));
				}
			loaded.add(item);			
		}
		resultHandler.sendMessage(resultHandler.obtainMessage(21, loaded));
	}
	private void showCountyDialog(){
		// The builder exists only after the county table has been parsed, so taps on the title
		// before that do nothing.
		if(dialogBuilder!=null)
		    dialogBuilder.setSingleChoiceItems(countyNames, checkedIndex, choiceListener).show();
	}
	private void loadInfo(String result){
		new Thread(new TCGWLoader(this, result)).start();
	}
	@Override
	public void onErrorMessage(Message msg) {
		// Case 21 carries an ArrayList<TCGWInfo>, the type fillList posts under that code; 22
		// comes from onLocated after distances were rewritten in place, so it only needs a redraw.
		switch(msg.what){
		case 21:
			infos.clear();
			infos.addAll((ArrayList<TCGWInfo>) msg.obj);
			adapter.notifyDataSetChanged();
			progressDialog.dismiss();
			break;
		case 24:
			adapter.notifyDataSetChanged();
		case 22:
			adapter.notifyDataSetChanged();
			break;
		case 98:
			progressDialog.dismiss();
			showToast("数据获取失败");
			break;
		}
	}
	@Override
	public void onNotifyMessage(Message msg) {
		// 39 carries the county table; any other code is treated as a list reply only when it
		// equals requestWhat, so unrelated codes are ignored.
		if (msg.what == 39) {
			String res = msg.obj.toString();
			if (res.equals("")) {
				showToast("信息获取失败");
				progressDialog.dismiss();
			} else {
				parseCounties(res);
				dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setSingleChoiceItems(countyNames,
						checkedIndex, choiceListener).create();
				// Example: if the "tcgw" object maps the code at countyIndex 2 to "57",
				// requestWhat becomes 57 and the list reply is expected as message 57.
				requestWhat = Integer
						.valueOf(countyValues[countyIndex]);
				fetchData(requestWhat);
			}
		} else {
			if (msg.what == requestWhat) {
				String res = msg.obj.toString();
				if (res.equals("")) {
					showToast("信息获取失败");
					progressDialog.dismiss();
				} else {
					// The chosen county is committed (tick, stored county, title) only once a
					// non-empty reply arrives.
					checkedIndex = countyIndex;
					dataHelper.setCounty(countyIndex);
					titleView.setText(countyNames[checkedIndex]);
					loadInfo(res);
				}
			}
		}
	}
	@Override
	public void ensureInitialized() {
		// The requested flag stops the county table from being fetched again each time the screen
		// is re-initialised.
		if (!requested) {
			fetchData(39);
			requested = true;
		}
	}
	@Override
	public void updateViews() {
		
	}
	@Override
	public void clearViews() {
		
	}
	public void parseCounties(String json) {
		// Looks up one value per entry of R.array.county_code, so countyValues[i] pairs with
		// countyNames[i] only while the two resource arrays keep the same order.
		JSONObject ret = JSONObject.fromObject(json).getJSONObject("tcgw");
		String[] codes = getResources().getStringArray(R.array.county_code);
		countyNames = getResources().getStringArray(R.array.county_name);
		countyValues=new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			countyValues[i] = ret.getString(codes[i]);
		}
	}
	@Override
	public void initView(View rootView) {
		listView=(ListView) findViewById(R.id.listview_tcgw);
		listView.setOnItemClickListener(this);
        titleView=(TextView) findViewById(R.id.name_tv_title);
        backButton=(ImageButton) findViewById(R.id.back_imb_title);
        titleLayout=(LinearLayout) findViewById(R.id.name_ll_title);
        ImageView img=(ImageView) findViewById(R.id.down_img_title);
        img.setVisibility(View.VISIBLE);
        titleLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        infos=new ArrayList<TCGWInfo>();
        adapter=new TcgwAdapter(this, infos);
        listView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		if(ClickThrottle.isFastClick())return;
		switch(v.getId()){
		case R.id.name_ll_title:
			showCountyDialog();
			break;
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		}
			
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,TcgwBussActivity.class);
		Bundle data=new Bundle();
		// position indexes infos directly because the adapter was built over that same list.
		data.putParcelable("tcgw", infos.get(position));
		intent.putExtras(data);
		startActivityWithAnim(intent);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// An existing fix is kept across restarts; LocationHelper is asked only when no point is
		// held.
		if(currentPoint==null)
			currentPoint=locationHelper.getCurrentLocation();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates while the screen is not visible.
		locationHelper.stop();
	}
	@Override
	public void onLocated(boolean isLocated, LatLng currentLocation) {
		if(isLocated){
			// A (0,0) fix is treated as a failure and leaves currentPoint and the list unchanged.
			if(currentLocation.latitude==0&&currentLocation.longitude==0){
				showToast("定位失败，请检查网络连接");
				return;
			}
			currentPoint=currentLocation;
			if(infos!=null){
				TCGWInfo item;
				for(int i=0;i<infos.size();i++){
					 item=infos.get(i);
					 if(!item.getLat().equals("")&&!item.getLng().equals("")){
							item.setKilo(LocationHelper.formatDistance(currentPoint,
									new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLng()))));
							infos.set(i, item);
					 }
				}
			}
			// Message 22 only redraws; the items were already updated in place above.
			resultHandler.sendEmptyMessage(22);
		}else
			showToast("定位失败，请检查网络连接");
	}

	@Override
	public void onAddressResolved(boolean success, String result) {
		
	}
}
