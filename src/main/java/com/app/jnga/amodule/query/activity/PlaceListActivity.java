/*
 * Middle step of the office-location lookup, reached for the police-station category. It posts the
 * category received in the data extra to the county query and lists the counties that come back.
 * Tapping a county opens PlaceDetailsActivity with both the original category and that county, so
 * the details screen queries by the pair.
 */
package com.app.jnga.amodule.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.query.adapter.PlaceListAdapter;
import com.app.jnga.http.entity.Place;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

public class PlaceListActivity extends BaseSecondLevelActivity {
    private ZRecyclerView zryView;
    private PlaceListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_list);
        setToolbarTitle("办事场所县市区查询");
        findView();
    }
    
    public void findView() {
        Intent intent = getIntent();
        // Final so the anonymous click listener can capture it. Inside onItemClick the parameter
        // named data is the tapped county, while datas is still the category.
        final String datas = intent.getStringExtra("data");

        zryView= getView(R.id.zry_view);
        zryView.setIsRefreshEnabled(false);
        zryView.setIsLoadMoreEnabled(false);
        zryView.setLinearLayout(true);
        zryView.addDefaultItemDecoration();
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {

            @Override
            public void onItemClick(View covertView, int position, String data) {
                Intent intent = new Intent(mActivity, PlaceDetailsActivity.class);
                intent.putExtra("data", datas);
                // The row text is sent as the county. For example, tapping a row labelled X sends
                // counties=X with the category unchanged.
                intent.putExtra("counties", data);
                mActivity.startActivity(intent);
            }
        });
        requestData(datas);
    }

    private void requestData(String data) {
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("subdivisionProject", data);

        // The reply uses the same Place shape as the category list, and its data list fills the
        // county rows.
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/officeaddrestelinquiries/officeaddresTelinquiries/queryCounties",
                map, new ZResponse<Place>(Place.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, Place resObj) {
                        setDataToRecyclerView(resObj);

                    }
                });
    }

    public void setDataToRecyclerView(Place data) {
        // The adapter is created on the first reply and reused after that, so a repeated request
        // replaces the rows instead of adding a second adapter.
        if (null == adapter) {
            adapter = new PlaceListAdapter();
            zryView.setAdapter(adapter);
        }
        adapter.setDatas(data.data);
    }
}
