/*
 * Builds the home screen: a recycler grid whose header holds a banner, a search box, four shortcut
 * images and a one-line notice, followed by grouped service entries. createView wires all views
 * and listeners, then loads the latest notice over HTTP and the banner and grid entries from a
 * bundled JSON asset. Grid entries are flattened into title and cell rows. A tapped cell is routed
 * to a screen by its id, name or jump_address, with a login check first for entries flagged
 * start_login. The banner's auto-play follows the fragment's resume and pause.
 */
package com.app.jnga.amodule.main.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.activity.ActGuideListActivity;
import com.app.jnga.amodule.against.activity.AgainstActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessWebActivity;
import com.app.jnga.amodule.businesshandle.activity.NetBusinessOfficeActivity;
import com.app.jnga.amodule.complaint.activity.ComplaintActivity;
import com.app.jnga.amodule.complaint.activity.ReportActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.NoticeDetailedActivity;
import com.app.jnga.amodule.main.activity.SearchActivity;
import com.app.jnga.amodule.main.adapter.MainItemAdapter;
import com.app.jnga.amodule.main.bean.MainListItem;
import com.app.jnga.amodule.main.bean.MainPage;
import com.app.jnga.amodule.move.activity.MoveCarActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedsActivity;
import com.app.jnga.amodule.reservation.activity.ReservationWebActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;
import com.app.jnga.http.entity.MainNotice;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.SystemIntentUtil;
import com.zcolin.gui.ZBanner;
import com.zcolin.gui.ZEditTextWithClear;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 首页
 */
public class MainFragment extends BaseFrameFrag {

    /**
     * Created lazily on the first setDataToRecyclerView call and reused afterwards.
     */
    private MainItemAdapter  adapter;
    private ZRecyclerView  recyclerView;
    private ZBanner        banner;
    private ZEditTextWithClear zetView;
    private Button btnSearch;
    private ImageView imageMove;
    private ImageView imageIllegal;
    private ImageView imagePrize;
    private ImageView imageConsultation;

