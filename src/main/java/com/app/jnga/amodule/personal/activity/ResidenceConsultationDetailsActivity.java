/*
 * Shows one consultation and its reply, fetched by the id passed in the starting intent. onCreate
 * inflates the layout before calling findView. findView reads the id, binds the seven text views
 * and only then calls requestData, so the success callback writes into views that already exist.
 * The request follows the list screen's pattern: it combines stored preferences, the device id and
 * the consultation id, then runs Encryption.builderFormData with the detail path before posting.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.ResidenceConsultationDetails;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 我的咨询详情
 */
public class ResidenceConsultationDetailsActivity extends BaseSecondLevelActivity {

    private TextView txtPolice;
    private TextView txtName;
    private TextView txtContent;
    private TextView txtTime;
    private TextView txtReplyPolice;
    private TextView txtReplyContent;
    private TextView txtReplyTime;
    /**
     * Set from the "id" extra, and null if the screen is started without that extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residence_consultation_details);
        setToolbarTitle("我的咨询详情");
        findView();
    }

    public void findView() {
        // Read before requestData runs, because the request map includes it.
        id = getIntent().getStringExtra("id");
        txtPolice = getView(R.id.txt_police);
        txtName = getView(R.id.txt_name);
        txtContent = getView(R.id.txt_content);
        txtTime = getView(R.id.txt_time);
        txtReplyPolice = getView(R.id.txt_reply_police);
        txtReplyContent = getView(R.id.txt_reply_content);
        txtReplyTime = getView(R.id.txt_reply_time);
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        // Missing stored values fall back to an empty string.
        map.put("fcard", SPUtil.getString("code_id","code_id",""));
        map.put("id", id);
        map.put("uuid", ZUtil.getDeviceId(mActivity));
        map.put("token", SPUtil.getString("token","token",""));
		Encryption mEncryption = new Encryption();
		HashMap<String, String> maps = mEncryption.builderFormData(map,"convenience/detail");
		ZHttp.post("http://203.0.113.10/api/convenience/detail", maps,
				new ZResponse<ResidenceConsultationDetails>(ResidenceConsultationDetails.class, mActivity, "正在加载...") {
					@Override
					public void onSuccess(Response response, ResidenceConsultationDetails resObj) {
                        // Each view gets a fixed label followed by one field of resObj.data; with
                        // string concatenation, a null field shows as the text "null".
                        txtPolice.setText("咨询派出所: "+resObj.data.fdName);
                        txtName.setText("咨询主题: "+resObj.data.ftitle);
                        txtContent.setText("咨询内容: "+resObj.data.fdetail);
                        txtTime.setText("咨询时间: "+resObj.data.ftime);
                        txtReplyPolice.setText("回复民警: "+resObj.data.frPersonN);
                        txtReplyContent.setText("回复内容: "+resObj.data.frDetail);
                        txtReplyTime.setText("回复时间: "+resObj.data.ftimeR);
					}
				});
	}
}
