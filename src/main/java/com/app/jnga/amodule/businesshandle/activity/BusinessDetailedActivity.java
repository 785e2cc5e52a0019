/*
 * Shows business services in a grid read from a demo asset file. onCreate first configures the
 * grid and its click routing. requestData then parses the JSON, flattens each group into a header
 * row followed by its item rows, and passes them to a lazily created BusinessMainAdapter.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.businesshandle.adapter.BusinessMainAdapter;
import com.app.jnga.amodule.businesshandle.bean.AppBusinessItem;
import com.app.jnga.amodule.businesshandle.bean.AppBusinessReply;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class BusinessDetailedActivity extends BaseSecondLevelActivity {

    private BusinessMainAdapter adapter;
    private ZRecyclerView zryBusinessMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_main);

        setToolbarTitle("出入境办理");
        //初始化资源
        initRes();

        //请求数据
        requestData();

    }

    private void initRes() {
        zryBusinessMain = getView(R.id.zry_business_main);
        // Refresh and load-more are off; the list is filled once, in onCreate.
        zryBusinessMain.setIsRefreshEnabled(false);
        zryBusinessMain.setIsLoadMoreEnabled(false);
        zryBusinessMain.setGridLayout(false, 2);

        zryBusinessMain.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppBusinessItem>() {
            @Override
            public void onItemClick(View covertView, int position, AppBusinessItem data) {
                // Items are matched by their display name. A match passes "start" 1 or 2, which
                // BusinessWebActivity uses to pick the page to load. Any other row, including
                // group headers, does nothing on click.
                if ("出国/往来港澳台湾证件申请".equals(data.name)) {
                    ActivityUtil.startActivity(mActivity, BusinessWebActivity.class, "start", "1");
                } else if ("双向速递港澳旅游再次签注申请".equals(data.name)) {
                    ActivityUtil.startActivity(mActivity, BusinessWebActivity.class, "start", "2");
                }
            }
        });
    }

    /**
     * 从assets中的演示数据读取业务列表并显示
     */
    private void requestData() {
        try {
            // An IOException is only printed, leaving the grid with no adapter or data.
            String json = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/app_business.txt"));
            AppBusinessReply reply = GsonUtil.stringToBean(json, AppBusinessReply.class);
            setDataToRecyclerView(processData(reply.datas));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each group becomes a type 1 row with its name and id, followed by one type 2 row per item
     * carrying name, id and image URL. Two groups of three items yield eight rows: header, three
     * items, header, three items.
     */
    private ArrayList<AppBusinessItem> processData(ArrayList<AppBusinessReply.Data> listReply) {
        ArrayList<AppBusinessItem> list = new ArrayList<>();
        for (AppBusinessReply.Data data : listReply) {
            AppBusinessItem recyclerData = new AppBusinessItem();
            recyclerData.name = data.type_name;
            recyclerData.id = data.type_id;
            recyclerData.type = 1;
            list.add(recyclerData);

            for (AppBusinessReply.Item item : data.items) {
                AppBusinessItem recyclerData1 = new AppBusinessItem();
                recyclerData1.name = item.name;
                recyclerData1.id = item.id;
                recyclerData1.img_url = item.img_url;
                recyclerData1.type = 2;
                list.add(recyclerData1);
            }
        }
        return list;
    }

    private void setDataToRecyclerView(ArrayList<AppBusinessItem> list) {
        // The adapter is created and attached on the first call only; later calls just replace its
        // data.
        if (adapter == null) {
            adapter = new BusinessMainAdapter();
            zryBusinessMain.setAdapter(adapter);
        }
        adapter.setDatas(list);
    }


}
