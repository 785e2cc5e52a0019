/*
 * Collects a driving licence number and a file number, and sends the query only when both are
 * non-empty. The query posts both values with the device id and asks ZResponse to parse the reply
 * into Drive, passing it the activity and a loading text. On success it opens
 * DriveDetailsActivity, passing the parsed Drive and the licence number as extras.
 */
package com.app.jnga.amodule.drive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.Drive;
import com.app.jnga.utils.ZKeyEdit;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;

import java.util.HashMap;

import okhttp3.Response;

//驾驶人交通违法查询

public class DriveIdActivity extends BaseSecondLevelActivity{

    private ZKeyEdit zkeDriveId,zkeArchivesId;
    private Button btnQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_id);
        setToolbarTitle("驾驶人交通违法查询");

        findView();
    }
    public void findView () {
        zkeDriveId = getView(R.id.zke_drive_id);
        zkeArchivesId = getView(R.id.zke_archives_id);
        btnQuery = getView(R.id.btn_submit);

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The licence number is checked first, so if both fields are empty only its toast
                // appears; setDrive runs only when neither value equals "".
                if (!"".equals(zkeDriveId.getValueName())) {
                    if (!"".equals(zkeArchivesId.getValueName())) {
                        setDrive();
                    } else {
                        ToastUtil.toastShort("请输入档案编号");
                    }
                } else {
                    ToastUtil.toastShort("请输入驾驶证号");
                }
            }
        });
    }

    private void setDrive() {
        HashMap<String, String> map = new HashMap<>();
        map.put("drivinglicenseNumber", zkeDriveId.getValueName());
        map.put("drivinglinceseFilenumber",zkeArchivesId.getValueName());
        // The device id from ZUtil is sent under the key "imei" alongside the two typed values.
        map.put("imei", ZUtil.getDeviceId(mActivity));
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/drivinglicense/drivinglicenseScore/query",
                map, new ZResponse<Drive>(Drive.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response respose,final Drive resObj) {
                Intent intent = new Intent(mActivity, DriveDetailsActivity.class);
                // DriveDetailsActivity reads this back with getParcelableExtra("data") and
                // getStringExtra("number"), so the key names on both sides must stay equal.
                intent.putExtra("data", resObj);
                // The field is read again when the reply arrives, so an edit made while the
                // request was pending is what the next screen shows.
                intent.putExtra("number", zkeDriveId.getValueName());
                mActivity.startActivity(intent);
            }
        });
    }
}
