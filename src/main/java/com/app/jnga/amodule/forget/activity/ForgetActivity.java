/*
 * Resets a password by phone through one onClick that dispatches on the view id. With a valid
 * mobile number, btn_verify starts a countdown on that button and requests a code, and a
 * successful reply stores the server's verify_code. btn_authentication compares the typed code
 * with the stored value and, only on a match, posts the phone, device id and code to the reset
 * service. The screen finishes on success. Because verify_code stays null until a reply with code
 * "1", no reset can be sent before a code request has succeeded.
 */
package com.app.jnga.amodule.forget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.register.util.MyCountTimer;
import com.app.jnga.http.entity.Register;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.RegexUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZEditTextWithClear;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//重置密码
public class ForgetActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    private ZEditTextWithClear editPhone, editVerification;
    private Button btnVerify, button;
    /**
     * Replaced on each code request; the error callback uses it to end the countdown.
     */
    private MyCountTimer timer;
    /**
     * A later successful reply overwrites this, so only the latest code sent will match.
     */
    private String verify_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        setToolbarTitle("重置密码");
        findView();
    }

    public void findView() {

        button = getView(R.id.btn_authentication);
        btnVerify = getView(R.id.btn_verify);
        editPhone = getView(R.id.edit_phone);
        editVerification = getView(R.id.edit_verification);

        btnVerify.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify:
                // An invalid number starts neither the timer nor a request.
                if (RegexUtil.isMobile(editPhone.getText().toString())) {
                    verify();
                } else {
                    ToastUtil.toastShort("请检查手机号,手机号输入错误!");
                }
                break;
            case R.id.btn_authentication:
                if (RegexUtil.isMobile(editPhone.getText().toString())) {
                    // The null check comes first, so tapping before any code has arrived shows the
                    // wrong-code toast instead of calling equals on null.
                    if (verify_code != null && verify_code.equals(editVerification.getText().toString())) {
                        resetPassword();
                    } else {
                        ToastUtil.toastShort("请输入正确验证码!");
                    }
                } else {
                    ToastUtil.toastShort("请检查手机号,手机号输入错误!");
                }
                break;
            default:
                break;
        }
    }

    private void verify() {
        // The timer is assigned before the request is sent, so onError always finds it set.
        timer = new MyCountTimer(btnVerify);
        timer.start();
        sendVerification();
    }

    private void sendVerification() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", editPhone.getText().toString());
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/validate/registe/validateCode/getYzm", map,
                new ZStringResponse() {
            @Override
            public void onError(int id, Call call, Exception e) {
                timer.onFinish();
                ToastUtil.toastShort("发送失败请重新发送!");
            }

            @Override
            public void onSuccess(Response respnse, String resObj) {
                JSONObject object;
                try {
                    object = new JSONObject(resObj);
                    String code = object.getString("code");
                    // A reply such as code "1" with a verify_code stores that code; any other code
                    // shows the reply's message field instead.
                    if ("1".equals(code)) {
                        verify_code = object.getString("verify_code");
                        ToastUtil.toastShort("验证码已发送");
                    } else {
                        ToastUtil.toastShort(object.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing field is only logged: no toast is shown and
                    // verify_code keeps its earlier value.
                    e.printStackTrace();
                }
            }
        });
    }

    private void resetPassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", editPhone.getText().toString());
        map.put("uuid", ZUtil.getDeviceId(mActivity));
        map.put("verify_code", editVerification.getText().toString());
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/jnga/jnuser/jnUser/ForgotPassword", map,
                new ZResponse<Register>(Register.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(final Response response, final Register resObj) {
                ToastUtil.toastShort("重置密码成功密码为123456");
                mActivity.finish();
            }
        });
    }

}
