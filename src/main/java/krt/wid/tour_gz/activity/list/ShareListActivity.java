/*
 * Shows two pull-to-refresh feeds of shared posts: a grid of 游记 items and a list of 挖景 items, with
 * the switch choosing which one is visible. Every request disables the switch, and the result and
 * error paths re-enable it and end the refresh animation, so the feed cannot change mid-request.
 * Replies arrive in handleResult. Codes 803 and 804 carry a page of items plus the direction it
 * was loaded in, which decides whether the items go to the top or the bottom. Code 805 carries one
 * item's detail and opens the detail screen. In MODE_MINE the requests carry the user's id;
 * otherwise userId stays empty.
 */
package krt.wid.tour_gz.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseTitleActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.ShareInfoActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.activity.tool.ShareTravelsActivity;
import krt.wid.tour_gz.adpter.WjListAdapter;
import krt.wid.tour_gz.adpter.YjGridAdapter;
import krt.wid.tour_gz.bean.WjInfo;
import krt.wid.tour_gz.bean.YjInfo;
import krt.wid.tour_gz.socket.RequestBuilder;

import lx.lib.mywidgetlib.SwitchView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 挖景、游记-上传分享
 */
public class ShareListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, SwitchView.OnSwitchListener {

    @Bind(R.id.yj_grid_stlist)
    PullToRefreshGridView yjlist;
    @Bind(R.id.wj_list_stlist)
    PullToRefreshListView wjlist;

    @Bind(R.id.switch_stlist)
    SwitchView sw;

    ArrayList<YjInfo> yjItems;
    ArrayList<WjInfo> wjItems;

    private YjGridAdapter yjAdapter;
    private WjListAdapter wjAdapter;
    //加载时记录加载方向
    String direction = "down";
    /**
     * direction holds one of these two values and is shared by both feeds. It picks the request
     * flag (1 for down, 0 for up) and is overwritten by every successful list reply.
     */
    String DIRECTION_DOWN = "down";
    String DIRECTION_UP = "up";

    //标记是否已经加载完成
    boolean wjNoMore = false;
    /**
     * Like wjNoMore, this is set when a pull from the bottom returns nothing; the grid is then
     * limited to pulling from the start.
     */
    boolean yjNoMore = false;

    //页面模式，区分是查看所有分享，还是只查看自己的分享
    public static int MODE_MINE = 1;
    public static int MODE_ALL = 0;
    private int mode = MODE_ALL;

    //记录用户的id
    private String userId = "";

