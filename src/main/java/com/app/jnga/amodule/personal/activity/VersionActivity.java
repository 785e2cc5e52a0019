/*
 * Shows the installed version code and a version description fetched from the server. findView
 * writes the local version code at once, then requestData calls ZAllHttp.setVersion and, on
 * success, puts the returned description into txtVersion.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.Version;
import com.app.jnga.utils.ZAllHttp;
import com.app.jnga.utils.ZVersionUtil;
import com.pelvolin.frame.http.response.ZResponse;

import okhttp3.Response;

/**
 * 版本更新
 */
public class VersionActivity extends BaseSecondLevelActivity {

	private TextView txtVersionCode;
	private Button btnVersion;
	private TextView txtVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		setToolbarTitle("版本检测");
		findView();
	}

	public void findView() {
		txtVersion = getView(R.id.txt_version);
		txtVersionCode = getView(R.id.txt_version_code);
		btnVersion = getView(R.id.btn_version);
		// Appending "" turns the version code into a String; an int passed directly would select
		// the setText(int) overload, which treats its argument as a resource id.
		txtVersionCode.setText(ZVersionUtil.getVersionCode(mActivity)+"");

		requestData();

	}

    private void requestData() {
        ZAllHttp.setVersion(mActivity, new ZResponse<Version>(Version.class,mActivity,
                "正在加载...") {
            @Override
            public void onSuccess(Response response, Version resObj) {
                // Only the description is shown; no other field of resObj.data is read here.
                txtVersion.setText(resObj.data.description);
            }
        });
    }
}
