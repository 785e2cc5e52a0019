/*
 * Shows a three-column grid of service entries and opens the screen each one leads to. onCreate
 * first sets up the list and its click routing. It then loads category data from a bundled asset
 * file, asks the server for extra business entries, and flattens both into one list of header and
 * entry rows. The grid is filled whether the server call succeeds or fails; after a failure it
 * holds only the asset entries. The token field, read from shared preferences at setup and on
 * every resume, decides whether gated entries open their screen or send the user to LoginActivity
 * first.
 */
package com.app.jnga.amodule.square.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.activity.ActGuideListActivity;
import com.app.jnga.amodule.against.activity.AgainstActivity;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessDetailedActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessWebActivity;
import com.app.jnga.amodule.businesshandle.activity.NetBusinessOfficeActivity;
import com.app.jnga.amodule.businesshandle.activity.TrafficBusinessActivity;
import com.app.jnga.amodule.complaint.activity.CommentActivity;
import com.app.jnga.amodule.complaint.activity.ComplaintActivity;
import com.app.jnga.amodule.complaint.activity.ConsultationActivity;
import com.app.jnga.amodule.complaint.activity.ReportActivity;
import com.app.jnga.amodule.consultation.activity.PoliceInfoActivity;
import com.app.jnga.amodule.drive.activity.DriveIdActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.lose.activity.LoseDetailsActivity;
import com.app.jnga.amodule.map.activity.MapActivity;
import com.app.jnga.amodule.personal.activity.JeevesListActivity;
import com.app.jnga.amodule.population.activity.PopulationDetailedActivity;
import com.app.jnga.amodule.query.activity.EntryWebActivity;
import com.app.jnga.amodule.query.activity.ExchangeActivity;
import com.app.jnga.amodule.query.activity.HandlingActivity;
import com.app.jnga.amodule.query.activity.PlaceActivity;
import com.app.jnga.amodule.query.activity.QueryExchangeActivity;
import com.app.jnga.amodule.query.activity.RepeatNameActivity;
import com.app.jnga.amodule.query.activity.TrafficActivity;
import com.app.jnga.amodule.query.activity.WordActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedsActivity;
import com.app.jnga.amodule.reservation.activity.ReservationWebActivity;
import com.app.jnga.amodule.square.adapter.AppSquareAdapter;
import com.app.jnga.entity.AppSquareItem;
import com.app.jnga.http.entity.AppSquareReply;
import com.app.jnga.http.entity.Business;
import com.app.jnga.utils.ZAllHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.GsonUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.SystemIntentUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

