/*
 * Opens the special-buy detail screen for a tapped recommendation row, passing the matching entry
 * of the activity's bussInfoList under "glist"; index must be a valid position in that list.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Intent;
import android.os.Bundle;

import krt.wid.tour_gz.adpter.RecommendAdapter;

class SpecialBuyItemClickListener implements RecommendAdapter.RecommendItemListener {

    final TcgwBussActivity activity;

    SpecialBuyItemClickListener(TcgwBussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailClick(int index) {
        Intent intent = new Intent(activity.getActivity(), SpecialBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("glist", activity.bussInfoList.get(index));
        intent.putExtras(bundle);
        activity.startActivityWithAnim(intent);
    }
}
