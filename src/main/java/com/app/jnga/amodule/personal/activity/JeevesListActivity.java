/*
 * Fetches the records tied to the phone number kept in preferences and shows them in a list that
 * does not page. onCreate calls findView, which sets up the recycler with refresh and load-more
 * turned off and then sends a single request. The success callback creates the adapter on first
 * use and hands it the response list.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.personal.adapter.JeevesAdapter;
import com.app.jnga.http.entity.Jeeves;
import com.app.jnga.http.entity.MyAppointment;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

public class JeevesListActivity extends BaseSecondLevelActivity {
    private ZRecyclerView zryView;
    private JeevesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeeves);
        setToolbarTitle("高速路占道查询");
        findView();
    }

    public void findView() {
        zryView = getView(R.id.zry_view);
        zryView.setIsRefreshEnabled(false);
        zryView.setIsLoadMoreEnabled(false);
        zryView.setLinearLayout(true);
        zryView.addDefaultItemDecoration();

        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MyAppointment.Data>() {
            @Override
            public void onItemClick(View covertView, int position, MyAppointment.Data data) {
            }
        });
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // The phone number is read from preferences with an empty-string fallback, so the
        // parameter is sent even when nothing is stored.
        map.put("phone", SPUtil.getString("phone", "phone", ""));
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/audit/presence/getListByPhone", map,
                new ZResponse<Jeeves>(Jeeves.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, Jeeves resObj) {
                        // Runs only on success, and the toast after it appears on every successful
                        // load.
                        setDataToRecyclerView(resObj);
                        ToastUtil.toastShort("请下载微软官方office软件来查看文档文件");
                    }
                });
    }

    public void setDataToRecyclerView(Jeeves data) {
        // The adapter is created on the first response and reused afterwards, so later calls only
        // pass in a new data set.
        if (adapter == null) {
            adapter = new JeevesAdapter();
            zryView.setAdapter(adapter);
        }
        adapter.setDatas(data.data);
    }
}
