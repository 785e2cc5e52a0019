/*
 * Main menu of the query section. It builds its items from a JSON file bundled in the app's
 * assets, not from the server, and maps each tapped item's id string to the screen it opens. The
 * login token is read once in onCreate. A login that happens while this screen stays open
 * therefore does not change where item 13 leads until the activity is created again.
 */
package com.app.jnga.amodule.query.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.against.activity.AgainstActivity;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.drive.activity.DriveIdActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.lose.activity.LoseDetailsActivity;
import com.app.jnga.amodule.map.activity.MapActivity;
import com.app.jnga.amodule.personal.activity.JeevesListActivity;
import com.app.jnga.amodule.population.activity.PopulationDetailedActivity;
import com.app.jnga.amodule.query.adapter.QueryAdapter;
import com.app.jnga.entity.QueryItem;
import com.app.jnga.http.entity.QueryReply;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 查询
 */
public class QueryActivity extends BaseSecondLevelActivity {
    private ZRecyclerView recyclerView;
    private QueryAdapter adapter;
    /**
     * An empty string here means no saved login. It is read from stored settings with "" as the
     * default.
     */
    private String token  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        setToolbarTitle("综合查询");
        token = SPUtil.getString("token", "token", "");
        // initRes must run before requestData, because setDataToRecyclerView attaches the adapter
        // to recyclerView and initRes is what looks it up.
        initRes();
        requestData();
    }

    public void initRes() {
        recyclerView = getView(R.id.zry_main);
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);

        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<QueryItem>() {
            @Override
            public void onItemClick(View covertView, int position, QueryItem data) {
                // Ids are compared as strings, and the checks are not in numeric order ("5" comes
                // before "4"). Id "3", any other unmatched id, and null all fall through to the
                // final branch.
                if ("0".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, RepeatNameActivity.class);
                } else if ("1".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, PopulationDetailedActivity.class);
                } else if ("2".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, LoseDetailsActivity.class);
                } else if ("5".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, DriveIdActivity.class);
                }else if ("4".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, AgainstActivity.class);
                }else if ("6".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, MapActivity.class);
                }else if ("7".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, WordActivity.class);
                }
                else if ("8".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, EntryWebActivity.class);
                }else if ("9".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, TrafficActivity.class);
                }else if ("10".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, QueryExchangeActivity.class);
                }else if ("11".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, ExchangeActivity.class);
                }
                else if ("12".equals(data.id)) {
                    ActivityUtil.startActivity(mActivity, PlaceActivity.class);
                }
                else if ("13".equals(data.id)) {
                    // Without a token, the login screen opens with a start extra of "13" instead
                    // of the list screen. Because the token is only read in onCreate, a later tap
                    // in this same instance still sees the old value.
                    if ("".equals(token)){
                        ActivityUtil.startActivity(mActivity, LoginActivity.class,"start","13");
                    }else{
                        ActivityUtil.startActivity(mActivity, JeevesListActivity.class);
                    }
                }
                else {
                    // Fallback for every id not matched above, which sends it to the
                    // law-enforcement query page.
                    ActivityUtil.startActivity(mActivity, HandlingActivity.class);
                }
            }
        });
    }

    private void requestData() {
        try {
            // Reads the bundled menu file. An IOException is only printed, and the list is left
            // without an adapter and with no items.
            String str = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/query_item.txt"));
            QueryReply reply = GsonUtil.stringToBean(str, QueryReply.class);
            setDataToRecyclerView(reply.datas);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void setDataToRecyclerView(ArrayList<QueryItem> datas) {
        // The adapter is created on the first call and reused after that. setDatas replaces its
        // items with the parsed list.
        if (null == adapter) {
            adapter = new QueryAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(datas);
    }

}
