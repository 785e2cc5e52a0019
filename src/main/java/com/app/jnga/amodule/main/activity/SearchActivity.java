/*
 * Shows convenience-search results for a keyword. The "name" extra from the starting intent is
 * posted to the search endpoint, and the returned Business.Data list fills a single-page list. A
 * text view tells the user to try another keyword when the list is empty. Tapping a row opens
 * ActGuideDetailsActivity with that row's Business.Data object under the "data" extra.
 */
package com.app.jnga.amodule.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.activity.ActGuideDetailsActivity;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.main.adapter.SearchAdapter;
import com.app.jnga.http.entity.Business;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class SearchActivity extends BaseSecondLevelActivity {
    private ZRecyclerView zry_view;
    private SearchAdapter adapter;
    private String name;
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setToolbarTitle("便民查询");

        findView();


    }

    public void findView() {
        name = getIntent().getStringExtra("name");
        zry_view = getView(R.id.zry_view);
        // Linear list with pull-to-refresh and load-more both off, so the one request made in
        // findView fills the whole list.
        zry_view.setLinearLayout(true);
        zry_view.setIsRefreshEnabled(false);
        zry_view.setIsLoadMoreEnabled(false);

        // Shown by the recycler view when the adapter holds no items.
        TextView textView = new TextView(mActivity);
        textView.setText("对不起，没有您查询的内容，请更换关键词查询!");
        zry_view.setEmptyView(textView);

        zry_view.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Business.Data>() {
            @Override
            public void onItemClick(View covertView, int position, Business.Data data) {
                Intent intent = new Intent(mActivity, ActGuideDetailsActivity.class);
                // Passing the object as an extra requires Business.Data to be Serializable or
                // Parcelable.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
        // Runs after the empty view and click listener are set, so the first result already has
        // both in place.
        requestData();
    }

    private void requestData() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/menu/menuTJn/search", map, new ZResponse<Business>(Business.class, mActivity, "正在载入...") {

            @Override
            public void onSuccess(Response response, Business resObj) {
                setDataToRecyclerView(resObj);
            }
        });
    }

    public void setDataToRecyclerView(Business data) {
        // The adapter is created and attached on the first response and reused after that, and
        // each response's list is handed to it through setDatas.
        if (adapter == null) {
            adapter = new SearchAdapter();
            zry_view.setAdapter(adapter);
        }
        adapter.setDatas(data.data);

    }
}
