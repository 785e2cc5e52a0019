/*
 * Shows a paged notice list with pull-to-refresh and load-more, and opens NoticeDetailedActivity
 * with the tapped notice's id. pageNo and count are shared between the pull listener and the
 * request callbacks. A refresh clears the adapter and asks for page 1, a load-more advances pageNo
 * and requests only while it stays within the page total derived from count, and each successful
 * response stores the server's total in count. requestData's start flag decides whether a page
 * replaces or extends the list, and an error on load-more steps pageNo back.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.main.activity.NoticeDetailedActivity;
import com.app.jnga.amodule.personal.adapter.NoticeListAdapter;
import com.app.jnga.http.entity.MainNotice;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 通知公告列表
 */
public class NoticeListActivity extends BaseSecondLevelActivity {
    private ZRecyclerView     zryView;
    private NoticeListAdapter adapter;
    /**
     * Pages start at 1, and pageNo holds the last page requested.
     */
    private int pageNo   = 1;
    private int pageSize = 10;
    /**
     * Total number of notices reported by the server, updated by every successful response. It is
     * zero until the first response arrives.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        findView();
    }

    public void findView() {
        setToolbarTitle("通知公告");
        zryView = getView(R.id.zry_view);
        zryView.setIsRefreshEnabled(true);
        zryView.setIsLoadMoreEnabled(true);
        zryView.setLinearLayout(true);
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MainNotice.List>() {
            @Override
            public void onItemClick(View covertView, int position, MainNotice.List data) {
                ActivityUtil.startActivity(mActivity, NoticeDetailedActivity.class,
                        "id", data.id);
            }
        });
        zryView.addDefaultItemDecoration();

        zryView.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request leaves the list empty while page 1 loads.
                if (adapter != null) {
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // The page total rounds up. For example, count 23 with pageSize 10 gives 3 pages,
                // so load-more fetches pages 2 and 3. The next attempt moves pageNo to 4, which
                // exceeds 3, so it only ends the loading indicator.
                int counts = (int) Math.ceil((double) count / pageSize);
                pageNo = pageNo + 1;
                if (pageNo <= counts) {
                    requestData(false);
                } else {
                    zryView.setPullLoadMoreCompleted();
                }
            }
        });
        requestData(true);
    }

    private void requestData(boolean start) {

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/notice/appNotice/noticeList", map,
                new ZResponse<MainNotice>(MainNotice.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, MainNotice resObj) {
                        // count arrives as a string and is parsed here, and a non-numeric value
                        // throws NumberFormatException.
                        count = Integer.parseInt(resObj.data.count);
                        if (start) {
                            setDataToRecyclerView(resObj, true);
                        } else {
                            setDataToRecyclerView(resObj, false);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtil.toastShort(error.toString());
                        zryView.setPullLoadMoreCompleted();
                        // Only a failed load-more is rolled back, so the next load-more retries
                        // the same page. A failed refresh leaves pageNo at 1.
                        if (!start) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * start true replaces the list with this page, and false appends it. Both paths end the
     * refresh or load-more indicator.
     */
    public void setDataToRecyclerView(MainNotice data, boolean start) {
        if (adapter == null) {
            adapter = new NoticeListAdapter();
            zryView.setAdapter(adapter);
        }
        if (start) {
            adapter.setDatas(data.data.list);
            zryView.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(data.data.list);
            zryView.setPullLoadMoreCompleted();
        }
    }
}
