/*
 * Lists travel guides for one county. A single request for pageNo fetches the guides, and its
 * reply is handed to a StrategyListLoader on a new thread. Message 21 carrying a list of
 * StrategyInfo adds them to allStrategies and calls selectCounty. selectCounty copies the guides
 * for that county into strategyList and posts 21 without an object, which updates the title and
 * the list. Switching county filters the loaded guides again without a new request.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import krt.wid.android.base.BaseCountyListActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.adpter.StrategyInfoAdapter;
import krt.wid.tour_gz.bean.StrategyInfo;

public class StrategyListActivity extends BaseCountyListActivity {
    ArrayList<StrategyInfo> strategyList;
    /**
     * Holds every loaded guide, while strategyList is the filtered subset given to the adapter.
     */
    ArrayList<StrategyInfo> allStrategies;
    private StrategyInfoAdapter strategyAdapter;

    @Override
    public boolean isLocationEnabled() {
        return false;
    }

    @Override
    public boolean isAlternateCounty() {
        return false;
    }

    @Override
    public boolean isCountySwitchEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        loadDataInBackground(pageNo);
    }

    @Override
    public void onNotifyMessage(Message msg) {
        if (msg.what == pageNo) {
            String strategyJson = msg.obj.toString();
            if (strategyJson.equals(""))
                showLoadError();
            else
                loadStrategies(strategyJson);
        }
    }

    private void loadStrategies(String strategyJson) {
        new Thread(new StrategyListLoader(this, strategyJson)).start();
    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 21:
                if (msg.obj != null) { // the loader's guides: those of the county are shown
                    // Appended without clearing first.
                    allStrategies.addAll((ArrayList<StrategyInfo>) msg.obj);
                    selectCounty(countyIndex);
                    break;
                }
                title_name.setText(countyNames[countyIndex]);
                selectedCountyIndex = countyIndex;
                strategyAdapter.notifyDataSetChanged();
                // Jumps back to the top after each filter.
                listView.setSelection(0);
                progressDialog.dismiss();
                break;
            case 31:
                showLoadError();
                break;
        }
    }

    @Override
    public void selectCounty(int index) {
        strategyList.clear();
        for (int i = 0; i < allStrategies.size(); i++) {
            // A substring match, so a guide whose mddcode lists several county codes appears under
            // each of them.
            if (allStrategies.get(i).getMddcode().contains(countyCodes[index])) {
                strategyList.add(allStrategies.get(i));
            }
        }
        countyIndex = index;
        // Message 21 without an object finishes the switch in onErrorMessage.
        progressHandler.sendEmptyMessage(21);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        strategyList = new ArrayList<>();
        allStrategies = new ArrayList<>();
        strategyAdapter = new StrategyInfoAdapter(getActivity(), strategyList);
        listView.setAdapter(strategyAdapter);
    }

    @Override
    public void openItem(int index) {
        Intent strategy = new Intent(getActivity(), StrategyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("strategy", strategyList.get(index));
        strategy.putExtras(bundle);
        startActivityWithAnim(strategy);
    }

    @Override
    public void applyLocation(LatLng latlng) {
    }

    @Override
    public void initData(Context mContext, Bundle savedInstanceState) {
        super.initData(mContext, savedInstanceState);
        countyIndex = getIntent().getIntExtra("county", 0);
        // Defaults to 109 when no "json" extra is given. The same value is the message code
        // onNotifyMessage waits for.
        pageNo = getIntent().getIntExtra("json", 109);
    }
}
