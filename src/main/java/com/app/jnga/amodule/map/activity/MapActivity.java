/*
 * Lists police map entries near the device in a paged list. It takes one location fix, then posts
 * page requests carrying the coordinates and adds the results as the user scrolls. findView wires
 * pull-to-refresh and load-more, picks a location option from the "from" extra, and starts the
 * location service once coarse-location permission is held, asking for it first if needed. The
 * listener stores the fix as strings, requests page 1 and stops the service; the count in each
 * reply decides how many pages load-more will fetch.
 */
package com.app.jnga.amodule.map.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.main.adapter.MapAdapter;
import com.app.jnga.app.App;
import com.app.jnga.http.entity.Map;
import com.app.jnga.utils.LocationService;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

public class MapActivity extends BaseSecondLevelActivity {

    /**
     * Kept as strings and left empty until a fix arrives; requestData only sends a coordinate when
     * it is non-empty.
     */
    private String          longitude   = "";
    private String          latitude    = "";
    private ZRecyclerView   recyclerView;
    /**
     * 1-based page number: onRefresh resets it, onLoadMore advances it, and a failed load-more
     * steps it back.
     */
    private int             pageNo      = 1;
    /**
     * The page-count math in onLoadMore divides by this field, while requestData sends a literal
     * "10", so the two must stay equal.
     */
    private int             pageSize    = 10;
    /**
     * Total number of entries reported by the latest reply; parsed in onSuccess.
     */
    private int             count;
    private MapAdapter      adapter;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setToolbarTitle("警务地图");
        setToolBarRightBtnBackground(R.drawable.map_search);
        findView();
    }

    public void findView() {
        recyclerView = getView(R.id.zry_map);
        recyclerView.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Example: count 23 and pageSize 10 give ceil(2.3) = 3 pages, so load-more fetches
                // pages 2 and 3, and the next pull only ends the spinner. Before any reply, count
                // is 0, which gives 0 pages.
                int counts = (int)Math.ceil((double)count / pageSize);
                // pageNo is incremented before the check, so after the last page it keeps climbing
                // past it until onRefresh resets it to 1.
                pageNo++;
                if (pageNo <= counts) {
                    requestData(false);
                } else {
                    recyclerView.setPullLoadMoreCompleted();
                }

            }
        });
        locationService = ((App)mActivity.getApplication()).locationService;
        locationService.registerListener(mListener);
        // Values of "from" other than 0 and 1 leave the location option unchanged.
        int type = mActivity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // Request code 0; onRequestPermissionsResult starts the service when the first result is
        // granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)
            ActivityCompat.requestPermissions(mActivity,
                                              new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                              0);
        else {
            locationService.start();
        }
    }

    /***** 定位监听器 *****/
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The service is stopped right after the request, so a single fix drives the list.
            if (null != bdLocation) {
                longitude = bdLocation.getLongitude() + "";
                latitude = bdLocation.getLatitude() + "";
                setRequestData();
                locationService.stop();
            }
        }

        //监听热点触发事件
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the first result, since a single permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationService.start();
        }
    }

    @Override
    public void onStop() {
        //注销定位服务
        locationService.unregisterListener(mListener);
        // The listener is registered only in findView, called from onCreate, so once the activity
        // has been stopped no further fixes reach this screen.
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        //注销定位服务
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onDestroy();
    }

    /***
     * 定位成功后 请求数据
     */
    private void setRequestData() {
        if (!"".equals(latitude)) {
            requestData(true);
        }
    }

    /***
     * 请求警务地图数据
     *
     * @param start 是否为第一页
     */
    private void requestData(final boolean start) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        if (!"".equals(latitude)) {
            map.put("latitude", latitude);
        }
        if (!"".equals(longitude)) {
            map.put("longitude", longitude);
        }
        ZHttp.post("http://203.0.113.10:8081/portal/appService/convenience/policemap/policeMap/wrapList", map, new ZResponse<Map>(Map.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, Map data) {
                // count arrives as a string inside the reply and is parsed to drive the page
                // count.
                count = Integer.parseInt(data.data.count);
                if (start) {
                    setDataToRecyclerView(data, true);
                } else {
                    setDataToRecyclerView(data, false);
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                recyclerView.setPullLoadMoreCompleted();
                if (!start) {
                    // Undoes the increment from onLoadMore so the next pull retries the same page;
                    // a failure on the first page leaves pageNo unchanged.
                    pageNo--;
                }
            }
        });
    }

    /***
     * 设置数据给适配器
     *
     * @param start 是否替换已有数据
     */
    private void setDataToRecyclerView(Map map, boolean start) {
        if (adapter == null) {
            adapter = new MapAdapter(mActivity);
            recyclerView.setAdapter(adapter);
        }
        // A true start replaces the list (first page or refresh), otherwise the new page is
        // appended; both paths end the pull indicator.
        if (start) {
            adapter.setDatas(map.data.list);
            recyclerView.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(map.data.list);
            recyclerView.setPullLoadMoreCompleted();
        }
    }

}
