/*
 * Shows a paged list of map entries requested for the device's current position. lazyLoad wires
 * pull-to-refresh and load-more on the list, then starts the application's shared location
 * service. The first accepted fix stores longitude and latitude, requests the first page and stops
 * the service. requestData posts the page number, page size and coordinates, and its callback
 * records the total count and either replaces or appends the adapter's data. pageNo and count are
 * shared between the list callbacks and the request callbacks, so load-more depends on the count
 * from the previous response.
 */
package com.app.jnga.amodule.main.fragment;

import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.main.adapter.MapAdapter;
import com.app.jnga.app.App;
import com.app.jnga.http.entity.Map;
import com.app.jnga.utils.LocationService;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelvolin.frame.app.BaseFrameLazyLoadFrag;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

public class MapFragment extends BaseFrameLazyLoadFrag {
	private MapAdapter       adapter;
	private LocationService  locationService;
	private ZRecyclerView    recyclerView;
	private String           longitude  = "";
	private String           latitude   = "";
	/**
	 * Total item count from the last successful response; while it is zero, load-more sends no
	 * request and just completes the spinner.
	 */
	private int              count;
	private int              pageNo     = 1;
	private int              pageSize   = 10;
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation == null) {
				return;
			}
			// Any location type except a server error is accepted; the service is stopped after
			// the first accepted fix so later fixes do not request the first page again.
			if (bdLocation.getLocType() != BDLocation.TypeServerError) {
				longitude = bdLocation.getLongitude() + "";
				latitude = bdLocation.getLatitude() + "";
				setRequestData();
				locationService.stop();
			}
		}
	};

	public static MapFragment newInstance() {
		Bundle args = new Bundle();

		MapFragment fragment = new MapFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getRootViewLayId() {
		return R.layout.fragment_map;
	}

	@Override
	protected void lazyLoad() {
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
				// Number of pages from count, rounded up: count 25 with pageSize 10 gives 3, so
				// pulls request pages 2 and 3 and a fourth pull only completes the spinner.
				int counts = (int) Math.ceil((double) count / pageSize);
				pageNo++;
				if (pageNo <= counts) {
					requestData(false);
				}else {
					recyclerView.setPullLoadMoreCompleted();
				}
			}
		});
		locationService = ((App) mActivity.getApplication()).locationService;
		locationService.registerListener(mListener);
		// The host activity's "from" extra picks the options: 0 or absent uses the default option,
		// 1 uses getOption, and any other value leaves the service's current option.
		int type = mActivity.getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	@Override
	public void onDestroy() {
		// Null when lazyLoad never ran, so there is no listener to remove.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
			locationService.stop();
		}
		super.onDestroy();
	}

	private void setRequestData() {
		// Requests only after a fix has filled latitude.
		if (!"".equals(latitude)) {
			requestData(true);
		}
	}

	private void requestData(final boolean start) {
		HashMap<String, String> map = new HashMap<>();
		map.put("pageNo",""+pageNo);
		map.put("pageSize", "" + pageSize);
		if (!"".equals(latitude)) {
			map.put("latitude", latitude);
		}
		if (!"".equals(longitude)) {
			map.put("longitude", longitude);
		}

		ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/policemap/policeMap/wrapList", map,
				new ZResponse<Map>(Map.class, mActivity, "正在加载……") {
			@Override
			public void onSuccess(Response response, Map data) {
				count = Integer.parseInt(data.data.count);
				// true replaces the list (first load or refresh); false appends the next page.
				if (start) {
					setDataToRecyclerView(data,true);
				}else {
					setDataToRecyclerView(data,false);
				}

			}

			@Override
			public void onError(int code, String error) {
				super.onError(code, error);
				recyclerView.setPullLoadMoreCompleted();
				// Undo the increment made in onLoadMore so the same page is asked for on the next
				// pull.
				if (!start) {
					pageNo--;
				}
			}
		});
	}

	private void setDataToRecyclerView(Map map,boolean start) {
		// The adapter is created on the first response, so a refresh before then has no data to
		// clear.
		if (adapter == null) {
			adapter = new MapAdapter(mActivity);
			recyclerView.setAdapter(adapter);
		}
		if(start){
			adapter.setDatas(map.data.list);
			recyclerView.setPullLoadMoreCompleted();
		}else {
			adapter.addDatas(map.data.list);
			recyclerView.setPullLoadMoreCompleted();
		}
	}

}
