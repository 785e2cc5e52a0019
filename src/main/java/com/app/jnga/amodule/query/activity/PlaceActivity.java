/*
 * First step of the office-location lookup. On creation it fetches the list of service categories
 * from the server once and shows them as a plain list, with pull-to-refresh and load-more turned
 * off. Tapping the police-station category goes to PlaceListActivity so a county can be chosen
 * first. Any other category opens PlaceDetailsActivity directly with an empty county.
 */
package com.app.jnga.amodule.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.query.adapter.PlaceAdapter;
import com.app.jnga.http.entity.Place;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import okhttp3.Response;

public class PlaceActivity extends BaseSecondLevelActivity {
    private ZRecyclerView zryView;
    private PlaceAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        setToolbarTitle("办事场所细分项查询");
        findView();
        
    }
    
    public void findView() {
        zryView= getView(R.id.zry_view);
        zryView.setIsRefreshEnabled(false);
        zryView.setIsLoadMoreEnabled(false);
        zryView.setLinearLayout(true);
        zryView.addDefaultItemDecoration();
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {

            @Override
            public void onItemClick(View covertView, int position, String data) {
                // This is an exact match on the item text, so the police-station branch depends on
                // the server returning that label unchanged.
                if (!"派出所".equals(data)) {
                    Intent intent = new Intent(mActivity, PlaceDetailsActivity.class);
                    intent.putExtra("data", data);
                    // An empty county is set explicitly, so the details screen posts an empty
                    // counties value rather than null.
                    intent.putExtra("counties", "");
                    mActivity.startActivity(intent);
                } else {
                    ActivityUtil.startActivity(mActivity, PlaceListActivity.class, "data",data);
                }

            }
        });

        requestData();
    }

    private void requestData() {
        // Posts an empty body. The reply is parsed into Place and passed to setDataToRecyclerView
        // only on success.
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/officeaddrestelinquiries/officeaddresTelinquiries/querySubdivisionProject",
                "", new ZResponse<Place>(Place.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, Place resObj) {
                        setDataToRecyclerView(resObj);

                    }
                });
    }

    public void setDataToRecyclerView(Place data) {
        // The adapter is created on the first reply and reused after that, so a later reply
        // replaces the rows instead of attaching a second adapter.
        if (null == adapter) {
            adapter = new PlaceAdapter();
            zryView.setAdapter(adapter);
        }
        adapter.setDatas(data.data);
    }

}
