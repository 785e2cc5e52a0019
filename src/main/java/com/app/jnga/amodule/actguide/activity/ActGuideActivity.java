/*
 * Shows the top level of a guide: a banner header filled from a bundled asset file above a grid of
 * categories loaded over HTTP. onCreate builds the views in initRes before requestData, because
 * the request results are written into the banner and recycler view that initRes creates. Tapping
 * a grid item opens ActGuideListActivity with that item's id and name. Banner auto-play is paused
 * in onPause and resumed in onResume only once the banner has been set up.
 */
package com.app.jnga.amodule.actguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.adapter.ActGuideAdapter;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.entity.BannerItem;
import com.app.jnga.http.entity.ActGuideReply;
import com.app.jnga.http.entity.Business;
import com.app.jnga.utils.ZAllHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.zcolin.gui.ZBanner;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

public class ActGuideActivity extends BaseSecondLevelActivity{

    private ZRecyclerView recyclerView;
    private ZBanner       banner;
    private ActGuideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setToolbarTitle("办事指南");
        // Must run before requestData: setDataToBanner dereferences banner and
        // setDataToRecyclerView uses recyclerView, both assigned here.
        initRes();
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until setDataToBanner has configured the banner there is nothing to play, and isStart
        // prevents starting it twice.
        if (banner != null && banner.isInit() && !banner.isStart()) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Stops cycling before the activity is paused, so the banner does not keep switching
        // images while hidden.
        if (banner != null && banner.isStart()) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }

    /**
     * 构建控件
     */
    protected void initRes() {
        // Inflated without a parent because the recycler view takes it over as its header below.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_banner, null);
        banner = headerView.findViewById(R.id.zban_head);
        getResources().getColor(R.color.gray_mid);
        recyclerView = getView(R.id.recycler_view);

        recyclerView.setHeaderView(headerView);
        recyclerView.setGridLayout(true, 3);
        // Refresh and load-more are off since all categories arrive in a single request.
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Business.Data>() {
            @Override
            public void onItemClick(View covertView, int position, Business.Data data) {
                Intent intent = new Intent(mActivity, ActGuideListActivity.class);
                // ActGuideListActivity reads these two extras: id is its request key and name its
                // toolbar title.
                intent.putExtra("id", data.id);
                intent.putExtra("name", data.name);
                startActivity(intent);
            }
        });
    }

    private void requestData() {

        try {
            // Banner images come from a bundled asset, not the server; an IOException is only
            // printed, leaving the banner unconfigured while the category request below still
            // runs.
            String json = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/actguide_item.txt"));
            ActGuideReply replyObj = GsonUtil.stringToBean(json, ActGuideReply.class);
            setDataToBanner(replyObj.banners);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The category request uses a fixed id; on success the parsed Business object goes
        // straight to the grid.
        ZAllHttp.setBusiness("38ed36f8307443fa9765e35f6db0c032", new ZResponse<Business>(Business.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, Business resObj) {
                setDataToRecyclerView(resObj);
            }
        });

    }


    /**
     * 设置数据到列表
     */
    private void setDataToRecyclerView(Business data) {
        // The adapter is created once and reused, so later loads only replace its data.
        if (adapter == null) {
            adapter = new ActGuideAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(data.data);
    }
    private void setDataToBanner(ArrayList<BannerItem> itemList) {
        // Copies image URLs in list order, e.g. two banner items give an array of length two; an
        // empty list gives an empty array.
        String[] arrImg = new String[itemList.size()];
        for (int i = 0; i < arrImg.length; i++) {
            arrImg[i] = itemList.get(i).img_url;
        }

        if (!banner.isInit()) {//只设置一次，初始化
            banner.setBannerStyle(1)
                  .setIndicatorGravity(7)
                  .setDelayTime(4000)
                  .setOnBannerClickListener(new ZBanner.OnBannerClickListener() {
                      @Override
                      public void OnBannerClick(View view, int position) {

                      }
                  })
                  .setImages(arrImg)
                  .startAutoPlay();
        } else {
            // On later calls auto-play is stopped, the images are reloaded from the item list and
            // play restarts, keeping the style set on the first call.
            banner.stopAutoPlay();
            banner.setImages(itemList);
            banner.startAutoPlay();
        }
    }
}
