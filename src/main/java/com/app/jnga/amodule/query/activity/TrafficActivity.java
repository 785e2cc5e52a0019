/*
 * Shows a paged list of highway traffic entries in a ZRecyclerView with pull-to-refresh and
 * load-more. pageNo, count and adapter are shared by the pull listener, requestData and
 * setDataToRecyclerView. Each request posts the current pageNo and stores the total count from the
 * reply, and the page's list either replaces the adapter data on refresh or is appended to it.
 * findView starts the first load as a refresh.
 */
package com.app.jnga.amodule.query.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.query.adapter.TrafficAdapter;
import com.app.jnga.http.entity.Traffic;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class TrafficActivity extends BaseSecondLevelActivity {


    private ZRecyclerView  zryView;
    private TrafficAdapter adapter;
    /**
     * This is a 1-based page index. Refresh resets it to 1, and load more advances it before
     * making a request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * This is the total item count reported by the server, used to compute the number of pages. It
     * stays 0 until the first reply.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        setToolbarTitle("高速路况");
        findView();

    }

    public void findView() {
        zryView = getView(R.id.zry_view);
        zryView.setLinearLayout(true);
        zryView.addDefaultItemDecoration();
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Traffic.Data>() {
            @Override
            public void onItemClick(View covertView, int position, Traffic.Data itemData) {
            }
        });

        //上拉加载下拉刷新
        zryView.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
                                              //下来刷新
                                              @Override
                                              public void onRefresh() {
                                                  // The adapter is only created on the first
                                                  // successful reply, so it can still be null here.
                                                  if (adapter != null) {
                                                      adapter.clearDatas();
                                                  }
                                                  pageNo = 1;
                                                  requestData(true);
                                              }

                                              //上拉加载
                                              @Override
                                              public void onLoadMore() {
                                                  // Example: a count of 25 with pageSize 10 gives
                                                  // ceil(2.5) = 3 pages, so pulls request pages 2 and
                                                  // 3, and the next pull, at pageNo 4, only stops the
                                                  // loading indicator. The double cast keeps the
                                                  // integer division from rounding down.
                                                  int counts = (int) Math.ceil((double) count / pageSize);
                                                  pageNo++;
                                                  if (pageNo <= counts) {
                                                      requestData(false);
                                                  } else {
                                                      zryView.setPullLoadMoreCompleted();
                                                  }
                                              }
                                          }
        );
        requestData(true);
    }

    private void requestData(final boolean refresh) {
        HashMap<String, String> map = new HashMap<>();
        //封装参数 请求接口
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/convenience/highwaytrafficinfo/highwayTrafficInfo/queryHighwayTrafficInfo", map, new ZResponse<Traffic>(Traffic.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, Traffic resObj) {
                // parseInt throws NumberFormatException if count is not a numeric string.
                count = Integer.parseInt(resObj.data.count);
                if (refresh) {
                    setDataToRecyclerView(resObj.data.list, true);
                } else {
                    setDataToRecyclerView(resObj.data.list, false);
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                zryView.setPullLoadMoreCompleted();
                // After a failed load more, the increment from onLoadMore is undone so the next
                // pull retries the same page. A failed refresh leaves pageNo at 1.
                if (!refresh) {
                    pageNo--;
                }
            }
        });
    }

    public void setDataToRecyclerView(ArrayList<Traffic.Data> data, boolean refresh) {
        // The adapter is created and attached on the first reply, whether that reply came from a
        // refresh or a load more.
        if (adapter == null) {
            adapter = new TrafficAdapter();
            zryView.setAdapter(adapter);
        }
        // Both branches end the pull indicator. Only the way the data reaches the adapter differs:
        // it replaces the list on refresh and is appended otherwise.
        if (refresh) {
            adapter.setDatas(data);
            zryView.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(data);
            zryView.setPullLoadMoreCompleted();
        }
    }

}
