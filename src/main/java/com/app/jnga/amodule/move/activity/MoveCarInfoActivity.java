/*
 * Lists the car-move requests tied to the phone number stored in preferences, with
 * pull-to-refresh, page-by-page load-more and long-press delete. requestData fetches page pageNo,
 * and its flag decides whether the rows replace the adapter's data (true) or are appended (false).
 * The shared pageNo and the server-reported total in count steer load-more, while a successful
 * delete reloads from page 1.
 */
package com.app.jnga.amodule.move.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.move.adapter.MoveCarListAdapter;
import com.app.jnga.amodule.move.bean.MoveCarInfo;
import com.app.jnga.http.entity.HttpBaseReplyBean;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class MoveCarInfoActivity extends BaseSecondLevelActivity {

    private ZRecyclerView recyclerView;
    private String mobile_number;
    private int pageNo = 1;
    private int pageSize = 10;
    private MoveCarListAdapter adapter = null;
    /**
     * Total number of records as reported by the last response; onLoadMore divides it by pageSize
     * to find the last page.
     */
    private int count = 0;
    /**
     * Delete layer of the last long-pressed row, kept so a later tap on any item can hide it.
     */
    LinearLayout dele_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car_info);
        setToolbarTitle("移车服务列表");
        initView();
        requestData(true);

    }

    private void requestData(boolean refreash) {
        // The phone is re-read from preferences on every request, so a changed number takes effect
        // on the next refresh.
        mobile_number = SPUtil.getString("phone", "phone", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("myphone", mobile_number);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/move/yiche/yiche/wapList", map, new ZResponse<MoveCarInfo>(MoveCarInfo.class, mActivity, "正在载入...") {
            @Override
            public void onSuccess(Response response, MoveCarInfo resObj) {
                // count arrives as a string and is parsed here; a non-numeric value would throw
                // NumberFormatException inside this callback.
                count = Integer.parseInt(resObj.data.count);
                if (refreash) {
                    setDataToRecyclerView(resObj.data.list, true);
                } else {
                    setDataToRecyclerView(resObj.data.list, false);
                }
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                super.onError(httpCode, errorMessage);
                ToastUtil.toastShort("error==" + errorMessage + "code==" + httpCode);
                recyclerView.setPullLoadMoreCompleted();
                // onLoadMore raised pageNo before calling, so a failed append steps it back and
                // the next pull retries the same page.
                if (!refreash) {
                    pageNo--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private void setDataToRecyclerView(List<MoveCarInfo.MoveBean> list, boolean b) {
        // The adapter is created and attached lazily on the first successful response.
        if (adapter == null) {
            adapter = new MoveCarListAdapter();
            recyclerView.setAdapter(adapter);
        }
        if (b == true) {
            adapter.setDatas(list);
            recyclerView.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(list);
            recyclerView.setPullLoadMoreCompleted();
        }
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLinearLayout(true);
        recyclerView.setIsRefreshEnabled(true);
        recyclerView.setIsLoadMoreEnabled(true);

        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MoveCarInfo.MoveBean>() {
            @Override
            public void onItemClick(View covertView, int position, MoveCarInfo.MoveBean data) {
                if (dele_lay != null) {
                    dele_lay.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // Rows are cleared before the request so stale entries do not show while page
                    // 1 reloads.
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Example: count 23 and pageSize 10 give 3 pages, so load-more requests pages 2
                // and 3, and the next pull, with pageNo 4, only ends the loading indicator.
                int counts = (int) Math.ceil((double) count / pageSize);
                pageNo = pageNo + 1;
                if (pageNo <= counts) {
                    requestData(false);
                } else {
                    recyclerView.setPullLoadMoreCompleted();
                }
            }
        });

        // 删除订单项
        recyclerView.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener<MoveCarInfo.MoveBean>() {
            @Override
            public boolean onItemLongClick(View covertView, int position, final MoveCarInfo.MoveBean data) {
                // The delete layer lives inside the row view, so each long press shows the layer
                // of that particular row.
                dele_lay = covertView.findViewById(R.id.dele_layout);
                dele_lay.setVisibility(View.VISIBLE);
                dele_lay.findViewById(R.id.dele_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", data.id);
                        ZHttp.post("http://203.0.113.10:8081/jnga/appService/move/yiche/yiche/delete", map, new ZResponse<HttpBaseReplyBean>(HttpBaseReplyBean.class, mActivity, "正在加载...") {
                            @Override
                            public void onSuccess(Response response, HttpBaseReplyBean resObj) {
                                // Here code is an int; both outcomes hide the delete layer, but
                                // only success resets to page 1 and reloads the list.
                                if (resObj.code == 1) {
                                    dele_lay.setVisibility(View.GONE);
                                    ToastUtil.toastShort("删除成功");
                                    pageNo = 1;
                                    requestData(true);
                                } else {
                                    dele_lay.setVisibility(View.GONE);
                                    ToastUtil.toastShort("操作失败");
                                }

                            }
                        });
                    }
                });
                return true;
            }
        });
    }
}
