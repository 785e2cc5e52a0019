/*
 * Collects phone, verification code, password, name and ID-card number, requests a verification
 * code, then submits the registration. Tapping btn_verify checks the phone format, starts a
 * countdown on that button and posts the phone number; a successful reply stores the server's code
 * in verify_code. Tapping btn_authentication compares the typed code with that stored value and
 * checks the password before posting the whole form. On success the returned token and user id are
 * saved to preferences and the host activity finishes.
 */
package com.app.jnga.amodule.register.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.register.util.MyCountTimer;
import com.app.jnga.http.entity.Register;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.RegexUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZEditTextWithClear;
import com.zcolin.gui.ZEditTextWithPassword;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFrameFrag implements View.OnClickListener {

    private Button                 button;
    private Button                 btnVerify;
    private ZEditTextWithClear     editPhone;
    private ZEditTextWithClear     editVerification;
    private ZEditTextWithPassword editPassword;
    private ZEditTextWithClear     editName;
    private ZEditTextWithClear     editCardId;
    /**
     * Holds the code from the last successful request. It stays null until then, so the equality
     * check in onClick fails and registration is blocked until a code has arrived.
     */
    private String                 verify_code;
    /**
     * Created anew on each verify tap; the error callback relies on it being set before the
     * request goes out.
     */
    private MyCountTimer           timer;

    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void createView() {
        button = getView(R.id.btn_authentication);
        btnVerify = getView(R.id.btn_verify);
        editPhone = getView(R.id.edit_phone);
        editVerification = getView(R.id.edit_verification);
        editPassword = getView(R.id.edit_password);
        editName = getView(R.id.edit_name);
        editCardId = getView(R.id.edit_card_id);
        btnVerify.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // The format check runs before any timer or request, so an invalid number produces
                // only a toast.
                if (RegexUtil.isMobile(editPhone.getText().toString())) {
                    verify();
                } else {
                    ToastUtil.toastShort("请检查手机号,手机号输入错误!");
                }
                break;
            case R.id.btn_authentication:

                if (RegexUtil.isMobile(editPhone.getText().toString())) {

                    // For example, if the server sent 123456 and the user typed 123456, the check
                    // passes. Before any reply, verify_code is null and equals returns false.
                    if (editVerification.getText().toString().equals(verify_code)) {

                        // Only the password must be non-empty; name and card id are sent even when
                        // blank.
                        if (!TextUtils.isEmpty(editPassword.getText().toString())) {

                            register();
                        } else {
                            ToastUtil.toastShort("请输入密码!");
                        }
                    } else {
                        ToastUtil.toastShort("请输入正确验证码!");
                    }
                } else {
                    ToastUtil.toastShort("请检查手机号,手机号输入错误!");
                }

                break;
        }
    }

    private void verify() {
        // The countdown starts before the request, and the error path in sendVerification depends
        // on this order to find the timer set.
        timer = new MyCountTimer(btnVerify);
        timer.start();
        //获取验证码
        sendVerification();
    }


    private void sendVerification() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", editPhone.getText().toString());
        // Posts only the phone number and parses the string reply by hand as JSON.
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/validate/registe/validateCode/getYzm", map, new ZStringResponse() {
                    @Override
                    public void onSuccess(Response respnse, String resObj) {
                        try {
                            JSONObject object = new JSONObject(resObj);
                            String code = object.getString("code");
                            // A code of "1" means success and carries verify_code. Any other code
                            // shows the server's message instead.
                            if ("1".equals(code)) {
                                verify_code = object.getString("verify_code");
                            } else {
                                ToastUtil.toastShort(object.getString("message").toString());
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key is only logged, which leaves
                            // verify_code unchanged and the timer running.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int i, Call call, Exception e) {
                        // On failure, onFinish is called directly rather than waiting for the
                        // countdown to end, then the user is asked to resend.
                        timer.onFinish();
                        ToastUtil.toastShort("发送失败请重新发送!");
                    }
                }
        );

    }

    private void register() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", editPhone.getText().toString());
        map.put("verify_code", editVerification.getText().toString());
        map.put("password", editPassword.getText().toString());
        // The device id comes from ZUtil.getTelephony and the terminal type is fixed. The key is
        // sent spelled ternimal_type.
        map.put("device_id", ZUtil.getTelephony(mActivity));
        map.put("ternimal_type", "Android");
        map.put("name", editName.getText().toString());
        map.put("usercard", editCardId.getText().toString());
        // The reply is parsed into a Register object. Only success is handled here, so any error
        // handling is whatever ZResponse does by default.
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/jnga/jnuser/jnUser/phoneReg", map, new ZResponse<Register>(Register.class, mActivity, "正在加载……") {
            @Override
            public void onSuccess(Response response, Register resObj) {
                // The token and user id are each saved under a key equal to their own name, then
                // the activity closes, ending registration.
                SPUtil.putString("token", "token", resObj.token);
                SPUtil.putString("user_id", "user_id", resObj.user_id);
                mActivity.finish();
            }
        });
    }

}
