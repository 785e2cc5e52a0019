/*
 * First step of changing the phone number: it hands the typed number to UpdatePhoneDownActivity
 * under the "phone" extra, then finishes so that going back skips this step. The activity is its
 * own click listener and reacts only to the next button.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.pelvolin.frame.utils.ActivityUtil;
import com.zcolin.gui.ZEditTextWithClear;

/**
 * 修改手机号
 */
public class UpdatePhoneActivity extends BaseSecondLevelActivity implements View.OnClickListener {

	private ZEditTextWithClear editPhone;
	private Button btnDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uptadephone);
		findView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 下一步
		case R.id.btn_down:
			// The text is passed unchecked, but the next screen masks it with substring, which
			// needs at least 7 characters.
			ActivityUtil.startActivity(mActivity,UpdatePhoneDownActivity.class,"phone",editPhone.getText().toString());
			finish();
			break;

		default:
			break;
		}
	}

	public void findView() {
		setToolbarTitle("修改手机号");
		editPhone = getView(R.id.edit_phone);
		btnDown = getView(R.id.btn_down);
		btnDown.setOnClickListener(this);
	}
}
