/*
 * Shows the signed-in user's appointment records as a paged, pull-to-refresh list, using the user
 * id kept in shared preferences. findView wires the list and its listeners, then loads page one.
 * Refresh, load-more and a successful delete all go through requestData, whose reply either
 * replaces or appends adapter rows. pageNo and count are shared state: count comes from each reply
 * and limits how many pages load-more may fetch. Tapping a row opens the details screen;
 * long-pressing a row reveals its delete control, which posts the record id and reloads from page
 * one.
 */
package com.app.jnga.amodule.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.personal.adapter.AppointmentAdapter;
import com.app.jnga.http.entity.Appointment;
import com.app.jnga.http.entity.HttpBaseReplyBean;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

public class AppointmentActivity extends BaseSecondLevelActivity {

    private ZRecyclerView recyclerAppointment;
    private AppointmentAdapter adapter;
    private Appointment appointment;
    /**
     * Total record count reported by the last successful reply. It starts at 0, so a load-more
     * before any reply finds zero pages and only ends the indicator.
     */
    private int count;

    private int pageNo = 1; // 页码


    private int pageSize = 10;
    //删除布局
    LinearLayout dele_lay=null;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        findView();
    }

    public void findView() {
        setToolbarTitle("我的预约");
        recyclerAppointment = getView(R.id.recycler_appointment);

        adapter = new AppointmentAdapter(this);
        recyclerAppointment.setAdapter(adapter);
        recyclerAppointment.setIsRefreshEnabled(true);
        recyclerAppointment.setIsLoadMoreEnabled(true);
        recyclerAppointment.setLinearLayout(true);

        //单击
        recyclerAppointment.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Appointment.List>() {
            @Override
            public void onItemClick(View covertView, int position, Appointment.List data) {
                if(dele_lay!=null) {
                    dele_lay.setVisibility(View.GONE);
                }
                Intent intent = new Intent(mActivity, AppointmentDetailsActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);

            }
        });


        recyclerAppointment.addDefaultItemDecoration();

        recyclerAppointment.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Old rows are cleared before restarting at page one, so the reply to
                // requestData(true) replaces rather than appends.
                adapter.clearDatas();
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                int counts;   //总页数
                // Pages needed for count records, rounded up. With count 23 and pageSize 10,
                // ceil(2.3) = 3, so load-more stops fetching once pageNo would reach 4.
                counts = (int) Math.ceil((double) count / pageSize);
                pageNo = pageNo + 1;     // 页码+1
                if (pageNo <= counts) {
                    requestData(false);
                } else {
                    recyclerAppointment.setPullLoadMoreCompleted();
                }
            }

        });

        //长按删除
        recyclerAppointment.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener<Appointment.List>() {
            @Override
            public boolean onItemLongClick(View covertView, int position, final Appointment.List data) {
                // The delete layout is looked up inside the pressed row's view and kept in the
                // field, so a later row tap or the delete reply can hide it.
                dele_lay=covertView.findViewById(R.id.dele_layout);
                dele_lay.setVisibility(View.VISIBLE);
                View d_tv=dele_lay.findViewById(R.id.dele_tv);
                d_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", data.id);
                        ZHttp.post("http://203.0.113.10:8081/jnga/appService/onlinebooking/bookingmanage/onlineBookingRecord/delBooking", map,
                                new ZResponse<HttpBaseReplyBean>(HttpBaseReplyBean.class, mActivity, "正在加载...") {
                                    @Override
                                    public void onSuccess(okhttp3.Response response, HttpBaseReplyBean resObj) {

                                        // Only reply code 1 counts as deleted. The list is then
                                        // reloaded from page one with rows replaced, which drops
                                        // the removed record.
                                        if(resObj.code==1){
                                            dele_lay.setVisibility(View.GONE);
                                            ToastUtil.toastShort("删除成功");
                                            pageNo = 1;
                                            requestData(true);
                                        }else{
                                            ToastUtil.toastShort("操作失败");
                                        }
                                    }
                                }

                        );
                    }
                });
                return true;
            }
        });

        requestData(true);
    }



    /**
     * 请求数据
     */
    public void requestData(boolean b) {
        HashMap<String, String> map = new HashMap<>();

        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("userId", SPUtil.getString("user_id", "user_id", ""));

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/onlinebooking/bookingmanage/onlineBookingRecord/wrapMyBookingList", map,
                new ZResponse<Appointment>(Appointment.class, mActivity, "正在加载……") {
                    @Override
                    public void onSuccess(okhttp3.Response response, Appointment data) {
                        // Integer.parseInt throws if the reply's count is missing or not numeric.
                        count = Integer.parseInt(data.data.count);
                        if (b) {
                            setDataToRecyclerView(data, true);

                        } else {
                            setDataToRecyclerView(data, false);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtil.toastShort(error.toString());
                        recyclerAppointment.setPullLoadMoreCompleted();
                        if (!b) {
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again.
                            pageNo--;
                        }
                    }
                }
        );

    }

    /**
     * 设置数据
     */
    public void setDataToRecyclerView(Appointment data, boolean b) {
        // When b is true, this page replaces all rows; when false, it is appended. Either way the
        // refresh or load-more indicator is finished.
        if (b) {
            adapter.setDatas(data.data.list);
            recyclerAppointment.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(data.data.list);
            recyclerAppointment.setPullLoadMoreCompleted();
        }
    }
}
