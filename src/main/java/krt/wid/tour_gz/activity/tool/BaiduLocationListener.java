/*
 * Takes location fixes from the location client and updates LocationActivity's fields and views. A
 * usable fix enables the OK button and clears pickCancelled. In select mode it then stops the
 * client, stores the point as destination and shows a draggable marker. Otherwise it feeds the
 * map's my-location data, stores startPoint and posts message 10 to resultHandler. A null fix, a
 * null map view or a zero coordinate shows a failure toast, sets pickCancelled and disables OK.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class BaiduLocationListener implements BDLocationListener
{
    final LocationActivity activity;

    BaiduLocationListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if ((location != null) && (this.activity.mapView != null))
        {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A latitude or longitude of exactly 0.0 counts as a failed fix, so a fix of (0.0,
            // 114.9) takes the failure branch.
            if ((latLng.latitude != 0.0D) && (latLng.longitude != 0.0D))
            {
                this.activity.okButton.setEnabled(true);
                this.activity.pickCancelled = false;
                if (this.activity.mode == this.activity.modeSelect)
                {
                    // Select mode needs only one fix, so the client is stopped here; the other
                    // branch leaves it running.
                    this.activity.locationClient.stop();
                    this.activity.hintText.setVisibility(View.GONE);
                    this.activity.destination = latLng;
                    this.activity.showDestinationMarker();
                    this.activity.showToast("拖拽标注可移动标注位置");
                }
                else
                {
                    // Only accuracy and position come from the fix; the direction is always 100.
                    MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0F).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                    this.activity.baiduMap.setMyLocationData(locationData);
                    this.activity.startPoint = new LatLng(location.getLatitude(), location.getLongitude());
                    this.activity.resultHandler.sendEmptyMessage(10);
                }
            }
            else
            {
                // A failed fix in select mode also stops the client and hides the hint, so select
                // mode never retries on its own.
                if (this.activity.mode == this.activity.modeSelect)
                {
                    this.activity.locationClient.stop();
                    this.activity.hintText.setVisibility(View.GONE);
                }
                this.activity.showToast("定位失败");
                this.activity.pickCancelled = true;
                this.activity.okButton.setEnabled(false);
            }
        }
        else
        {
            this.activity.showToast("定位失败");
            this.activity.pickCancelled = true;
            this.activity.okButton.setEnabled(false);
        }
    }
}