    private PullToRefreshBase.OnRefreshListener2<GridView> yjRefreshListener
            = new ShareGridRefreshListener(ShareListActivity.this);
    private PullToRefreshBase.OnRefreshListener2<ListView> wjRefreshListener
            = new ShareListRefreshListener(ShareListActivity.this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    public void handleResult(int code, int resultCode, JSONObject data) {
        // 803 is the 游记 list, 804 the 挖景 list, 805 an item's detail, and 0 only resets the switch
        // and both refresh animations.
        if (code == 803) {
            if (resultCode == 0) {
                // The reply's own direction is used, so the items are placed the way they were
                // requested.
                direction = data.getString("direction");
                appendYjItems(data.getJSONArray("data"));
            } else {
                showToast("游记列表获取失败");
            }
        } else if (code == 804) {
            if (resultCode == 0) {
                direction = data.getString("direction");
                appendWjItems(data.getJSONArray("data"));
            } else {
                showToast("挖景列表获取失败");
            }
        } else if (code == 0) {
            sw.setEnable(true);
            wjlist.onRefreshComplete();
            yjlist.onRefreshComplete();
        } else if (code == 805) {
            logger.logDebug(data.toString());
            if (resultCode == 0) {
                Intent it = new Intent(getActivity(), ShareInfoActivity.class);
                Bundle bdl = new Bundle();
                // Onwhich 1 is the 游记 feed, matching onSwitch. The detail is parsed as the
                // matching bean, and the mode extra tells ShareInfoActivity which of the two it
                // receives.
                if (sw.getOnwhich() == 1) {//游记
                    YjInfo info = new YjInfo(data.getJSONObject("data"));
                    it.putExtra("mode", ShareInfoActivity.MODE_YJ);
                    bdl.putParcelable("info", info);
                } else {
                    WjInfo info = new WjInfo(data.getJSONObject("data"));
                    it.putExtra("mode", ShareInfoActivity.MODE_WJ);
                    bdl.putParcelable("info", info);
                }
                it.putExtras(bdl);
                startActivityWithAnim(it);
            } else
                showToast("详情获取失败");
        }
    }

    /**
     * 添加新获取的游记数据
     */
    private void appendYjItems(JSONArray data) {
        if (data.size() == 0) {
            //没有新数据
            showToast("暂无新数据");
            yjlist.onRefreshComplete();
            sw.setEnable(true);
            // Only an empty page pulled from the bottom ends the feed. An empty pull from the top
            // just means nothing is new, so the bottom pull stays on.
            if (direction.equals(DIRECTION_UP)) {
                yjNoMore = true;
                yjlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            if (direction.equals(DIRECTION_DOWN)) {
                // Adds from the last element to the front, which keeps the reply's order at the
                // top. For data A, B, C it inserts C, then B, then A at index 0, giving A, B, C.
                for (int i = data.size(); i > 0; i--) {
                    YjInfo info = new YjInfo(data.getJSONObject(i - 1));
                    yjItems.add(0, info);
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    YjInfo info = new YjInfo(data.getJSONObject(i));
                    yjItems.add(info);
                }
            }
            yjlist.onRefreshComplete();
            yjAdapter.notifyDataSetChanged();
            sw.setEnable(true);
        }
    }

    /**
     * 添加新获取的挖景数据
     */
    private void appendWjItems(JSONArray data) {
        if (data.size() == 0) {
            //没有新数据
            showToast("暂无新数据");
            wjlist.onRefreshComplete();
            sw.setEnable(true);
            if (direction.equals(DIRECTION_UP)) {
                wjNoMore = true;
                wjlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            // Holds the side of the item next to where the new items go. Each new item takes the
            // opposite side, so sides alternate along the list.
            boolean isleft;
            // Starting from the parity of the count puts the top item on the left after a first
            // down load. For 3 items, isleft starts false, and items 3, 2, 1 get true, false,
            // true; once prepended the list reads true, false, true.
            if (wjItems.size() == 0) {
                //如果是第一次加载
                isleft = data.size() % 2 == 0;
            } else {
                //如果之前已经有项被添加了
                if (direction.equals(DIRECTION_DOWN)) {
                    //如果是下拉加载刷新
                    isleft = wjItems.get(0).isIsleft();
                } else {
                    // Items pulled up are appended, so the last item's side is the reference.
                    isleft = wjItems.get(wjItems.size() - 1).isIsleft();
                }
            }
            logger.logDebug("isleft:" + isleft);
            if (direction.equals(DIRECTION_DOWN)) {
                //如果是下拉刷新
                for (int i = data.size(); i > 0; i--) {
                    // The item that ends up next to the old first item gets the side opposite to
                    // it, so the alternation continues across pages.
                    WjInfo info = new WjInfo(data.getJSONObject(i - 1));
                    isleft = !isleft;
                    logger.logDebug(i + "!isleft:" + isleft);
                    info.setIsleft(isleft);
                    wjItems.add(0, info);
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    WjInfo info = new WjInfo(data.getJSONObject(i));
                    isleft = !isleft;
                    logger.logDebug(i + "!isleft:" + isleft);
                    info.setIsleft(isleft);
                    wjItems.add(info);
                }
            }
            wjlist.onRefreshComplete();
            wjAdapter.notifyDataSetChanged();
            sw.setEnable(true);
        }
    }

    @Override
    public String getRightText() {
        return "上传分享";
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Records this screen as the target class before opening login.
        if (!app.isLoggedIn()) {
            Intent login = new Intent(getActivity(), LoginActivity.class);
            app.setTargetClass(ShareListActivity.class);
            startActivityWithAnim(login);
        } else {
            Intent it = new Intent(this, ShareTravelsActivity.class);
            startActivityWithAnim(it);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String request = "";
        // In the list, the positions count one row ahead of the data, hence position - 1. Grid
        // positions are used as they are.
        if (parent instanceof ListView) {
            //点击了挖景条目
            request = RequestBuilder.buildShareDetailRequest(wjItems.get(position - 1).getId(), "wj");
        } else {
            //点击了游记条目
            request = RequestBuilder.buildShareDetailRequest(yjItems.get(position).getId(), "yj");
        }
        logger.logDebug(request);
        try {
            // Shows a progress message and waits up to 10000 ms for reply 805.
            sendRequest(request, "正在获取详情", 10000L);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            showToast("详情获取失败");
        }

    }

    @Override
    public void initData(Context mContext, Bundle savedInstanceState) {
        super.initData(mContext, savedInstanceState);
        // Only the 游记 feed loads at start. The 挖景 feed loads on the first switch to it.
        requestYjList("0");
    }

    /**
     * 获取游记列表
     */
    final void requestYjList(String sid) {
        sw.setEnable(false);
        String request;
        try {
            request = RequestBuilder.buildYjListRequest(sid, userId,
                    direction.equals(DIRECTION_DOWN) ? 1 : 0);
            logger.logDebug(request);
            // sid "0" marks a first load, shown with a progress message and a 10 s timeout. Any
            // other sid goes through sendRequestRetry.
            if (sid.equals("0"))
                sendRequest(request, "正在获取游记列表", 10000L);
            else
                sendRequestRetry(request);
        } catch (Exception e) {
            // No reply will come, so the switch is re-enabled here.
            showToast("游记列表获取失败");
            sw.setEnable(true);
        }
    }

    /**
     * 获取挖景列表
     */
    final void requestWjList(String sid) {
        sw.setEnable(false);
        String request;
        try {
            request = RequestBuilder.buildWjListRequest(sid, userId,
                    direction.equals(DIRECTION_DOWN) ? 1 : 0);
            logger.logDebug(request);
            if (sid.equals("0"))
                sendRequest(request, "正在获取挖景列表", 10000L);
            else
                sendRequestRetry(request);
        } catch (Exception e) {
            showToast("挖景列表获取失败");
            sw.setEnable(true);
        }
    }

    @Override
    public void onErrorMessage(Message msg) {
        super.onErrorMessage(msg);
        switch (msg.what) {
            // 0 resets both feeds, 41 ends the 挖景 refresh, 42 ends the 游记 refresh, and 43 only
            // redraws the 挖景 list.
            case 0:
                sw.setEnable(true);
                wjlist.onRefreshComplete();
                yjlist.onRefreshComplete();
                break;
            case 41:
                wjlist.onRefreshComplete();
                sw.setEnable(true);
                break;
            case 42:
                yjlist.onRefreshComplete();
                sw.setEnable(true);
                break;
            case 43:
                wjAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSwitch(int page) {
        switch (page) {
            case 1://选中游记
                wjlist.setVisibility(View.GONE);
                yjlist.setVisibility(View.VISIBLE);
                // Each feed loads from the top only while it is empty, so switching back does not
                // reload it.
                if (yjItems.size() == 0) {
                    direction = DIRECTION_DOWN;
                    requestYjList("0");
                }
                break;
            case 2://选中挖景
                yjlist.setVisibility(View.GONE);
                wjlist.setVisibility(View.VISIBLE);
                if (wjItems.size() == 0) {
                    direction = DIRECTION_DOWN;
                    requestWjList("0");
                }
                break;
        }
    }

    @Override
    public String getPageTitle() {
        return mode == MODE_ALL ? "爱游分享" : "我的分享";
    }

    @Override
    public void initView(View rootView) {
        sw.setsListener(this);
        // BOTH allows pulling from the top and the bottom; appendWjItems narrows this once the
        // bottom is reached.
        wjlist.setMode(PullToRefreshBase.Mode.BOTH);
        wjlist.setOnRefreshListener(wjRefreshListener);
        wjlist.setOnItemClickListener(this);
        wjlist.setScrollingWhileRefreshingEnabled(false);
        wjItems = new ArrayList<>();
        wjAdapter = new WjListAdapter(this, wjItems);
        wjlist.setAdapter(wjAdapter);

        yjlist.setMode(PullToRefreshBase.Mode.BOTH);
        yjlist.setOnRefreshListener(yjRefreshListener);
        yjlist.setOnItemClickListener(this);
        yjlist.setScrollingWhileRefreshingEnabled(false);
        yjItems = new ArrayList<>();
        yjAdapter = new YjGridAdapter(this, yjItems);
        yjlist.setAdapter(yjAdapter);

        // MODE_ALL is used when no "mode" extra is given, which leaves userId empty.
        mode = getIntent().getIntExtra("mode", MODE_ALL);
        if (mode == MODE_MINE)
            userId = app.getUserInfo().getId();
    }
}
