/*
 * Lists the current user's appointments and opens the details screen for a tapped one. findView
 * sets up a plain list with refresh and load-more off, registers the click handler and requests
 * the data once. The request parameters are the user code, device id and token from preferences,
 * and they go through Encryption.builderFormData with the "appoint/list" path before posting. On
 * success the response list fills an adapter created on first use. A tap passes the item's id
 * under the "id" key, which MyAppointmentDetailsActivity reads to fetch its record.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.personal.adapter.MyAppointmentAdapter;
import com.app.jnga.http.entity.MyAppointment;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 我的预约列表
 */
public class MyAppointmentActivity extends BaseSecondLevelActivity {
    private ZRecyclerView zryView;
    private MyAppointmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appointment);
        setToolbarTitle("我的预约");
        findView();
    }

    public void findView() {
        zryView = getView(R.id.zry_view);
        zryView.setIsRefreshEnabled(false);
        zryView.setIsLoadMoreEnabled(false);
        zryView.setLinearLayout(true);
        zryView.addDefaultItemDecoration();

        // The click listener is registered before any adapter exists. Items appear only after the
        // response arrives.
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MyAppointment.Data>() {
            @Override
            public void onItemClick(View covertView, int position, MyAppointment.Data data) {
                ActivityUtil.startActivity(mActivity, MyAppointmentDetailsActivity.class,
                        "id", data.id);
            }
        });
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // Each preference is read with an empty-string fallback, so a user with no stored code or
        // token still sends both keys.
        map.put("fcard", SPUtil.getString("code_id", "code_id", ""));
        map.put("uuid", ZUtil.getDeviceId(mActivity));
        map.put("token", SPUtil.getString("token", "token", ""));
        // Converts the Object-valued map into the String map that is actually posted. The path
        // argument matches the endpoint path used below.
        HashMap<String, String> maps = new Encryption().builderFormData(map, "appoint/list");
        ZHttp.post("http://203.0.113.20/api/appoint/list", maps,
                new ZResponse<MyAppointment>(MyAppointment.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, MyAppointment resObj) {
                        setDataToRecyclerView(resObj);
                    }
                });
    }

    public void setDataToRecyclerView(MyAppointment data) {
        // The adapter is created on the first successful response, and zryView has no adapter
        // until then.
        if (adapter == null) {
            adapter = new MyAppointmentAdapter();
            zryView.setAdapter(adapter);
        }
        adapter.setDatas(data.data);
    }
}
