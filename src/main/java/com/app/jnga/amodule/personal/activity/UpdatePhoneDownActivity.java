/*
 * Second step of changing the phone number. It shows the new number masked, requests a
 * verification code as soon as the screen opens, and posts the change when the next button is
 * tapped. findView reads the number from the intent, binds the views and then simulates a tap on
 * the verify button. That tap starts a countdown on the button and posts a code request. The code
 * in the reply is kept in verify_code and sent back by requestData; a success reply opens the
 * login screen with start set to "6".
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.register.util.MyCountTimer;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class UpdatePhoneDownActivity extends BaseSecondLevelActivity implements View.OnClickListener {

	private TextView txtPhone;
	private Button btnVerify;
	private Button btnDown;
	/**
	 * A new timer is created on every verify call; onError ends the current one.
	 */
	private MyCountTimer timer;
	/**
	 * Filled from a code reply with code "1" and null until one arrives; requestData sends
	 * whatever value it holds at that time.
	 */
	private String verify_code;
	/**
	 * Masked display form of newPhone, used only for the text view.
	 */
	private String phone;
    /**
     * Unmasked number from the previous screen, sent as newPhone by requestData.
     */
    private String newPhone;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatephonedown);
		findView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_verify://发送验证码
				verify();
				break;
			case R.id.btn_down://下一步
				requestData();
				break;
			default:
				break;
		}
	}

	public void findView() {
		newPhone=getIntent().getStringExtra("phone");
		// 隐藏第4到第7位
		phone=newPhone.substring(0,3)+" **** "+newPhone.substring(7);
		setToolbarTitle("修改手机");
		btnVerify = getView(R.id.btn_verify);
		txtPhone = getView(R.id.txt_phone);
		btnDown = getView(R.id.btn_down);
		btnVerify.setOnClickListener(this);
		btnDown.setOnClickListener(this);

		txtPhone.setText(phone);
		// performClick runs onClick synchronously, so a code is requested on entry without a user
		// tap; this works only because the listener is set just above.
		btnVerify.performClick();
	}
	private void verify() {
		// The countdown starts before the request goes out, and onError calls onFinish on the same
		// timer.
		timer = new MyCountTimer(btnVerify);
		timer.start();
        sendVerification();
	}
	private void sendVerification() {
        // The code is requested for the stored current phone, not for newPhone; if nothing is
        // stored, the phone key is left out of the map.
        String ph = SPUtil.getString("phone","phone","");
		HashMap<String, String> map = new HashMap<>();
        if (!ph.equals("")) {
            map.put("phone",ph);
        }
		// The device id here comes from ZUtil.getTelephony, while the consultation screens use
		// getDeviceId.
		map.put("device_id", ZUtil.getTelephony(mActivity));

		ZHttp.post("http://203.0.113.20:8081/jnga/appService/validate/registe/validateCode/getYzm", map, new ZStringResponse() {
			@Override
			public void onSuccess(Response resp, String resObj) {
			JSONObject	object = null;
				try {
					 object = new JSONObject(resObj);
					String code = object.getString("code");
					if ("1".equals(code)) {
						verify_code = object.getString("verify_code");
						ToastUtil.toastShort("验证码已发送");
					}else {
						// On any code other than "1", the server message is shown and verify_code
						// keeps its previous value.
						ToastUtil.toastShort(object.getString("message").toString());
					}
				} catch (JSONException e) {
					// A malformed reply is only logged: no toast appears and onFinish is not
					// called.
					e.printStackTrace();
				}

			}

			@Override
			public void onError(int code, Call call, Exception e) {
				// onFinish is called directly instead of waiting for the countdown to run out.
				timer.onFinish();
				ToastUtil.toastShort("发送失败请重新发送!");
			}
		});
	}

    private void requestData() {
		String ph = SPUtil.getString("phone","phone","");
        HashMap<String, String> map = new HashMap<>();
        map.put("newPhone",newPhone);
        // oldPhone is read again from preferences; newPhone is the unmasked number, not the text
        // shown on screen.
        map.put("oldPhone",ph);
        // Sent as is, so it is null if no successful code reply has come in.
        map.put("verify_code",verify_code);
        ZHttp.post("http://203.0.113.20:8081/jnga/appService/jnga/jnuser/jnUser/ChangePhone",map, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("请检查网络");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                JSONObject object;
                try {
                    object = new JSONObject(resObj);
                    String code = object.getString("code");
                    if ("1".equals(code)) {
                        ToastUtil.toastShort("手机号变更成功,请重新登陆!");
                        // start="6" sets this route to the login screen apart from the password
                        // change, which passes "7".
                        ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "6");
                        mActivity.finish();
                    }else {
                        ToastUtil.toastShort(object.getString("message").toString());
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged, with no message to the user.
                    e.printStackTrace();
                }
                }
        });

    }
}
