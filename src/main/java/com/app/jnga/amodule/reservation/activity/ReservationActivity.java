/*
 * Shows a fixed menu of reservation types and opens the matching booking screen when one is
 * tapped. The entries come from a bundled asset text file, which Gson parses into a
 * ReservationReply whose datas list fills the list view. onCreate calls initRes to find the list
 * and wire its click handler, then requestData to load and show the entries. setDataToRecyclerView
 * builds the adapter on first use and after that only swaps its data.
 */
package com.app.jnga.amodule.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.reservation.adapter.ReservationAdapter;
import com.app.jnga.entity.ReservationItem;
import com.app.jnga.http.entity.ReservationReply;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class ReservationActivity extends BaseSecondLevelActivity {
	private ZRecyclerView    recyclerView;
	private ReservationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synthetical);
		setToolbarTitle("网上预约");

		// initRes must run before requestData, because setDataToRecyclerView reads the
		// recyclerView field that initRes assigns.
		initRes();
		requestData();
	}

	public void initRes() {
		recyclerView = getView(R.id.zry_main);
		recyclerView.setIsRefreshEnabled(false);
		recyclerView.setIsLoadMoreEnabled(false);
		recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ReservationItem>() {
			@Override
			public void onItemClick(View covertView, int position, ReservationItem data) {
				// The ids "chrjblyy", "0" and "jdyy" open ReservationWebActivity, passing the id
				// itself under the "start" extra. "hzyy" opens ReservationDetailedActivity. Every
				// other id opens ReservationDetailedsActivity.
				if ("chrjblyy".equals(data.id)) {
					ActivityUtil.startActivity(mActivity, ReservationWebActivity.class, "start", "chrjblyy");
				} else if ("0".equals(data.id)) {
					ActivityUtil.startActivity(mActivity, ReservationWebActivity.class, "start", "0");
				} else if ("hzyy".equals(data.id)) {

					// ReservationDetailedActivity reads the "id" and "name" extras and uses name
					// as its toolbar title.
					Intent intents = new Intent(mActivity, ReservationDetailedActivity.class);
					intents.putExtra("id", data.id);
					intents.putExtra("name", data.name);
					startActivity(intents);
				} else if ("jdyy".equals(data.id)) {
					ActivityUtil.startActivity(mActivity, ReservationWebActivity.class, "start", "jdyy");
				} else if ("cgyy".equals(data.id) || "jgyy".equals(data.id)) {
					Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
					intent.putExtra("id", data.id);
					intent.putExtra("name", data.name);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
					intent.putExtra("id", data.id);
					intent.putExtra("name", data.name);
					startActivity(intent);
				}
			}
		});
	}

	private void requestData() {
		try {
			// An IOException from opening or reading the asset is only printed, so the list then
			// stays empty.
			String str = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/reservation_item.txt"));
			ReservationReply reply = GsonUtil.stringToBean(str, ReservationReply.class);
			setDataToRecyclerView(reply.datas);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setDataToRecyclerView(ArrayList<ReservationItem> datas) {
		// The adapter is created and attached on the first call only; later calls replace its data
		// through setDatas.
		if (adapter == null) {
			adapter = new ReservationAdapter();
			recyclerView.setAdapter(adapter);
		}

		adapter.setDatas(datas);
	}

}
