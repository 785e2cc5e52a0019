/*
 * Shows a single location on a map. The coordinates arrive as "latitude" and "longitude" string
 * extras and are parsed to floats. They are used to drop an animated marker and to center the map
 * on that point at zoom level 18. The MapView is destroyed together with the activity in
 * onDestroy.
 */
package com.app.jnga.amodule.map.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class MapDetailedActivity extends BaseSecondLevelActivity {
    private MapView map_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detailed);
        setToolbarTitle("地图定位");
        findView();
    }

    public void findView() {
        Intent intent = getIntent();
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");


        map_view = getView(R.id.map_view);
        //获取地图控制器
        BaiduMap mBaiduMap = map_view.getMap();
        mBaiduMap.setMapType(1);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        //设置中心点坐标位置
        LatLng point = new LatLng(Float.parseFloat(latitude), Float.parseFloat(longitude));
        //准备marker资源的参数
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(5);
        markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(markerOptions);
        //定义地图状态,设置中心点和缩放范围
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, Float.parseFloat("18")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the MapView together with the activity; it is the only lifecycle call forwarded to
        // the view in this class.
        map_view.onDestroy();
    }


}
