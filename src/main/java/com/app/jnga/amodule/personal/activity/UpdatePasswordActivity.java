/*
 * Lets the user change the login password. The submit button checks locally that both new-password
 * entries are non-empty and equal, and only then calls requestData. requestData posts the stored
 * phone, the current and new passwords and the stored token. A reply with code "1" opens the login
 * screen with start set to "7" and closes this one; any other code shows the server's message.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.utils.ZKeyEdit;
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
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseSecondLevelActivity {

	private ZKeyEdit zkePass;
	private ZKeyEdit zkePassNew;
	private ZKeyEdit zkePassNewConfirm;
	private Button btnSubmit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uptade_password);
		setToolbarTitle("修改密码");
		findView();
	}

	public void findView() {
		zkePass = getView(R.id.zke_pass);
		zkePassNew = getView(R.id.zke_pass_new);
		zkePassNewConfirm = getView(R.id.zke_pass_new_confirm);
		btnSubmit = getView(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the two new-password fields are checked for emptiness; the current password
				// is sent as entered, even when empty.
				if (!"".equals(zkePassNew.getValueName()) && !"".equals(zkePassNewConfirm.getValueName())) {
					// Example: "abc123" and "abc124" fail this comparison, so a mismatch toast
					// appears and no request is sent.
					if(zkePassNew.getValueName().equals(zkePassNewConfirm.getValueName())){

                        requestData();
                    }else {
						ToastUtil.toastShort("两次密码不一致!");
					}
				}else {
					ToastUtil.toastShort("请填写密码");
				}
			}
		});
	}
	private void requestData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("phone",SPUtil.getString("phone","phone",""));
		map.put("origPwd",zkePass.getValueName());
		map.put("newPwd",zkePassNew.getValueName());
		map.put("token",SPUtil.getString("token","token",""));

		// Unlike the consultation screens, this map is posted as is, without passing through
		// Encryption.
		ZHttp.post("http://203.0.113.20:8081/jnga/appService/jnga/jnuser/jnUser/ChangePassword",map, new ZStringResponse() {
			@Override
			public void onSuccess(Response response, String resObj) {

				JSONObject object = null;
				try {
					object = new JSONObject(resObj);
					// getString throws JSONException when "code" is absent, which leads to the
					// catch block and the generic data-error toast.
					String code = object.getString("code");
					if ("1".equals(code)){
						ToastUtil.toastShort("修改成功请重新登录!");
						// The login screen receives start="7" here, while the phone-change flow
						// passes "6".
						ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "7");
						mActivity.finish();
					}else {
						ToastUtil.toastShort(object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.toastShort("数据出错,请稍后再试！");
				}

			}

			@Override
			public void onError(int code, Call call, Exception e) {
				ToastUtil.toastShort("网络问题,请稍后再试!");
			}
		});
	}
}
