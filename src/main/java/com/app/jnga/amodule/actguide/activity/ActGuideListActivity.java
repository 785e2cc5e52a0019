/*
 * Lists the guide items of one category. The category id and name come from the launching intent:
 * the name becomes the toolbar title and the id is the key passed to ZAllHttp.setBusiness. The
 * returned items fill a linear list, and tapping one opens ActGuideDetailsActivity with that item
 * passed as "data".
 */
package com.app.jnga.amodule.actguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.adapter.ActGuideListAdapter;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.Business;
import com.app.jnga.utils.ZAllHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import okhttp3.Response;

public class ActGuideListActivity extends BaseSecondLevelActivity {

    private ZRecyclerView recyclerView;
    private ActGuideListAdapter adapter;
    private String id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_click);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so both the title and the request key
        // depend on the caller setting them.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        setToolbarTitle(name);
        // Runs before requestData so recyclerView exists when the response callback attaches the
        // adapter.
        initRes();
        requestData();
    }

    public void initRes() {
        recyclerView = getView(R.id.zry_click);
        recyclerView.setLinearLayout(true);
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);
        recyclerView.addDefaultItemDecoration();
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Business.Data>() {
            @Override
            public void onItemClick(View covertView, int position, Business.Data data) {
                Intent intent = new Intent(mActivity, ActGuideDetailsActivity.class);
                // The whole item is passed; the details screen reads it back with
                // getParcelableExtra under the same key.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
    }

    private void requestData() {
        ZAllHttp.setBusiness(id, new ZResponse<Business>(Business.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, Business resObj) {
                setDataToRecyclerView(resObj);
            }
        });

    }

    /**
     * 设置数据到列表
     */
    private void setDataToRecyclerView(Business data) {
        // The adapter is created only on the first response and reused afterwards, with setDatas
        // replacing its items.
        if (adapter == null) {
            adapter = new ActGuideListAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(data.data);
    }
}
