/*
 * Loads the user's list of consultations from the server and shows it in a plain list, where
 * tapping a row opens the detail screen for that row. findView configures the list and then calls
 * requestData. requestData builds a parameter map from stored preferences and the device id,
 * passes it through Encryption.builderFormData together with the endpoint path, and posts the
 * result. On success, setDataToRecyclerView fills the adapter.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.personal.adapter.ResidenceConsultationAdapter;
import com.app.jnga.http.entity.ResidenceConsultation;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 我的咨询
 */
public class ResidenceConsultationActivity extends BaseSecondLevelActivity {

	/**
	 * Created on the first successful response and reused for any later one.
	 */
	private ZRecyclerView zryView;
	private ResidenceConsultationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_residence_consultation);
		setToolbarTitle("我的咨询");
		findView();
	}

	public void findView() {
		zryView = getView(R.id.zry_view);

		// Pull-to-refresh and load-more are both off, so the list is filled only by the single
		// request issued at the end of findView.
		zryView.setIsRefreshEnabled(false);
		zryView.setIsLoadMoreEnabled(false);
		zryView.setLinearLayout(true);
		zryView.addDefaultItemDecoration();

		zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ResidenceConsultation.Data>() {
			@Override
			public void onItemClick(View covertView,int position, ResidenceConsultation.Data dataBean) {
				// The row's id goes to the detail screen under the key "id", which
				// ResidenceConsultationDetailsActivity reads back with getStringExtra.
				ActivityUtil.startActivity(mActivity, ResidenceConsultationDetailsActivity.class,"id",dataBean.id);
			}
		});

		requestData();
	}

	private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // Missing preferences fall back to an empty string, so the request is still sent with an
        // empty fcard or token.
        map.put("fcard", SPUtil.getString("code_id","code_id",""));
        map.put("uuid", ZUtil.getDeviceId(mActivity));
        map.put("token", SPUtil.getString("token","token",""));
        
		Encryption mEncryption = new Encryption();
		// The path passed here is the same one the post URL below ends with.
		HashMap<String, String> maps = mEncryption.builderFormData(map,"convenience/myconsult");
		ZHttp.post("http://203.0.113.10/api/convenience/myconsult", maps,
				new ZResponse<ResidenceConsultation>(ResidenceConsultation.class, mActivity, "正在加载...") {
					@Override
					public void onSuccess(Response response, ResidenceConsultation resObj) {
						setDataToRecyclerView(resObj);
					}
				});
	}

	/**
	 * recyclerview中设置数据
	 */
	public void setDataToRecyclerView(final ResidenceConsultation data) {
		// The adapter is created and attached only once; later calls just replace its contents
		// through setDatas.
		if (adapter == null) {
			adapter = new ResidenceConsultationAdapter();
			zryView.setAdapter(adapter);
		}
		adapter.setDatas(data.data);
	}
}
