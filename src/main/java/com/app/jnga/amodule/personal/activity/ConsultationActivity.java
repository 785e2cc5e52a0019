/*
 * Lists the user's consultation records, looked up by the phone number kept in shared preferences,
 * under two status tabs with paging, pull-to-refresh and long-press delete. The two buttons choose
 * the status code sent as ztdm and restart at page one. The chosen code stays in start, so
 * refresh, load-more and reloads after a delete keep the same tab. requestData posts the page
 * query and hands the reply to setDataToRecyclerView, which creates the adapter on first use and
 * then replaces or appends rows. count from each reply limits how far load-more goes.
 */
package com.app.jnga.amodule.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.personal.adapter.ConsultationAdapter;
import com.app.jnga.http.entity.ComplainList;
import com.app.jnga.http.entity.HttpBaseReplyBean;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

public class ConsultationActivity extends BaseSecondLevelActivity implements View.OnClickListener {

    private Button btnStart;
    private Button btnEnd;
    private ZRecyclerView zryConsultation;
    private ConsultationAdapter adapter;

    /**
     * Tab button currently disabled as the selected one; null until the first setButton call.
     */
    private View currentButton;
    private int count;

    private int pageNo = 1; // 页码


    private int pageSize = 10;
    /**
     * Status code of the selected tab, sent with every list request.
     */
    private String start = "0";

    //删除布局
    LinearLayout dele_lay=null;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        findView();
    }

    @Override
    public void onClick(View view) {
        // Each tab click marks its button as selected, switches the status code and reloads from
        // page one with rows replaced.
        switch (view.getId()) {
            case R.id.btn_start:
                setButton(view);
                start = "0";
                pageNo = 1;
                requestData(true, start);
                break;
            case R.id.btn_end:
                setButton(view);
                start = "1";
                pageNo = 1;
                requestData(true, start);
                break;
            default:
                break;
        }
    }

    public void findView() {
        setToolbarTitle("我的咨询");
        btnStart = getView(R.id.btn_start);
        btnEnd = getView(R.id.btn_end);
        zryConsultation = getView(R.id.zry_consultation);
        btnStart.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
        // Runs onClick for the first tab, which disables that button and issues a request for
        // status 0 before the list listeners below are set.
        btnStart.performClick();

        zryConsultation.setIsRefreshEnabled(true);
        zryConsultation.setIsLoadMoreEnabled(true);
        zryConsultation.setLinearLayout(true);
        zryConsultation.addDefaultItemDecoration();

        //单击跳转到详情
        zryConsultation.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ComplainList.List>() {
            @Override
            public void onItemClick(View covertView, int position, ComplainList.List data) {
                if(dele_lay!=null) {
                    dele_lay.setVisibility(View.GONE);
                }
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });


        zryConsultation.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The adapter is created only when the first reply arrives, so it may still be
                // null here.
                if (adapter != null) {
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true, start);
            }

            @Override
            public void onLoadMore() {
                int counts;   //总页数
                // With count 15 and pageSize 10 there are 2 pages. From pageNo 1 the next
                // load-more fetches page 2; the one after that finds 3 > 2 and only ends the
                // indicator.
                counts = (int) Math.ceil((double) count / pageSize);
                pageNo = pageNo + 1;     // 页码+1
                if (pageNo <= counts) {
                    requestData(false, start);
                } else {
                    zryConsultation.setPullLoadMoreCompleted();
                }
            }

        });

        //长按删除
        zryConsultation.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener<ComplainList.List>() {
            @Override
            public boolean onItemLongClick(View covertView, int position, final  ComplainList.List data) {
                dele_lay=covertView.findViewById(R.id.dele_layout);
                dele_lay.setVisibility(View.VISIBLE);
                dele_lay.findViewById(R.id.dele_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 这里进行删除操作
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", data.id);
                        ZHttp.post("http://203.0.113.10:8081/jnga/appService/peopleappeal/most/peopleappealMost/delByApp", map, new ZResponse<HttpBaseReplyBean>(HttpBaseReplyBean.class, mActivity, "正在加载...") {
                            @Override
                            public void onSuccess(okhttp3.Response response, HttpBaseReplyBean resObj) {
                                // Only code 1 counts as deleted; the current tab is then reloaded
                                // from page one.
                                if(resObj.code==1){
                                    dele_lay.setVisibility(View.GONE);
                                    ToastUtil.toastShort("删除成功");
                                    pageNo = 1;
                                    requestData(true, start);
                                }else{
                                    ToastUtil.toastShort("操作失败");
                                }
                            }
                        });
                    }
                });
                return true;
            }
        });
        requestData(true, start);
    }

    /**
     * 请求数据
     *
     * @param b    是否从头加载
     * @param ztdm 状态代码
     */
    private void requestData(boolean b, String ztdm) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", SPUtil.getString("phone", "phone", ""));
        map.put("ztdm", ztdm);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/peopleappeal/most/peopleappealMost/appListByPhoneZt", map,
                new ZResponse<ComplainList>(ComplainList.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(okhttp3.Response response, ComplainList resObj) {
                        // Integer.parseInt throws if the reply's count is missing or not numeric.
                        count = Integer.parseInt(resObj.data.count);
                        if (b) {
                            setDataToRecyclerView(resObj, true);
                        } else {
                            setDataToRecyclerView(resObj, false);
                        }

                    }

                    @Override
                    public void onError(int code, String error) {
                        // Error reporting is left to the base response handler, then the pull
                        // indicator is ended.
                        super.onError(code, error);
                        zryConsultation.setPullLoadMoreCompleted();
                        if (!b) {
                            // Rolls back the page increment from onLoadMore, so a retry asks for
                            // the same page.
                            pageNo--;
                        }
                    }
                }
        );
    }

    /**
     * 设置数据
     */
    public void setDataToRecyclerView(ComplainList data, boolean b) {
        // Lazy creation keeps the adapter absent until data exists, which is why onRefresh checks
        // it for null.
        if (adapter == null) {
            adapter = new ConsultationAdapter();
            zryConsultation.setAdapter(adapter);
        }

        if (b) {
            adapter.setDatas(data.data.list);
            zryConsultation.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(data.data.list);
            zryConsultation.setPullLoadMoreCompleted();
        }
    }

    private void setButton(View v) {
        // Re-enables the previously selected button unless the same one was tapped again. It then
        // disables the tapped one, so the active tab cannot be clicked again.
        if (currentButton != null && currentButton.getId() != v.getId()) {
            currentButton.setEnabled(true);
        }
        v.setEnabled(false);
        currentButton = v;
    }

}
