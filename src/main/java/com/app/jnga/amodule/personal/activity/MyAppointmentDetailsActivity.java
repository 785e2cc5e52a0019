/*
 * Shows one appointment fetched by id. The id arrives as the "id" string extra that
 * MyAppointmentActivity sets when an item is tapped. findView reads it first, binds the seven text
 * views and then calls requestData, so both the id and the views are ready before the request goes
 * out. The request sends the user code, id, device id and token, converted by
 * Encryption.builderFormData with the "appoint/detail" path. The success callback writes each
 * field of resObj.data into its view behind a fixed label.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.MyAppointmentDetails;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 我的预约详情
 */
public class MyAppointmentDetailsActivity extends BaseSecondLevelActivity {
    private String   id;
    private TextView txtPolice;
    private TextView txtControl;
    private TextView txtTimes;
    private TextView txtTime;
    private TextView txtStart;
    private TextView txtDate;
    private TextView txtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appointment_details);
        setToolbarTitle("我的预约详情");
        findView();
    }

    public void findView() {
        // Must be read before requestData, which puts it into the request map. A missing extra
        // yields null.
        id = getIntent().getStringExtra("id");
        txtPolice = getView(R.id.txt_police);
        txtControl = getView(R.id.txt_control);
        txtTimes = getView(R.id.txt_times);
        txtTime = getView(R.id.txt_time);
        txtStart = getView(R.id.txt_start);
        txtDate = getView(R.id.txt_date);
        txtContent = getView(R.id.txt_content);
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fcard", SPUtil.getString("code_id", "code_id", ""));
        map.put("id", id);
        map.put("uuid", ZUtil.getDeviceId(mActivity));
        map.put("token", SPUtil.getString("token", "token", ""));
        // The path passed here matches the endpoint path in the URL below, the same pattern the
        // list screen uses with "appoint/list".
        HashMap<String, String> maps = new Encryption().builderFormData(map, "appoint/detail");
        ZHttp.post("http://203.0.113.20/api/appoint/detail", maps,
                new ZResponse<MyAppointmentDetails>(MyAppointmentDetails.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, MyAppointmentDetails resObj) {
                        // Each view gets a fixed label followed by the raw field value. String
                        // concatenation turns a null field into the text "null".
                        txtPolice.setText("预约派出所: " + resObj.data.fstation);
                        txtControl.setText("预约业务: " + resObj.data.fbusioness);
                        txtTimes.setText("预约日期: " + resObj.data.fdate);
                        txtTime.setText("预约时间段: " + resObj.data.fperiod);
                        txtStart.setText("办理情况: " + resObj.data.fstate);
                        txtDate.setText("回复时间: " + resObj.data.ftimeR);
                        txtContent.setText("回复内容: " + resObj.data.fdetail);
                    }
                });

    }

}
