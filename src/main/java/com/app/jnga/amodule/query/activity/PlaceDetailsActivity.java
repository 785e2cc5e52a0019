/*
 * Final step of the office-location lookup. It reads the category (data extra) and the county
 * (counties extra), posts them to the address-and-phone query, and lists the entries that come
 * back. PlaceActivity starts it with an empty county, and PlaceListActivity starts it with the
 * county the user tapped. Taps on rows are received but take no action.
 */
package com.app.jnga.amodule.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.query.adapter.PlaceDetailsAdapter;
import com.app.jnga.http.entity.PlaceDetails;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

public class PlaceDetailsActivity extends BaseSecondLevelActivity {
    private ZRecyclerView zryView;
    private PlaceDetailsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_details);
        setToolbarTitle("地址电话信息查询");
        findView();
    }

    public void findView() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // Either extra is null if the launching intent did not set it. Both starters in this
        // package set both extras.
        String counties = intent.getStringExtra("counties");

        zryView= getView(R.id.zry_view);
        zryView.setIsRefreshEnabled(false);
        zryView.setIsLoadMoreEnabled(false);
        zryView.setLinearLayout(true);
        zryView.addDefaultItemDecoration();
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {

            @Override
            public void onItemClick(View covertView, int position, String data) {

            }
        });

        requestData(data,counties);
    }

    private void requestData(String data,String counties) {
        // Both values go into the form map as they arrive, so a missing extra becomes a null map
        // value. HashMap accepts null values.
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("subdivisionProject", data);
        map.put("counties", counties);

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/officeaddrestelinquiries/officeaddresTelinquiries/queryAddressTel",
                map, new ZResponse<PlaceDetails>(PlaceDetails.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, PlaceDetails resObj) {
                        setDataToRecyclerView(resObj);

                    }
                });
    }

    public void setDataToRecyclerView(PlaceDetails data) {
        // The adapter is created on the first successful reply and reused after that. Each later
        // reply replaces the list contents through setDatas.
        if (null == adapter) {
            adapter = new PlaceDetailsAdapter();
            zryView.setAdapter(adapter);
        }
        // data.data is the entry list carried inside the parsed reply.
        adapter.setDatas(data.data);
    }
}
