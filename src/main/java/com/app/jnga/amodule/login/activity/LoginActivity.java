/*
 * Signs a user in with a mobile number and password, then routes to the screen that sent them
 * here. findView reads a routing code from the launching intent's "start" extra and wires the
 * buttons. A login tap checks the phone format and calls requestData, which posts the credentials
 * together with the device id. On success the returned session fields are written through SPUtil,
 * start picks the next activity, and this screen then closes.
 */
package com.app.jnga.amodule.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.business.activity.TextBusinessActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessMainActivity;
import com.app.jnga.amodule.forget.activity.ForgetActivity;
import com.app.jnga.amodule.main.activity.SuggestActivity;
import com.app.jnga.amodule.move.activity.MoveCarActivity;
import com.app.jnga.amodule.move.activity.MoveCarInfoActivity;
import com.app.jnga.amodule.personal.activity.AppointmentActivity;
import com.app.jnga.amodule.personal.activity.ConsultationActivity;
import com.app.jnga.amodule.personal.activity.JeevesListActivity;
import com.app.jnga.amodule.personal.activity.RegistrationActivity;
import com.app.jnga.amodule.personal.activity.UpdatePasswordActivity;
import com.app.jnga.amodule.personal.activity.UpdatePhoneActivity;
import com.app.jnga.amodule.register.activity.RegisterActivity;
import com.app.jnga.amodule.reservation.activity.ReservationActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedsActivity;
import com.app.jnga.entity.ReservationItem;
import com.app.jnga.http.entity.Login;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.RegexUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class LoginActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    private Button btnLogin, btnRegister;
    private TextView txtForgetPassword;
    private EditText editPhone, editPassword;
    /**
     * This is the code for where to go after a successful login. findView always overwrites this
     * default with the intent extra, which is null when the caller sets none.
     */
    private String start = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbarTitle("登录");
        findView();
    }

    @Override
    protected void onToolBarRightBtnClick() {//点击标题的右按钮事件
        super.onToolBarRightBtnClick();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the phone number is validated here. The password is sent as typed, even
                // when it is empty.
                if (RegexUtil.isMobile(editPhone.getText().toString())) {
                    requestData();
                } else {
                    ToastUtil.toastShort("请检查手机号,手机号输入错误!");
                }
                break;
            case R.id.btn_register:
                ActivityUtil.startActivity(mActivity, RegisterActivity.class);
                break;
            case R.id.txt_forget_password:
                ActivityUtil.startActivity(mActivity, ForgetActivity.class);
                break;

        }
    }

    public void findView() {
        start = getIntent().getStringExtra("start");
        btnLogin = getView(R.id.btn_login);
        btnRegister = getView(R.id.btn_register);
        txtForgetPassword = getView(R.id.txt_forget_password);
        editPhone = getView(R.id.edit_phone);
        editPassword = getView(R.id.edit_password);
        // Paint.setFlags replaces all existing flags, so anti-aliasing is set again alongside the
        // underline to keep the link text smooth.
        txtForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        txtForgetPassword.setOnClickListener(this);


    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", editPhone.getText().toString());
        map.put("password", editPassword.getText().toString());
        // ZUtil.getDeviceId supplies the uuid parameter alongside the two form values.
        map.put("uuid", ZUtil.getDeviceId(mActivity));

        // ZResponse is built with the activity and a loading message, and onSuccess receives the
        // body already mapped to a Login.
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/jnga/jnuser/jnUser/phoneLogin", map, new ZResponse<Login>(Login.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, Login resObj) {
                // Six response fields are stored with SPUtil, each under a pair of identical
                // names. The profile field fname is stored under "name".
                SPUtil.putString("token", "token", resObj.token);
                SPUtil.putString("user_id", "user_id", resObj.user_id);
                SPUtil.putString("phone", "phone", resObj.phone);
                SPUtil.putString("verify_code", "verify_code", resObj.verify_code);
                SPUtil.putString("code_id", "code_id", resObj.code_id);
                SPUtil.putString("name", "name", resObj.fname);
                // Example: a caller that passed start "2" opens AppointmentActivity here, and the
                // trailing finish then closes the login screen. Codes 6, 7 and 15 open nothing and
                // only close. Code 9 only shows a toast. Any value with no branch, including null,
                // falls straight through to the final finish.
                if ("0".equals(start)) {
                    ActivityUtil.startActivity(mActivity, ReservationActivity.class);
                } else if ("1".equals(start)) {
                    ActivityUtil.startActivity(mActivity, TextBusinessActivity.class);
                } else if ("2".equals(start)) {
                    ActivityUtil.startActivity(mActivity, AppointmentActivity.class);
                } else if ("3".equals(start)) {
                    ActivityUtil.startActivity(mActivity, ConsultationActivity.class);
                } else if ("4".equals(start)) {
                    ActivityUtil.startActivity(mActivity, UpdatePhoneActivity.class);
                } else if ("5".equals(start)) {
                    ActivityUtil.startActivity(mActivity, UpdatePasswordActivity.class);
                } else if ("6".equals(start)) {

                    mActivity.finish();
                } else if ("7".equals(start)) {
                    mActivity.finish();
                }else if ("8".equals(start)) {
                    // Code 8 opens the reservation detail with the fixed id and name from
                    // getReservationItem, not with data from the caller.
                    Intent intent = new Intent(mActivity, ReservationDetailedsActivity.class);
                    intent.putExtra("id", getReservationItem().id);
                    intent.putExtra("name", getReservationItem().name);
                        startActivity(intent);
                }else if ("9".equals(start)) {
                    ToastUtil.toastShort("登录成功！请重新进入");
                }else if ("10".equals(start)) {
                    // BusinessMainActivity receives its own start extra of "3" here.
                    ActivityUtil.startActivity(mActivity, BusinessMainActivity.class,"start","3");
                }else if ("12".equals(start)) {
                    ActivityUtil.startActivity(mActivity, RegistrationActivity.class);
                }else if ("13".equals(start)) {
                    ActivityUtil.startActivity(mActivity, JeevesListActivity.class);
                }else if ("14".equals(start)) {
                    ActivityUtil.startActivity(mActivity, MoveCarActivity.class);
                }else if ("20".equals(start)) {
                    ActivityUtil.startActivity(mActivity, MoveCarInfoActivity.class);
                }else if ("22".equals(start)) {
                    ActivityUtil.startActivity(mActivity, SuggestActivity.class);
                }else if ("15".equals(start)) {
                    mActivity.finish();
                    ToastUtil.toastShort("登录成功");
                }
                // This runs after every branch, so each successful login ends this activity. For
                // codes 6, 7 and 15, finish is reached a second time.
                mActivity.finish();
            }
        });
    }

    /**
     * Builds a new fixed reservation entry on each call. The code-8 branch reads only its id and
     * name; the image path is not read in this class.
     */
    private ReservationItem getReservationItem() {
        ReservationItem data = new ReservationItem();
        data.id = "jgyy";
        data.img_url = "file:///android_asset/demo_data/img/jiaogyy.png";
        data.name = "交管预约";
        return data;
    }
}
