/*
 * Shows one category of police news as a paged list with pull-to-refresh and load-more. The
 * category type comes from the fragment arguments set by newInstance, and createView wires the
 * list and requests page 1. Each request posts type, pageNo and pageSize and stores the server's
 * total count. setDataToRecyclerView then replaces the rows for a first page or appends them for a
 * later page. pageNo and count are shared between the list listeners and the response callback.
 */
package com.app.jnga.amodule.consultation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.consultation.activity.ConsultationDetailsActivity;
import com.app.jnga.amodule.consultation.adapter.ConsultationItemAdapter;
import com.app.jnga.http.entity.ConsultationList;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 分组数据
 */

public class ConsultationFragment extends BaseFrameFrag {

    private ZRecyclerView zryConsultation;
    private ConsultationItemAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 10;
    private int count;
    private String types;

    public static ConsultationFragment newInstance(String type) {
        Bundle args = new Bundle();

        // The type is stored under the "data" key and read back in onCreate, so it is kept when
        // the fragment is recreated from its arguments.
        args.putString("data", type);
        ConsultationFragment fragment = new ConsultationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; without them getArguments returns null.
        types = getArguments().getString("data");
    }

    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_consultation;
    }

    @Override
    protected void createView() {
        zryConsultation = getView(R.id.zry_consultation);
        zryConsultation.setIsRefreshEnabled(true);
        zryConsultation.setIsLoadMoreEnabled(true);
        zryConsultation.setLinearLayout(true);
        zryConsultation.addDefaultItemDecoration();


        zryConsultation.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ConsultationList.List>() {
            @Override
            public void onItemClick(View covertView, int position, ConsultationList.List data) {
                ActivityUtil.startActivity(mActivity, ConsultationDetailsActivity.class, "id", data.id);
            }
        });


        zryConsultation.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // adapter stays null until the first response arrives, hence this check.
                if (adapter != null) {
                    adapter.clearDatas();
                }
                pageNo = 1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Total page count from the last reported count. For example, count 25 with
                // pageSize 10 gives ceil(2.5) = 3 pages; the cast to double keeps integer division
                // from truncating 2.5 to 2.
                int counts = (int) Math.ceil(count/ (double)pageSize);

                // pageNo is advanced before the check, so on page 3 of 3 it becomes 4, no request
                // is sent, and only the loading indicator is stopped.
                pageNo++;
                if (pageNo <= counts) {
                    requestData(false);
                } else {
                    zryConsultation.setPullLoadMoreCompleted();
                }
            }
        });
        requestData(true);
    }

    //请求数据
    private void requestData(final boolean start){
        HashMap<String, String> map = new HashMap<>();
        map.put("type",types);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/police/message/policeMessage/listByType", map, new ZResponse<ConsultationList>(ConsultationList.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, ConsultationList resObj) {
                // The count arrives as a string; a non-numeric value makes parseInt throw
                // NumberFormatException.
                count = Integer.parseInt(resObj.data.count);
                if (start ) {
                    setDataToRecyclerView(resObj,true);
                } else {
                    setDataToRecyclerView(resObj,false);
                }
            }
        });
    }


    public void setDataToRecyclerView(ConsultationList consultationList,boolean start ) {
        // The adapter is created on the first response, with pictures shown only for type "1".
        if (adapter == null) {
            adapter = new ConsultationItemAdapter("1".equals(types));
            zryConsultation.setAdapter(adapter);
        }
        // A first page replaces the rows and a later page appends to them; both branches end the
        // pull or load-more indicator.
        if (start) {
            adapter.setDatas(consultationList.data.list);
            zryConsultation.setPullLoadMoreCompleted();
        } else {
            adapter.addDatas(consultationList.data.list);
            zryConsultation.setPullLoadMoreCompleted();
        }
    }


}
