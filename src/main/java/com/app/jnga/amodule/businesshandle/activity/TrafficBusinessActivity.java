/*
 * Shows a two-column grid of traffic-service entries loaded from a bundled asset file and routes
 * taps on them. requestData reads and parses the asset, processData flattens its groups into one
 * list where each group header (type 1) is followed by its entries (type 2), and
 * setDataToRecyclerView hands the list to a single adapter. The click listener ignores headers and
 * picks a target by the entry's exact name: two names open screens of this app, and any other
 * launches a separate installed app or falls back to opening a download link.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.businesshandle.adapter.BusinessMainAdapter;
import com.app.jnga.amodule.businesshandle.bean.AppBusinessItem;
import com.app.jnga.amodule.businesshandle.bean.AppBusinessReply;
import com.app.jnga.amodule.move.activity.MoveCarActivity;
import com.app.jnga.http.entity.BusinessWeb;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class TrafficBusinessActivity extends BaseSecondLevelActivity {

    private ZRecyclerView      zryBusinessMain;
    private BusinessMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_main);
        setToolbarTitle("交管办理");
        // initRes must run first, because it assigns zryBusinessMain, which setDataToRecyclerView
        // uses when requestData finishes.
        initRes();
        requestData();
    }

    private void initRes() {
        zryBusinessMain = getView(R.id.zry_business_main);

        // The list is fixed local data, so pull-to-refresh and paging are both turned off.
        zryBusinessMain.setIsRefreshEnabled(false);
        zryBusinessMain.setIsLoadMoreEnabled(false);
        zryBusinessMain.setGridLayout(false, 2);

        zryBusinessMain.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppBusinessItem>() {
            @Override
            public void onItemClick(View covertView, int position, AppBusinessItem data) {
                // Type 1 entries are group headers, so taps on them do nothing.
                if (data.type != 2) {
                    return;
                }
                if ("高速公路占道施工审批申报".equals(data.name)) {
                    ActivityUtil.startActivity(mActivity, HighSpeedActivity.class);
                }else if(data.name.equals("移车服务")){
                    ActivityUtil.startActivity(mActivity, MoveCarActivity.class);
                } else {
                    // Tries to start another app by its package name; if that throws, the catch
                    // instead opens an ACTION_VIEW intent for a web address.
                    try {
                        PackageManager packageManager = mActivity.getPackageManager();
                        Intent        intent         = new Intent();
                        intent = packageManager.getLaunchIntentForPackage("com.tmri.app.main");
                        startActivity(intent);
                    }catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tmrimps.ctdns.net/app12123/client/tmri_10400_release_1488538324725.apk"));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Sends the values saved under name, code_id and phone (empty strings when not saved) together
     * with the function id, then opens BusinesserWebActivity passing the reply's data as "id".
     */
    private void setBusiness(String id) {
        HashMap<String, String> formMap = new HashMap<>();
        formMap.put("sfzmmc", SPUtil.getString("name", "name", ""));
        formMap.put("sfzmhm", SPUtil.getString("code_id", "code_id", ""));
        formMap.put("sjhm",   SPUtil.getString("phone", "phone", ""));
        formMap.put("gnid", id);
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/jnga/pps/userVertify/vertifyUser", formMap, new ZResponse<BusinessWeb>(BusinessWeb.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, BusinessWeb resObj) {
                ActivityUtil.startActivity(mActivity, BusinesserWebActivity.class, "id", resObj.data);
            }
        });
    }

    private void requestData() {
        try {
            // Only IOException is caught, so an unreadable asset leaves the grid without data.
            String                        str       = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/traffic_control.txt"));
            AppBusinessReply reply = GsonUtil.stringToBean(str, AppBusinessReply.class);
            setDataToRecyclerView(processData(reply.datas));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: groups with 3 and 2 items give 7 entries in asset order (header, 3 items, header, 2
     * items); headers carry only name and id, while items also carry img_url.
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
        // The adapter is created and attached only on the first call; later calls just replace its
        // data.
        if (adapter == null) {
            adapter = new BusinessMainAdapter();
            zryBusinessMain.setAdapter(adapter);
        }
        adapter.setDatas(list);
    }
}
