/*
 * Shows one appointment record passed in by the list screen and lets the user cancel it. onCreate
 * takes the record from saved state or the starting intent, and closes the screen if neither has
 * it. findView then fills the labels, picks the status text and cancel button visibility, and
 * masks the ID card number. onSaveInstanceState writes the record back under the same key so it
 * survives recreation.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.Appointment;
import com.app.jnga.http.entity.HttpCommonReply;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;

import java.util.HashMap;

public class AppointmentDetailsActivity extends BaseSecondLevelActivity {

    private TextView txtControl;
    private TextView txtOffice;
    private TextView txtPolice;
    private TextView txtTime;
    private TextView txtStart;
    private TextView txtName;
    private TextView txtPhone;
    private TextView txtId;
    private Button btnCancel;
    private Appointment.List data;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_details);
        // Saved state is checked first so a recreated screen keeps its record; the intent extra
        // under the same key is the fallback.
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable("data");
        }
        if (data == null) {
            data = getIntent().getParcelableExtra("data");
        }
        if (data == null) {
            ToastUtil.toastShort("数据传递错误!");
            mActivity.finish();
            // Returning here keeps findView from reading fields of a null record.
            return;
        }
        setToolbarTitle("预约详情");
        findView();
    }

    public void findView() {
        txtControl = getView(R.id.txt_control);
        txtOffice = getView(R.id.txt_office);
        txtPolice = getView(R.id.txt_police);
        txtTime = getView(R.id.txt_time);
        txtStart = getView(R.id.txt_start);
        btnCancel = getView(R.id.btn_cancel);
        txtName = getView(R.id.custom_name_tv);
        txtPhone = getView(R.id.tel_tv);
        txtId = getView(R.id.user_id_tv);
        txtControl.setText("业务类型:" + data.businessType);
        txtOffice.setText("预约分局:" +data.compName);
        txtPolice.setText("预约派出所:" + data.depart.name);
        txtTime.setText("预约时间:" + data.createDate);
        txtName.setText("申请人："+data.user.name);
        txtPhone.setText("联系电话："+data.user.phone);
        txtId.setText("身份证号："+getCustomsId(data.user.usercard));

        // Status codes 1 and 2 allow cancelling, while 3 and 4 hide the button. Any other value
        // leaves the status text and button as the layout sets them.
        if ("1".equals(data.status)) {
            txtStart.setText("办理状态:正在预约");
            btnCancel.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.status)) {
            txtStart.setText("办理状态:处理中");
            btnCancel.setVisibility(View.VISIBLE);
        } else if ("3".equals(data.status)) {
            txtStart.setText("办理状态:处理完成");
            btnCancel.setVisibility(View.GONE);
        } else if ("4".equals(data.status)) {
            txtStart.setText("办理状态:取消预约");
            btnCancel.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cancelAppointment();
            }
        });
    }
    /**
     *获取第6到14位以*号隐藏的证件号码
     */
    private String getCustomsId(String ID) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < ID.length(); i++) {
            char c = ID.charAt(i);

            if (i < 5 || i > 13) {
                sb.append(c);
            } else {
                sb.append('*');
            }
        }
        return sb.toString();
    }


    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", data);
    }

    //取消预约
    private void cancelAppointment() {
        HashMap<String, String> map = new HashMap<>();
        // The server identifies the appointment by the record's id alone.
        map.put("id", data.id);
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/onlinebooking/bookingmanage/onlineBookingRecord/cancelBooking", map, new ZResponse<HttpCommonReply>(HttpCommonReply.class, mActivity, "正在取消...") {
            // On success the screen closes; the reply body is not inspected.
            @Override public void onSuccess(okhttp3.Response response, HttpCommonReply resObj) {
                ToastUtil.toastShort("取消预约成功");
                mActivity.finish();
            }
        });
    }
}