    private TextView txtNotice;
    private LinearLayout linearNotice;
    /**
     * Id of the notice shown in txtNotice. It stays null until the notice request succeeds, and
     * the notice bar click is ignored while it is empty.
     */
    private String id;
    private String token;



    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void createView() {
        Button btnMainRight = getView(R.id.btn_main_right);
        btnMainRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到应用广场
                ActivityUtil.startActivity(mActivity, AppSquareActivity.class);

            }
        });

        recyclerView = getView(R.id.recycler_grid);
        // Inflated with a null parent, so no parent supplies the header root's layout params. Its
        // child views are looked up on headerView, not on the fragment root.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_main_header, null);

        banner = headerView.findViewById(R.id.zban_head);
        zetView = headerView.findViewById(R.id.zet_view);
        btnSearch = headerView.findViewById(R.id.btn_search);
        imageMove = headerView.findViewById(R.id.image_move);
        imageIllegal = headerView.findViewById(R.id.image_illegal);
        imagePrize = headerView.findViewById(R.id.image_prize);
        imageConsultation = headerView.findViewById(R.id.image_consultation);

        txtNotice = headerView.findViewById(R.id.txt_notice);
        linearNotice = headerView.findViewById(R.id.linear_notice);

        // The header goes in as the recycler's header view before the grid layout is set. Refresh
        // and load-more are both switched off, so the list only changes through
        // setDataToRecyclerView.
        recyclerView.setHeaderView(headerView);
        recyclerView.setGridLayout(true, 3);
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);

        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MainListItem>() {
            @Override
            public void onItemClick(View covertView, int position, MainListItem data) {
                // Title rows (TYPE_1) are not clickable entries and are ignored.
                if (data.type != MainItemAdapter.TYPE_2) {
                    return;
                }
                // An empty stored token counts as logged out. Only entries flagged start_login are
                // then sent to the login screen; the others open without a login.
                if ("".equals(SPUtil.getString("token", "token", ""))
                        && data.start_login) {
                    //未登录时跳转至登录界面
                    ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "15");
                    return;
                }
                // Routing is checked top to bottom and the first match wins: an entry with id hzyy
                // opens ReservationDetailedActivity even if its jump_address names another screen.
                if ("hzyy".equals(data.id)) {
                    Intent intent = new Intent(mActivity, ReservationDetailedActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("name", data.name);
                    startActivity(intent);
                } else if ("出入境预约".equals(data.name)) {
                    ActivityUtil.startActivity(mActivity, ReservationWebActivity.class, "start", "0");

                } else if ("治安审批预约".equals(data.name) || "jgyy".equals(data.id) || "cgyy".equals(data.id)) {
                    Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("name", data.name);
                    startActivity(intent);
                } else if ("ywhz".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, BusinessWebActivity.class, "start", "3");
                } else if ("hzwj".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, NetBusinessOfficeActivity.class);

                } else if ("jwrx".equals(data.id)) {
                    // Places a call to a fixed number through SystemIntentUtil.
                    SystemIntentUtil.call(mActivity, "9600110");

                } else if ("wyzx".equals(data.id)) {
                    // The three ComplaintActivity entries differ only in the type extra passed.
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "4");

                } else if ("jzxx".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "7");

                } else if ("wyjy".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "2");

                } else if ("com.app.jnga.amodule.actguide.activity.ActGuideListActivity".equals(data.jump_address)) {
                    Intent intent = new Intent(mActivity, ActGuideListActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("name", data.name);
                    startActivity(intent);
                } else {
                    try {
                        // jump_address must be a fully qualified class name. If no such class
                        // exists, the exception is only logged and nothing opens.
                        Class clazz = Class.forName(data.jump_address);
                        Intent intent = new Intent(mActivity, clazz);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查询
                ActivityUtil.startActivity(mActivity, SearchActivity.class, "name", zetView.getText().toString());
            }
        });

        imageMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到异常挪车
                if (TextUtils.isEmpty(SPUtil.getString("token", "token", ""))) {
                    ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "14");

                } else {
                    ActivityUtil.startActivity(mActivity, MoveCarActivity.class);
                }



            }
        });

        imageIllegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PackageManager pm = mActivity.getPackageManager();
                    Intent intent = new Intent();
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // Starting that throws, and the catch falls back to viewing a download link in
                    // a browser.
                    intent = pm.getLaunchIntentForPackage("com.tmri.app.main");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    //无法启动时打开安装包下载地址
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tmrimps.ctdns.net/app12123/client/tmri_10400_release_1488538324725.apk"));
                    startActivity(intent2);
                }





            }
        });

        linearNotice.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                    // Does nothing until setTitleNotice has stored a notice id.
                    if(!TextUtils.isEmpty(id)){
                        ActivityUtil.startActivity(mActivity, NoticeDetailedActivity.class, "id", id);
                    }

            }
        });

        imagePrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, ReportActivity.class);
            }
        });

        imageConsultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, AgainstActivity.class);
            }
        });



        setTitleNotice();
        requestData();
    }

    /**
     * Restarts auto-play only for a banner that setDataToBanner has already set up and that is not
     * running, so a resume never starts it twice or before images exist.
     */
    public void onResume() {
        super.onResume();
        if (banner != null && banner.isInit() && !banner.isStart()) {
            banner.startAutoPlay();
        }
    }

    /**
     * Stops auto-play before calling super, so the banner is idle while the fragment is paused.
     */
    public void onPause() {
        if (banner != null && banner.isStart()) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }

    private void setTitleNotice() {
        // Asks for page 1 with a page size of 1, so at most one notice is shown: the first one the
        // server returns.
        HashMap<String,String> map = new HashMap<>();
        map.put("pageNo","1");
        map.put("pageSize","1");
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/notice/appNotice/noticeList", map, new ZResponse<MainNotice>(MainNotice.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, MainNotice resObj) {
                // A missing or empty list leaves the notice text and id unchanged, so the bar
                // keeps its layout text and stays unclickable.
                if (resObj.data == null || resObj.data.list == null || resObj.data.list.isEmpty()) {
                    return;
                }
                txtNotice.setText(resObj.data.list.get(0).content);
                id = resObj.data.list.get(0).id;


            }
        });
    }


    private void requestData() {
        // Home data comes from the bundled demo_data/main_item.txt asset, parsed as a MainPage
        // synchronously on the calling thread.
        try {
            String str = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/main_item.txt"));
            MainPage reply = GsonUtil.stringToBean(str, MainPage.class);

            // Banner images and grid rows are both filled from the same parse. An IOException
            // while reading the asset leaves both empty and is only logged.
            setDataToBanner(reply.banners);
            setDataToRecyclerView(processData(reply.operate_items));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens groups into one list for MainItemAdapter. Each group adds a TYPE_1 title row
     * carrying type_name and type_id, then one TYPE_2 row per item with its name, id, image, login
     * flag and jump address. For example, two groups with 3 and 2 items give 7 rows: title, 3
     * cells, title, 2 cells. A group with no items still yields its title row.
     */
    private ArrayList<MainListItem> processData(ArrayList<MainPage.MainPageItem> listReply) {
        ArrayList<MainListItem> list = new ArrayList<>();
        for (MainPage.MainPageItem data : listReply) {
            MainListItem recyclerData = new MainListItem();
            recyclerData.name = data.type_name;
            recyclerData.id = data.type_id;
            recyclerData.type = MainItemAdapter.TYPE_1;
            list.add(recyclerData);

            for (MainPage.MainPageItems item : data.items) {
                MainListItem recyclerData1 = new MainListItem();
                recyclerData1.name = item.name;
                recyclerData1.id = item.id;
                recyclerData1.img_url = item.img_url;
                recyclerData1.start_login = item.start_login;
                recyclerData1.jump_address = item.jump_address;
                recyclerData1.type = MainItemAdapter.TYPE_2;
                list.add(recyclerData1);
            }
        }

        return list;
    }


    /**
     * The adapter is attached once; later calls only replace its data through setDatas.
     */
    private void setDataToRecyclerView(ArrayList<MainListItem> list) {
        if (adapter == null) {
            adapter = new MainItemAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(list);
    }

    private void setDataToBanner(final ArrayList<MainPage.BannerItem> list) {
        // Copies each banner's img_url into a String array in the same order.
        String[] items = new String[list.size()];

        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).img_url;
        }

        // The first call configures style, indicator position and a 4000 ms delay between slides,
        // sets the images and starts playing. Later calls stop play, swap the images and restart.
        if (!banner.isInit()) {
            banner.setBannerStyle(1)
                    .setIndicatorGravity(7)
                    .setDelayTime(4000)
                    .setOnBannerClickListener(new ZBanner.OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(View view, int position) {

                        }
                    })
                    .setImages(items)
                    .startAutoPlay();
        } else {
            banner.stopAutoPlay();
            banner.setImages(list);
            banner.startAutoPlay();
        }
    }
}
