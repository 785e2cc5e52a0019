/*
 * Collects a vehicle's type, plate and engine number, then queries its traffic violations. Tapping
 * the type field posts a dictionary request for plate types and shows their labels in a menu;
 * picking one stores the matching value in type. Tapping query checks the three inputs and posts
 * them with the device id. On success it opens DriverLicenseActivity with the returned Driveld.
 * findView must run after setContentView so that the views exist.
 */
package com.app.jnga.amodule.against.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.license.activity.DriverLicenseActivity;
import com.app.jnga.http.entity.Driveld;
import com.app.jnga.http.entity.ReservationDict;
import com.app.jnga.utils.ZBig;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;
import com.zcolin.gui.ZEditTextWithClear;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 机动车违法信息查询
 */

public class AgainstActivity extends BaseSecondLevelActivity implements View.OnClickListener {


    /**
     * Its text is the plate prefix, which requestData puts in front of the typed plate number.
     */
    private TextView btnPlate;
    private Button btnQuery;
    private ZEditTextWithClear zedPlate;
    private ZEditTextWithClear zedEngine;
    private TextView txtType;
    /**
     * Holds the dictionary value of the chosen type, not its label. It stays null until a menu
     * choice is made, and requestData refuses to send while it is empty.
     */
    private String type; //车辆类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_against);

        setToolbarTitle("机动车违法信息查询");
        findView();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txt_type:
                // Each tap fetches the type dictionary again rather than reusing an earlier
                // result.
                setData();
                break;

            case R.id.btn_query:
                requestData();
                break;
        }
    }

    /**
     * 绑定View
     */
    public void findView() {

        zedPlate = getView(R.id.zed_plate);
        zedEngine = getView(R.id.zed_engine);
        btnPlate = getView(R.id.btn_plate);
        btnQuery = getView(R.id.btn_query);
        txtType = getView(R.id.txt_type);


        // A transformation method changes only the displayed text; getText still returns the raw
        // input, so requestData upper-cases the plate itself before sending.
        zedPlate.setTransformationMethod(new ZBig());
        btnPlate.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        txtType.setOnClickListener(this);
    }

    private void requestData() {
        String strPlate = zedPlate.getText().toString();
        String strEngineNumber = zedEngine.getText().toString();
        // Checks run in the order type, plate, engine, and only the first empty one is reported.
        // Nothing is sent until all three are filled.
        if (TextUtils.isEmpty(type)) {
            ToastUtil.toastShort("请选择车辆类型");
        } else if (TextUtils.isEmpty(strPlate)) {
            ToastUtil.toastShort("请填写车牌号");
        } else if (TextUtils.isEmpty(strEngineNumber)) {
            ToastUtil.toastShort("请填写发动机号");
        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("type", type);
            // The prefix is not upper-cased, only the input. For example, prefix X with input ab12
            // sends XAB12.
            map.put("plateNumber", btnPlate.getText() + zedPlate.getText().toString().toUpperCase());
            // The engine number is sent exactly as typed, without trimming or case change.
            map.put("engineNumber", zedEngine.getText().toString());
            map.put("imei", ZUtil.getDeviceId(mActivity));
            ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/motorvehice/motorvehiceIllegal/query", map, new ZResponse<Driveld>(Driveld.class, mActivity, "正在加载...") {
                @Override
                public void onSuccess(Response response, Driveld resObj) {
                    Intent intent = new Intent(mActivity, DriverLicenseActivity.class);
                    // putExtra accepts Driveld only because it is Serializable or Parcelable, and
                    // the next screen reads it back under the key data.
                    intent.putExtra("data", resObj);
                    mActivity.startActivity(intent);
                }
            });

        }
    }

    /**
     * 设置车辆类型
     */
    private void setData() {

        HashMap<String, String> map = new HashMap<>();
        // The value plate_type selects which dictionary the server returns.
        map.put("type", "plate_type");
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/app/dict/getDict", map, new ZResponse<ReservationDict>(ReservationDict.class, mActivity, "正在加载...") {

            @Override
            public void onSuccess(Response response, ReservationDict resObj) {

                // lists holds the display labels and list holds the codes at the same index, so a
                // single chosen position selects both.
                final ArrayList<String> lists = new ArrayList<>();
                final ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < resObj.data.size(); i++) {
                    lists.add(resObj.data.get(i).label);
                    list.add(resObj.data.get(i).value);
                }
                new ZDialogMenu(mActivity).setTitle("选择车辆类型").setDatas(lists).addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                    @Override
                    public boolean submit(Integer integer) {
                        // integer is the tapped row index. The label is shown to the user, while
                        // its code is kept for the query.
                        txtType.setText(lists.get(integer));
                        type = list.get(integer);
                        return true;
                    }
                }).show();
            }

        });


    }


}