public class AppSquareActivity extends BaseSecondLevelActivity {
    /**
     * Must be assigned by initRes before any data arrives, because setDataToRecyclerView attaches
     * the adapter to it.
     */
    private ZRecyclerView recyclerView;
    /**
     * Created lazily on the first data delivery and null until then.
     */
    private AppSquareAdapter adapter;
    /**
     * Cached preference value; an empty value (the default when none is stored) sends gated
     * entries to LoginActivity instead of their target screen.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_main);
        setToolbarTitle("应用广场");

        // Order matters: initRes assigns recyclerView, which the server callback started by
        // requestData uses to show the list.
        initRes();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the token each time the screen comes back to the foreground, so after returning
        // from LoginActivity the next tap on a gated entry goes straight through.
        token = SPUtil.getString("token", "token", "");
    }

    public void initRes() {
        recyclerView = getView(R.id.zry_square_main);
        // Refresh and load-more are both off because the list is built once per launch, from the
        // asset file plus one server reply.
        recyclerView.setIsRefreshEnabled(false);
        recyclerView.setIsLoadMoreEnabled(false);
        recyclerView.setGridLayout(false, 3);
        token = SPUtil.getString("token", "token", "");

        // Only rows of type 2 react to clicks; the type 1 category headers built by processData
        // are ignored. Checks run in order: first by exact display name, then by id, then by
        // jump_address. A name match therefore wins even when the item's id also appears further
        // down.
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppSquareItem>() {
            @Override
            public void onItemClick(View covertView, int position, AppSquareItem data) {
                if (data.type == 2) {
                    // Each of the nine reservation names below needs a non-empty token; without
                    // one, LoginActivity opens with start extra "9".
                    if ("违法处理预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            // Passes id and name so the detail screen knows which reservation type
                            // was chosen.
                            Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("车驾管预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("户政预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            // Unlike the other detail reservations, this one opens
                            // ReservationDetailedActivity rather than
                            // ReservationDetailedsActivity.
                            Intent intent = new Intent(mActivity, ReservationDetailedActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("出入境预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            // Opens the web reservation screen with start extra "0"; the entry
                            // matched by "禁毒预约" below opens the same screen with "jdyy".
                            ActivityUtil.startActivity(mActivity, ReservationWebActivity.class, "start",
                                    "0");
                        }
                    } else if ("治安审批预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("律师会见预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("提讯会见预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("禁毒预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            ActivityUtil.startActivity(mActivity, ReservationWebActivity.class, "start",
                                    "jdyy");
                        }
                    } else if ("消防预约".equals(data.name)) {
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "9");
                        } else {
                            Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("name", data.name);
                            startActivity(intent);
                        }
                    } else if ("警务资讯".equals(data.name)) {
                        // This entry needs no token.
                        ActivityUtil.startActivity(mActivity, PoliceInfoActivity.class);
                    }  else if ("8".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, NetBusinessOfficeActivity.class);
                    } else if ("10".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, AgainstActivity.class);
                    } else if ("11".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, DriveIdActivity.class);
                    } else if ("12".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, RepeatNameActivity.class);
                    } else if ("13".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, PopulationDetailedActivity.class);
                    } else if ("14".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, LoseDetailsActivity.class);
                    } else if ("15".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, HandlingActivity.class);
                    } else if ("16".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, EntryWebActivity.class);
                    } else if ("17".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, PlaceActivity.class);
                    } else if ("18".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, MapActivity.class);
                    } else if ("19".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, WordActivity.class);
                    } else if ("20".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, TrafficActivity.class);
                    } else if ("21".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, QueryExchangeActivity.class);
                    } else if ("22".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ExchangeActivity.class);
                    } else if ("23".equals(data.id)) {
                        // Among the id-matched entries, only id 23 checks the token, and it passes
                        // start extra "13" to LoginActivity instead of "9".
                        if ("".equals(token)) {
                            ActivityUtil.startActivity(mActivity, LoginActivity.class, "start",
                                    "13");
                        } else {
                            ActivityUtil.startActivity(mActivity, JeevesListActivity.class);
                        }
                    } else if ("24".equals(data.id)) {
                        // Several ids share ComplaintActivity and differ only in the type extra:
                        // 24→"3", 25→"4", 26→"1", 27→"5", 28→"2", and 31→"7" further down.
                        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "3");
                    } else if ("25".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "4");
                    } else if ("26".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "1");
                    } else if ("27".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "5");
                    } else if ("28".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "2");
                    } else if ("29".equals(data.id)) {
                        ActivityUtil.startActivity(mActivity, CommentActivity.class);
                    } else if ("30".equals(data.id)) {
                        // Starts a call to the fixed number through SystemIntentUtil instead of
                        // opening a screen.
                        SystemIntentUtil.call(mActivity, "9600110");
                    } else if("31".equals(data.id)){
                        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "7");
                    } else if("32".equals(data.id)){
                        ActivityUtil.startActivity(mActivity, ConsultationActivity.class);
                    }else if("33".equals(data.id)){
                        ActivityUtil.startActivity(mActivity, ReportActivity.class);
                    }else if("34".equals(data.id)){
                        ActivityUtil.startActivity(mActivity, TrafficBusinessActivity.class);
                    }else if("35".equals(data.id)){
                        ActivityUtil.startActivity(mActivity, BusinessWebActivity.class, "start", "3");
                    }else if("36".equals(data.id)){
                        ActivityUtil.startActivity(mActivity, BusinessDetailedActivity.class);

                    }else if("com.app.jnga.amodule.actguide.activity.ActGuideListActivity".equals(data.jump_address)){
                        Intent intent = new Intent(mActivity, ActGuideListActivity.class);
                        intent.putExtra("id", data.id);
                        intent.putExtra("name", data.name);
                        startActivity(intent);
                    } else{
                        Intent intent = new Intent(mActivity, ActGuideListActivity.class);
                        intent.putExtra("id", data.id);
                        intent.putExtra("name", data.name);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reads the category list synchronously from the bundled asset file and hands it to setData.
     * On an IOException the stack trace is printed, and neither the server request nor the list
     * display happens.
     */
    private void requestData() {
        try {
            String str = FileUtil.readFileStr(mActivity.getAssets().open("demo_data/app_square.txt"));
            AppSquareReply reply = GsonUtil.stringToBean(str, AppSquareReply.class);
            setData(reply.datas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setData(ArrayList<AppSquareReply.Data> listReply) {
        // Requests business entries with a fixed identifier, and the ZResponse shows the given
        // loading text while waiting. Both callbacks build the list from the captured asset data,
        // so the grid appears even when the request fails.
        ZAllHttp.setBusiness("38ed36f8307443fa9765e35f6db0c032", new ZResponse<Business>(Business.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, Business resObj) {
                setDataToRecyclerView(processData(listReply, resObj));
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // super.onError runs first for its default handling. The grid then shows asset
                // entries only, because processData skips server entries when resObj is null.
                setDataToRecyclerView(processData(listReply, null));
            }
        });
    }

    /**
     * Flattens everything into one list. Each category adds a type 1 header row followed by its
     * items as type 2 rows, and each server business entry is then appended as a type 2 row.
     * Example: categories with 3 and 2 items plus 4 server entries give 1+3+1+2+4 = 11 rows, with
     * headers at positions 0 and 4 and server entries at 7 to 10.
     */
    private ArrayList<AppSquareItem> processData(ArrayList<AppSquareReply.Data> listReply, Business resObj) {
        AppSquareItem recyclerData;
        ArrayList<AppSquareItem> list = new ArrayList<>();
        for (AppSquareReply.Data data : listReply) {
            recyclerData = new AppSquareItem();
            recyclerData.name = data.type_name;
            recyclerData.id = data.type_id;
            recyclerData.type = 1;
            // Asset rows get an empty jump_address, so only server rows match the
            // ActGuideListActivity check in the click handler.
            recyclerData.jump_address = "";
            list.add(recyclerData);

            for (AppSquareReply.Item item : data.items) {
                recyclerData = new AppSquareItem();
                recyclerData.name = item.name;
                recyclerData.id = item.id;
                recyclerData.img_url = item.img_url;
                recyclerData.type = 2;
                recyclerData.jump_address = "";
                list.add(recyclerData);
            }
        }

        // The null check in the loop condition skips this loop entirely when the request failed
        // and resObj is null.
        for(int i = 0; resObj != null && i < resObj.data.size(); i++){
            recyclerData = new AppSquareItem();
            recyclerData.name = resObj.data.get(i).name;
            recyclerData.id = resObj.data.get(i).id;
            recyclerData.img_url = resObj.data.get(i).imgUrl;
            recyclerData.type = 2;
            // Marks the row as server-supplied so the click handler routes it by jump_address.
            recyclerData.jump_address = "com.app.jnga.amodule.actguide.activity.ActGuideListActivity";
            list.add(recyclerData);
        }
        return list;
    }

    private void setDataToRecyclerView(ArrayList<AppSquareItem> list) {
        // The adapter is created and attached only once; later calls just replace its data through
        // setDatas.
        if (adapter == null) {
            adapter = new AppSquareAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setDatas(list);
    }

    /**
     * Builds the same id and name extras as the inline reservation branches and opens
     * ReservationDetailedActivity.
     */
    private void startReservationDetailed(String id, String name) {
        Intent intent = new Intent(mActivity,ReservationDetailedActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);

    }

}
