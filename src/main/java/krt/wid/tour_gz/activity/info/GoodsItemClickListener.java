/*
 * Handles a tap on a recommended goods row in BussinessActivity. It opens PaincBuyActivity for the
 * item at that index, passing the item under "glist" and the business name under "name".
 * ClickThrottle drops taps that come too quickly.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Intent;
import android.os.Bundle;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.adpter.RecommendAdapter;

class GoodsItemClickListener implements RecommendAdapter.RecommendItemListener {

    final BussinessActivity activity;

    GoodsItemClickListener(BussinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailClick(int index) {
        if (!ClickThrottle.isFastClick()) {
            Intent intent = new Intent(activity.getActivity(),
                    PaincBuyActivity.class);
            Bundle bundle = new Bundle();
            Bundle nameBundle = new Bundle();
            // index must fall within bussinessList. Both bundles are merged into the same intent
            // extras, so their keys must stay distinct.
            bundle.putParcelable("glist", activity.bussinessList.get(index));
            nameBundle.putString("name", activity.info.getName());
            intent.putExtras(bundle);
            intent.putExtras(nameBundle);
            activity.startActivityWithAnim(intent);
        }
    }
}
