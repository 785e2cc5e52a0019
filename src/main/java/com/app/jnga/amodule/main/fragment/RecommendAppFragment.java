/*
 * Shows a grid of recommended entries under an auto-playing image banner, both filled from a JSON
 * file bundled in the app's assets. lazyLoad inflates the banner header, wires the grid and the
 * barcode overlay, and then calls requestData, which parses the file and hands its two lists to
 * setDataToRecyclerView and setDataToBanner. Tapping a grid item dispatches on the item's id
 * string: some ids open ImmigrationActivity, some launch another installed app or fall back to a
 * download link, and some show an image in the overlay. onResume and onPause start and stop the
 * banner's auto-play with the fragment's lifecycle.
 */
package com.app.jnga.amodule.main.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.jnga.R;
import com.app.jnga.amodule.main.adapter.RecommendAppAdapter;
import com.app.jnga.amodule.recommend.activity.ImmigrationActivity;
import com.app.jnga.entity.BannerItem;
import com.app.jnga.entity.RecommendAppItem;
import com.app.jnga.http.entity.RecommendAppReply;
import com.pelvolin.frame.app.BaseFrameLazyLoadFrag;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.zcolin.gui.ZBanner;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class RecommendAppFragment extends BaseFrameLazyLoadFrag {

    private ZRecyclerView  recyclerView;
    /**
     * Lives in the header view inflated in lazyLoad, not in the fragment layout, so it stays null
     * until lazyLoad has run; onResume and onPause check for null for that reason.
     */
    private ZBanner        banner;
    /**
     * Created on the first call to setDataToRecyclerView and reused afterwards, so a later load
     * replaces the data without attaching a second adapter.
     */
    private RecommendAppAdapter adapter;
    private ImageView      imageBarcode;
    /**
     * Overlay holding imageBarcode; item ids 7, 8 and 10 show it, and a tap on it hides it again.
     */
    private RelativeLayout relativeBarcode;

    public static RecommendAppFragment newInstance() {

        // The arguments bundle is left empty; the fragment takes no parameters.
        Bundle args = new Bundle();

        RecommendAppFragment fragment = new RecommendAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void lazyLoad() {
        // Every view lookup happens in this method, so the view fields stay null until it runs;
        // requestData is called last because it needs the recycler view and the banner already
        // assigned.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_banner, null);
        banner = headerView.findViewById(R.id.zban_head);

        relativeBarcode = getView(R.id.relative_barcode);
        imageBarcode = getView(R.id.image_barcode);

        // Drawable alpha runs from 0 to 255, so 80 leaves the overlay background about a third
        // opaque (80 / 255 ≈ 0.31).
        relativeBarcode.getBackground().setAlpha(80);

        recyclerView = getView(R.id.recycler_grid);
        recyclerView.setHeaderView(headerView);
        recyclerView.setGridLayout(true, 3);
        // Refresh and load-more are both off because the whole list comes from one local file in a
        // single read.
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);

        //设置条目的点击事件
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RecommendAppItem>() {
            @Override
            public void onItemClick(View covertView, int position, RecommendAppItem data) {
                    // Ids are compared as strings, so an item whose id is null or not listed falls
                    // through every branch and the tap does nothing.
                    if ("1".equals(data.id)) {
                        // Ids 1, 6, 9, 11 and 12 all open ImmigrationActivity and differ only in
                        // the "start" extra, which carries the tapped id.
                        ActivityUtil.startActivity(mActivity, ImmigrationActivity.class, "start", "1");
                    } else if ("0".equals(data.id)) {
                        try {
                            PackageManager packageManager = mActivity.getPackageManager();
                            Intent intent = new Intent();
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed; passing that null to startActivity throws, and the catch
                            // below then opens the download link instead, so the fallback depends
                            // on that exception.
                            intent = packageManager.getLaunchIntentForPackage("com.tmri.app.main");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // ACTION_VIEW on the link hands it to whatever app handles the URL.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tmrimps.ctdns.net/app12123/client/tmri_10400_release_1488538324725.apk"));
                            startActivity(intent);
                        }
                    }
                    else if ("3".equals(data.id)) {
                        // Same launch-or-download pattern as id 0, with its own package and link.
                        try {
                            PackageManager packageManager = mActivity.getPackageManager();
                            Intent intent = new Intent();
                            intent = packageManager.getLaunchIntentForPackage("com.iwaybook.jining");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.20:8080/download/waybook_jining.apk"));
                            startActivity(intent);
                        }
                    }//联通营业厅
                    else if ("4".equals(data.id)) {
                        // Same launch-or-download pattern as id 0, with its own package and link.
                        try {
                            PackageManager packageManager = mActivity.getPackageManager();
                            Intent intent = new Intent();
                            intent = packageManager.getLaunchIntentForPackage("com.sinovatech.unicom.ui");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m1.img.10010.com/e4/images/unicomClient_AndroidV5_2.apk"));
                            startActivity(intent);
                        }
                    }//民生警务通
                    else if ("5".equals(data.id)) {
                        // Same launch-or-download pattern as id 0, with its own package and link.
                        try {
                            PackageManager packageManager = mActivity.getPackageManager();
                            Intent intent = new Intent();
                            intent = packageManager.getLaunchIntentForPackage("com.jnzy.minshengjingwu");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example/msjw/download/msjw.apk"));
                            startActivity(intent);
                        }
                    } //出入境
                    else if ("6".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ImmigrationActivity.class, "start", "6");
                    } else if ("7".equals(data.id)) {
                        // Shows the overlay and loads a bundled drawable into it; ids 8 and 10 do
                        // the same with their own images.
                        relativeBarcode.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.displayImage(mActivity, R.drawable.zz_jnjj, imageBarcode);


                    } else if ("8".equals(data.id)) {
                        //济宁公安
                        relativeBarcode.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.displayImage(mActivity, R.drawable.zz_jnga, imageBarcode);
                    } else if ("10".equals(data.id)) {
                        relativeBarcode.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.displayImage(mActivity, R.drawable.zz_jnxf, imageBarcode);
                    } else if ("9".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ImmigrationActivity.class, "start", "9");
                    } else if ("11".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ImmigrationActivity.class, "start", "11");
                    }
                    else if ("12".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ImmigrationActivity.class, "start", "12");
                    }

                }
        });

        // A tap only hides the overlay, so the next tap on id 7, 8 or 10 shows it again with that
        // id's image.
        relativeBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeBarcode.setVisibility(View.GONE);
            }
        });

        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-play only once setDataToBanner has initialised the banner and it is not
        // already running; before lazyLoad the banner is null, and before data arrives isInit is
        // false.
        if (banner != null && banner.isInit() && !banner.isStart()) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Stops auto-play while the fragment is paused; onResume starts it again.
        if (banner != null && banner.isStart()) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }

    private void requestData() {
        try {
            // Reads the list from a file packaged in the app's assets, so the content is fixed
            // when the app is built.
            String content = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/recommend_app.txt"));
            RecommendAppReply reply = GsonUtil.stringToBean(content, RecommendAppReply.class);
            setDataToRecyclerView(reply.app_items);
            setDataToBanner(reply.banners);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setDataToRecyclerView(ArrayList<RecommendAppItem> list) {
        if (adapter == null) {
            adapter = new RecommendAppAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(list);
    }

    private void setDataToBanner(ArrayList<BannerItem> list) {
        // Copies just the image URLs out of the banner items, in order; an empty list gives an
        // empty array.
        String urls[] = new String[list.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = list.get(i).img_url;
        }
        // The first call configures the banner with style 1, indicator gravity 7, a delay of 4000,
        // an empty click handler, then the images, and starts auto-play. Later calls only swap the
        // images.
        if (!banner.isInit()) { //第一次初始化
            banner.setBannerStyle(1)
                  .setIndicatorGravity(7)
                  .setDelayTime(4000)
                  .setOnBannerClickListener(new ZBanner.OnBannerClickListener() {
                      @Override
                      public void OnBannerClick(View view, int position) {

                      }
                  })
                  .setImages(urls)
                  .startAutoPlay();
        } else {
            // Auto-play is stopped before the images are replaced and started again afterwards.
            banner.stopAutoPlay();
            banner.setImages(list);
            banner.startAutoPlay();
        }
    }
}
