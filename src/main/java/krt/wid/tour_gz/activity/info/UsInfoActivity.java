/*
 * Shows the static about-us page. BaseTitleActivity takes the title from getPageTitle, tv is bound
 * from the layout through the generated ViewBinder, and initView writes the introduction text into
 * it. handleResult ignores all server results.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import krt.wid.android.base.BaseTitleActivity;
import krt.wid.tour_gz.R;

import net.sf.json.JSONObject;

public class UsInfoActivity extends BaseTitleActivity {

    /**
     * Filled in by UsInfoActivity$$ViewBinder, which must run before initView reads this field.
     */
    @Bind(R.id.usinfo_tv)
    TextView tv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_us_info;
    }

    @Override
    public void handleResult(int eventType, int action, JSONObject result) {

    }

    @Override
    public String getPageTitle() {
        return "关于我们";
    }

    @Override
    public void initView(View view) {
        // Each of the three paragraphs starts with four spaces as an indent and ends with \r\n,
        // except the last.
        tv.setText("    “赣州智慧旅游”平台是由城乡文化观光署与云帆信息技术集团联合打造的赣州官方旅游平台。本平台信息涵盖赣州本地及周边的海量旅游资讯，致力于服务外地来赣游客及本地市民。\r\n" +
                "    “赣州旅游”APP应用不仅为游客提供在线优惠购票、景点导览、路线导航、线路预订、智能推送等服务，更融合了酒店预约、餐厅预订、在线购物、出行服务等旅游周边行业服务。平台重点打造“周末去哪”的乡村旅游模块，让您回归乡村、感受农趣；平台的“在线商城”中有大量赣南本地农特山珍展销，使您能够购买到真正的农特产品。\r\n" +
                "    来赣州、在赣州，“赣州旅游”——您身边的旅游小管家，属于我，更属于你！");

    }
}
