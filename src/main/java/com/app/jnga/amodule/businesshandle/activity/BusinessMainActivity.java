/*
 * Shows the business-handling home: an image banner as the list header above a grid of business
 * entries, both read from a demo asset file. initRes builds the header and grid and wires the
 * click routing; requestData then fills the grid and the banner. onResume and onPause start and
 * stop the banner's auto-play.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.activity.ActGuideListActivity;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.businesshandle.adapter.ActGuideAdapter;
import com.app.jnga.entity.ActGuideItem;
import com.app.jnga.entity.BannerItem;
import com.app.jnga.http.entity.ActGuideReply;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.zcolin.gui.ZBanner;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class BusinessMainActivity extends BaseSecondLevelActivity {
    private ActGuideAdapter   adapter;
    private ZRecyclerView     recyclerView;
    private ZBanner           banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setToolbarTitle("业务办理");
        //初始化资源
        initRes();

        //请求数据
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-play only after setDataToBanner has initialised the banner, and only when
        // it is not already running. If the asset failed to load, the banner stays idle.
        if (banner != null && banner.isInit() && !banner.isStart()) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the banner does not keep cycling while the activity is
        // paused.
        if (banner != null && banner.isStart()) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }

    protected void initRes() {
        // Inflated with no parent; the list adopts it as its header below.
        final View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_banner, null);
        banner = headerView.findViewById(R.id.zban_head);
        getResources().getColor(R.color.gray_mid);

        recyclerView = getView(R.id.recycler_view);
        recyclerView.setHeaderView(headerView);
        recyclerView.setGridLayout(true, 3);
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ActGuideItem>() {
            @Override
            public void onItemClick(View covertView, int position, ActGuideItem data) {
                // Routes by item id: "1" opens BusinessWebActivity with start "3", "2" the
                // detailed list, "0" the traffic screen and "8" the online office. Any other id
                // opens ActGuideListActivity with the item's id and name as extras.
                if ("1".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, BusinessWebActivity.class, "start", "3");
                } else if ("2".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, BusinessDetailedActivity.class);
                } else if ("0".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, TrafficBusinessActivity.class);
                } else if ("8".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, NetBusinessOfficeActivity.class);
                } else {
                    Intent intent = new Intent(mActivity, ActGuideListActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("name", data.operate_name);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 从assets中的演示数据读取业务项和轮播图并显示
     */
    private void requestData() {
        try {
            String json = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/actguide_item.txt"));
            ActGuideReply reply = GsonUtil.stringToBean(json, ActGuideReply.class);
            // The grid is filled before the banner. An IOException skips both and is only printed.
            setDataToRecyclerView(reply.operate_items);
            setDataToBanner(reply.banners);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setDataToRecyclerView(ArrayList<ActGuideItem> list) {
        if (adapter == null) {
            adapter = new ActGuideAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(list);
    }

    private void setDataToBanner(ArrayList<BannerItem> list) {
        // Copies each banner's image URL into an array in the same order, e.g. three banners give
        // a three-element array.
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).img_url;
        }
        // The first call sets the style, the indicator position, a delay of 4000, an empty click
        // handler and the images, then starts auto-play. Later calls stop play, swap the images
        // and restart.
        if (!banner.isInit()) {
            banner.setBannerStyle(1)
                  .setIndicatorGravity(7)
                  .setDelayTime(4000L)
                  .setOnBannerClickListener(new ZBanner.OnBannerClickListener() {
                              @Override
                              public void OnBannerClick(View view, int position) {

                              }
                          }
                  ).setImages(items)
                  .startAutoPlay();
        } else {
            banner.stopAutoPlay();
            banner.setImages(list);
            banner.startAutoPlay();
        }
    }
}
