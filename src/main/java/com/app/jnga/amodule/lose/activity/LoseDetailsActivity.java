/*
 * Shows a paged list of lost-item records fetched from the server, filtered by the form values
 * passed in the intent and by a free-text box. requestData posts the page number, page size,
 * search text and every intent extra. It then hands the result to setDataToRecyclerView, which
 * either replaces or appends the adapter's rows. pageNo and count are shared by pull-to-refresh,
 * load-more and the search button. Refresh and search reset to page 1, while load-more advances
 * one page until the server's total is exhausted.
 */
package com.app.jnga.amodule.lose.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.lose.adapter.LoseDetailsAdapter;
import com.app.jnga.http.entity.Lose;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZEditTextWithClear;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class LoseDetailsActivity extends BaseSecondLevelActivity {
    private Button btnSubmit;
    private ZRecyclerView zryLoseDetails;
    private LoseDetailsAdapter adapter;
    private ZEditTextWithClear zedClear;
    private String loser = "", lostItemName = "", lostItemAdress = "", lostItemDetails = "";
    /**
     * This is a 1-based page index. Load-more raises it before requesting, and a failed load-more
     * lowers it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Updated from each response; load-more uses it to work out the last page.
     */
    private int count;//总条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_details);
        setToolbarTitle("失物招领、挂失详情");
        findView();
    }

    public void findView() {
        zryLoseDetails = getView(R.id.zry_lose_details);
        btnSubmit = getView(R.id.btn_submit);
        zedClear = getView(R.id.zed_clear);
        zryLoseDetails.setLinearLayout(true);
        zryLoseDetails.setIsRefreshEnabled(true);
        zryLoseDetails.setIsLoadMoreEnabled(true);
        zryLoseDetails.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared before the request so the list empties at once. The refresh
                // response then replaces them through setDatas.
                if (adapter != null) {
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Example: count 25 with pageSize 10 gives ceil(2.5) = 3 pages. From page 3,
                // pageNo becomes 4, exceeds 3, and the loading indicator is stopped without a
                // request; pageNo stays advanced in that case.
                int counts = (int) Math.ceil((double) count / pageSize);
                pageNo++;
                if (pageNo <= counts) {
                    requestData(false);
                } else {
                    zryLoseDetails.setPullLoadMoreCompleted();
                }
            }
        });

        // The first page loads as soon as the views are bound.
        requestData(true);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search restarts at page 1 and replaces the rows rather than appending them.
                pageNo = 1;
                requestData(true);
            }
        });
    }

    private void requestData(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        map.put("queryInfo", zedClear.getText().toString());
        // Extras are added after queryInfo, so an extra with the same key as a paging or search
        // parameter overrides it.
        Bundle extras = getIntent().getExtras(); // 查询表单的值，键名同条目字段名
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.getString(key));
            }
        }

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/lostitem/lostItem/wrapList", map, new ZResponse<Lose>(Lose.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, final Lose data) {
                // count arrives as a string and is parsed on every page, so a non-numeric value
                // throws NumberFormatException here.
                count = Integer.parseInt(data.data.count);
                if (refresh) {
                    setDataToRecyclerView(data, true);
                } else {
                    setDataToRecyclerView(data, false);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                ToastUtil.toastShort(msg);
                zryLoseDetails.setPullLoadMoreCompleted();
                // Only load-more undoes its page increment, so the next pull retries the same
                // page. A failed refresh keeps page 1.
                if (!refresh) {
                    pageNo--;
                }
            }
        });
    }

    private void setDataToRecyclerView(Lose lose, boolean refresh) {
        // The adapter is created on the first successful response, which is why onRefresh checks
        // it for null before any data has arrived.
        if (adapter == null) {
            adapter = new LoseDetailsAdapter();
            zryLoseDetails.setAdapter(adapter);
        }
        if (refresh) {
            adapter.setDatas(lose.data.list);

            zryLoseDetails.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(lose.data.list);
            zryLoseDetails.setPullLoadMoreCompleted();
        }
    }
}
