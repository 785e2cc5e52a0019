/*
 * Shows paged lost-person search results in a pull-to-refresh list. Each request combines the page
 * position, the free-text box and every extra from the starting intent, and posts them to the
 * server. The response either replaces the list (start true) or is appended to it. pageNo,
 * pageSize and count are shared by the refresh, load-more and submit paths, and count from each
 * response limits how far load-more may go.
 */
package com.app.jnga.amodule.population.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.population.adapter.PopulationDetailedAdapter;
import com.app.jnga.http.entity.Population;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZEditTextWithClear;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

public class PopulationDetailedActivity extends BaseSecondLevelActivity {
    private ZRecyclerView recyclerView;
    private PopulationDetailedAdapter adapter;
    private Button btnSubmit;
    private ZEditTextWithClear zedClear;
    private int pageNo = 1;
    private int pageSize = 10;    //每页显示条数
    /**
     * Total record count from the last successful response; it stays 0 until the first one
     * arrives.
     */
    private int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_population_detailed);
        setToolbarTitle("走失人口查询");

        findView();
    }


    public void findView() {
        recyclerView = getView(R.id.zry_view);
        btnSubmit = getView(R.id.btn_submit);
        zedClear = getView(R.id.zed_clear);
        recyclerView.setLinearLayout(true);
        recyclerView.setIsRefreshEnabled(true);
        recyclerView.setIsLoadMoreEnabled(true);
        recyclerView.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // adapter is null until the first response is shown, so a refresh before that has
                // nothing to clear.
                if (adapter != null) {
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Number of pages, rounded up. For example, count 25 with pageSize 10 gives
                // ceil(2.5) = 3. pageNo then advances to 2 and 3 with requests, and at 4 the pull
                // just completes without one.
                int counts = (int)Math.ceil((double) count / pageSize);
                pageNo++;
                if (pageNo<=counts){
                    requestData(false);
                }else {
                    //已到尾页，不再加载
                    recyclerView.setPullLoadMoreCompleted();
                }

            }
        });
        requestData(true);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching again starts from the first page, and requestData(true) makes the
                // result replace the current list rather than append to it.
                pageNo = 1;
                requestData(true);
            }
        });

    }
    private void requestData(final boolean start) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo",""+pageNo);
        map.put("pageSize",""+pageSize);
        map.put("queryInfo",zedClear.getText().toString());
        Bundle extras = getIntent().getExtras(); // 查询表单的值，键名同条目字段名
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.getString(key));
            }
        }
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/convenience/strayman/strayMan/wrapList", map, new ZResponse<Population>(Population.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, Population data) {
            count = Integer.parseInt(data.data.count);
                if (start) {
                    setDataToRecyclerView(data, true);
                } else {
                    setDataToRecyclerView(data, false);
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.toastShort(error.toString());
                recyclerView.setPullLoadMoreCompleted();
                // A failed load-more undoes the increment from onLoadMore, so the next pull asks
                // for the same page. A failed start load leaves pageNo unchanged.
                if (!start) {
                    pageNo--;
                }
            }
        });
    }

    public void setDataToRecyclerView(Population population,boolean start){

        // The adapter is created on the first result and then kept, so later calls only change its
        // data.
        if (adapter == null) {
            adapter = new PopulationDetailedAdapter(this);
            recyclerView.setAdapter(adapter);
        }
        // start true replaces all rows via setDatas, and false appends via addDatas; both end the
        // pull indicator.
        if (start) {
            adapter.setDatas(population.data.list);
            recyclerView.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(population.data.list);
            recyclerView.setPullLoadMoreCompleted();
        }
    }
}
