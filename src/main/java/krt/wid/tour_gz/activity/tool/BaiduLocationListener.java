package krt.wid.tour_gz.activity.tool;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class BaiduLocationListener implements BDLocationListener
{
    final LocationActivity activity;

    BaiduLocationListener(LocationActivity paramLocationActivity)
    {
        this.activity = paramLocationActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation paramBDLocation)
    {
        if ((paramBDLocation != null) && (this.activity.mapView != null))
        {
            LatLng localLatLng = new LatLng(paramBDLocation.getLatitude(), paramBDLocation.getLongitude());
            if ((localLatLng.latitude != 0.0D) && (localLatLng.longitude != 0.0D))
            {
                this.activity.okButton.setEnabled(true);
                this.activity.pickCancelled = false;
                if (this.activity.mode == this.activity.modeSelect)
                {
                    this.activity.locationClient.stop();
                    this.activity.hintText.setVisibility(8);
                    this.activity.destination = localLatLng;
                    this.activity.showDestinationMarker();
                    this.activity.showToast("拖拽标注可移动标注位置");
                }
                else
                {
                    MyLocationData localMyLocationData = new MyLocationData.Builder().accuracy(paramBDLocation.getRadius()).direction(100.0F).latitude(paramBDLocation.getLatitude()).longitude(paramBDLocation.getLongitude()).build();
                    this.activity.baiduMap.setMyLocationData(localMyLocationData);
                    LatLng localLatLng2 = new LatLng(paramBDLocation.getLatitude(), paramBDLocation.getLongitude());
                    this.activity.startPoint = localLatLng2;
                    this.activity.resultHandler.sendEmptyMessage(10);
                }
            }
            else
            {
                if (this.activity.mode == this.activity.modeSelect)
                {
                    this.activity.locationClient.stop();
                    this.activity.hintText.setVisibility(8);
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
