/*
 * Collects a highway lane-occupation construction application from a form and posts it to the
 * server. findView binds the fields once onCreate has set the layout, wires a date picker onto the
 * date text, and wires the submit button to a nested check of each field. Only when every field is
 * non-empty does setHighSpeed run, sending the values as a form map; on success the activity shows
 * a toast and closes itself. dateAndTime is shared between the picker's starting position and its
 * result, so each pick becomes the next default.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.HighSpeed;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Response;

/**
 *
 * 高速申请

 */
public class HighSpeedActivity extends BaseSecondLevelActivity {

    private ZKeyEdit              zkeName;         	// 单位
    private ZKeyEdit              zkePersonal;       // 负责人
    private ZKeyEdit              zkePhone;        	// 手机号
    private EditText              editContent;       // 内容
    private ZKeyEdit              zkeReason;         // 理由
    private ZKeyEdit              zkeAddress;        // 施工路段
    private TextView              txtDate;         	// 施工时间
    private Button btnSubmit;

    /**
     * Holds the last picked date; it starts as today and is updated by the picker callback, so
     * reopening the dialog starts on the previous choice.
     */
    private Calendar  dateAndTime = Calendar.getInstance(Locale.CHINA);
    /**
     * Turns the picked day into a zero-padded year-month-day string, which is the same text later
     * sent as the construction time.
     */
    private DateFormat fmtDate    = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_speed);
        setToolbarTitle("高速公路占道施工审批申报");
        findView();
    }

    /**
     * Must run after setContentView, since every getView lookup resolves ids in the inflated
     * layout.
     */
    public void findView() {
        zkeName = getView(R.id.zke_name);
        zkePersonal = getView(R.id.zke_personal);
        zkePhone = getView(R.id.zke_phone);
        editContent = getView(R.id.edit_content);
        zkeReason = getView(R.id.zke_reason);
        zkeAddress = getView(R.id.zke_address);
        txtDate = getView(R.id.txt_date);
        btnSubmit = getView(R.id.btn_submit);
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示日期
                DatePickerDialog dateDlg = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from 0 like Calendar.MONTH, so monthOfYear goes
                        // in unchanged; month 0 prints as "01" through the MM pattern.
                        dateAndTime.set(Calendar.YEAR, year);
                        dateAndTime.set(Calendar.MONTH, monthOfYear);
                        dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        txtDate.setText(fmtDate.format(dateAndTime.getTime()));
                    }
                }, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                dateDlg.show();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in form order and only the first empty one is reported; only
                // the exact empty string counts as empty, so text made of spaces passes.
                if (!"".equals(zkeName.getValueName())) {
                    if (!"".equals(zkePersonal.getValueName())) {
                        if (!"".equals(zkePhone.getValueName())) {
                            if (!"".equals(editContent.getText().toString())) {
                                if (!"".equals(zkeReason.getValueName())) {
                                    if (!"".equals(zkeAddress.getValueName())) {
                                        if (!"".equals(txtDate.getText().toString())) {
                                            // Reached only when all seven values are non-empty.
                                            setHighSpeed();
                                        } else {
                                            ToastUtil.toastShort("施工时间");
                                        }
                                    } else {
                                        ToastUtil.toastShort("施工路段");
                                    }
                                } else {
                                    ToastUtil.toastShort("申请理由");
                                }
                            } else {
                                ToastUtil.toastShort("申请内容");
                            }
                        } else {
                            ToastUtil.toastShort("手机号");
                        }
                    } else {
                        ToastUtil.toastShort("请填写单位负责人");
                    }
                } else {
                    ToastUtil.toastShort("请填写申请单位");
                }
            }
        });
    }

    /**
     * Builds the form from the current field values, one key per widget, and posts it; the
     * ZResponse is given HighSpeed as the reply type plus the activity and a waiting message, and
     * only its success path is overridden here.
     */
    private void setHighSpeed() {
        HashMap<String, String> formMap = new HashMap<>();
        formMap.put("unit", zkeName.getValueName());
        formMap.put("principal", zkePersonal.getValueName());
        formMap.put("phone", zkePhone.getValueName());
        formMap.put("content", editContent.getText().toString());
        formMap.put("reason", zkeReason.getValueName());
        formMap.put("roadconstruction", zkeAddress.getValueName());
        formMap.put("timeconstruction", txtDate.getText().toString());
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/audit/presence/saveAudit", formMap, new ZResponse<HighSpeed>(HighSpeed.class, mActivity, "正在提交......") {
            @Override
            public void onSuccess(Response response, HighSpeed resObj) {
                ToastUtil.toastShort("申报成功请到个人中心查看");
                // Closes the form once the server accepts it, and the toast points the user to the
                // personal center to follow the application.
                mActivity.finish();
            }
        });
    }
}
