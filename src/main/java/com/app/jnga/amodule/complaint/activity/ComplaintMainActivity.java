/*
 * Shows the public-appeal entry grid, three cells per row, filled from a bundled JSON asset and
 * not from a network request. Clicks are routed by position alone: 0 dials a fixed number, 1–5 and
 * 7 open ComplaintActivity with the matching type string, 6 opens CommentActivity, 8 and 9 open
 * two other screens, and any other position does nothing. Because routing ignores the clicked
 * item's content, the order of entries in the asset must match these positions.
 */
package com.app.jnga.amodule.complaint.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.complaint.adapter.ComplainMainAdapter;
import com.app.jnga.entity.ComplaintItem;
import com.app.jnga.http.entity.ComplaintReply;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.pelvolin.frame.utils.SystemIntentUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 民生诉求
 */
public class ComplaintMainActivity extends BaseSecondLevelActivity {
    private ZRecyclerView recyclerView;
    private ComplainMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_complaint);
        setToolbarTitle("民生诉求");
        initRes();
        requestData();
    }

    public void initRes() {
        recyclerView = getView(R.id.recycler_view);
        recyclerView.setGridLayout(true, 3);
        // Refresh and load-more are turned off, since the grid is a fixed set read once in
        // onCreate.
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ComplaintItem>() {
            @Override
            public void onItemClick(View covertView, int position, ComplaintItem data) {
                // The type string passed along equals the position for 1–5 and for 7.
                // ComplaintActivity treats "7" as the mailbox form and shows its extra type picker
                // for it.
                if (position == 6) {
                    //我要评警
                    ActivityUtil.startActivity(mActivity, CommentActivity.class);
                } else if (position == 0) {
                    //拨打电话
                    SystemIntentUtil.call(mActivity, "9600110");
                } else if (position == 1) {
                    //我要举报
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "1");
                } else if (position == 2) {
                    //我要建议
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "2");
                } else if (position == 3) {
                    //我要投诉
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "3");
                } else if (position == 4) {
                    //我要咨询
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "4");
                } else if (position == 5) {
                    //我要信访
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "5");
                } else if (position == 7) {
                    //局长信箱
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "7");
                } else if (position == 8) {
                    ActivityUtil.startActivity(mActivity, ConsultationActivity.class);
                } else if (position == 9) {
                    ActivityUtil.startActivity(mActivity, ReportActivity.class);
                }
            }
        });

    }

    private void requestData() {
        try {
            // Reads the asset into a string and parses it into ComplaintReply. If opening or
            // reading fails, the exception is only printed and no adapter is attached, so the grid
            // shows nothing.
            String str = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/complaint_item.txt"));
            ComplaintReply resData = GsonUtil.stringToBean(str, ComplaintReply.class);
            setDataToRecyclerView(resData.datas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setDataToRecyclerView(ArrayList<ComplaintItem> lists) {
        // The adapter is created and attached on the first call only; later calls just replace its
        // data.
        if (adapter == null) {
            adapter = new ComplainMainAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(lists);
    }
}
