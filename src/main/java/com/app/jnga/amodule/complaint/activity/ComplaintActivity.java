/*
 * Serves one appeal form for several appeal kinds, chosen by the "type" string in the starting
 * intent. The values 1–5 and 7 each set a toolbar title, and 7 also reveals a row where the user
 * picks a kind from 1–5, which overwrites type. The district and business-category fields are
 * filled through menu dialogs, and the categories are fetched from the dictionary service on each
 * tap. On submit the fields are checked in a fixed order, and requestData also requires a chosen
 * category value. The data are then posted with the current type, and success shows a toast and
 * closes the screen.
 */
package com.app.jnga.amodule.complaint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.HttpCommonReply;
import com.app.jnga.http.entity.ReservationDict;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.RegexUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 *
 * 我要
 */
public class ComplaintActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    private ZKeyEdit zkeName;
    private ZKeyEdit zkePhone;
    private ZKeyEdit zkeId;
    private ZKeyEdit zkeAddress;
    private TextView txtAddress;
    private TextView txtBusiness;
    private EditText editContent;
    private Button btnSubmit;
    private TextView txtBox;
    private LinearLayout linBox;

    //1：举报；2：建议；3：投诉；4：咨询；5：信访；7：局长信箱
    private String type;
    private int businessNumber;


    /**
     * Holds the dictionary value, not the label, of the chosen category. It stays empty until a
     * category is picked, and requestData refuses to post while it is empty.
     */
    private String business_val = "";
    private String[] business_kinds = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        findView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_business://选择业务分类
                // Each tap sends a new dictionary request, and the category menu opens only from
                // that request's success callback.
                requestBusinessKinds();
                break;
            case R.id.btn_submit://提交
                // Checks run in the order name, phone with the mobile regex, district from the
                // menu, category label, trimmed content, and only the first failure is toasted.
                // The typed address in zkeAddress is not part of these checks.
                if (!"".equals(zkeName.getValueName())) {
                    if (!"".equals(zkePhone.getValueName()) && RegexUtil.isMobile(zkePhone.getValueName().toString())) {
                        if (!"".equals(txtAddress.getText())) {
                            if (!"".equals(txtBusiness.getText())) {
                                if (!"".equals(editContent.getText().toString().trim())) {
                                    requestData();

                                } else {
                                    ToastUtil.toastShort("请输入内容");
                                }

                            } else {
                                ToastUtil.toastShort("请输入业务分类");
                            }

                        } else {
                            ToastUtil.toastShort("请输入地区");
                        }
                    } else {
                        ToastUtil.toastShort("请输入正确电话号码");
                    }
                } else {
                    ToastUtil.toastShort("请输入姓名");
                }


                break;
            case R.id.txt_address://选择地区
                // The index returned by the menu is used directly on this array, so the names
                // appear in this order.
                final String[] office = {"市中区", "任城区", "微山县", "鱼台县", "金乡县",
                        "嘉祥县", "汶上县", "泗水县", "梁山县", "兖州区", "曲阜市", "邹城市"};
                new ZDialogMenu(mActivity).setTitle("选择地区")
                        .setDatas(office).addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                    @Override
                    public boolean submit(Integer integer) {
                        txtAddress.setText(office[integer]);
                        return true;
                    }
                }).show();


                break;
            case R.id.txt_box://选择诉求类型
                final String[] box = {"我要举报", "我要建议", "我要投诉", "我要咨询", "我要信访"};
                // box and boxs are parallel arrays. Picking index 2 shows the third label and sets
                // type to "3", replacing the type the screen was opened with. Type "7" is not
                // offered, so once a pick is made a mailbox submission is sent as one of 1–5.
                final String[] boxs = {"1", "2", "3", "4", "5"};
                new ZDialogMenu(mActivity).setTitle("选择业务分类")
                        .setDatas(box).addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                    @Override
                    public boolean submit(Integer integer) {
                        txtBox.setText(box[integer]);
                        type = boxs[integer];
                        return true;
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    public void findView() {
        linBox = getView(R.id.lin_box);
        //页面标题判断
        type = getIntent().getStringExtra("type");

        // The intent's type is read before the views are bound, so the title and the visibility of
        // linBox follow the caller's choice. A missing or unknown type sets no title here and
        // leaves linBox as the layout defines it.
        if ("1".equals(type)) {
            setToolbarTitle("我要举报");
        } else if ("2".equals(type)) {
            setToolbarTitle("我要建议");
        } else if ("3".equals(type)) {
            setToolbarTitle("我要投诉");
        } else if ("4".equals(type)) {
            setToolbarTitle("我要咨询");
        } else if ("5".equals(type)) {
            setToolbarTitle("我要信访");
        } else if ("7".equals(type)) {
            setToolbarTitle("局长信箱");
            linBox.setVisibility(View.VISIBLE);
        }


        zkeName = getView(R.id.zke_name);
        zkePhone = getView(R.id.zke_phone);
        zkeId = getView(R.id.zke_id);
        zkeAddress = getView(R.id.zke_address);
        txtAddress = getView(R.id.txt_address);
        txtBusiness = getView(R.id.txt_business);
        editContent = getView(R.id.edit_content);
        btnSubmit = getView(R.id.btn_submit);
        txtBox = getView(R.id.txt_box);

        txtAddress.setOnClickListener(this);
        txtBusiness.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        txtBox.setOnClickListener(this);

    }

    /**
     * 获取业务分类
     */
    private void requestBusinessKinds() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "people_appeal_business");
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/app/dict/getDict", map, new ZResponse<ReservationDict>(ReservationDict.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, ReservationDict resObj) {
                // lists holds the display labels and list holds the values at the same indexes. A
                // pick at index i shows lists.get(i) and stores list.get(i) in business_val, so
                // both lists must be filled in the same loop to stay aligned.
                final ArrayList<String> lists = new ArrayList<String>();
                final ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < resObj.data.size(); i++) {
                    lists.add(resObj.data.get(i).label);
                    list.add(resObj.data.get(i).value);
                }
                new ZDialogMenu(mActivity).setTitle("选择业务分类")
                        .setDatas(lists).addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                    @Override
                    public boolean submit(Integer integer) {
                        txtBusiness.setText(lists.get(integer));
                        business_val = list.get(integer);
                        return true;
                    }
                }).show();


            }
        });
    }

    /**
     * 提交诉求
     */
    private void requestData() {
        // This guard covers the case where the category field shows text but no category value was
        // picked through the dictionary menu.
        if (business_val.equals("")) {
            ToastUtil.toastShort("请选择业务分类");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Sends whichever type is current: the intent extra, or the last pick made in the type
        // menu.
        map.put("type", type);
        map.put("name", zkeName.getValueName());
        map.put("phone", zkePhone.getValueName());
        map.put("idcard", zkeId.getValueName());
        map.put("location", zkeAddress.getValueName());
        // "place" carries the district chosen from the menu, while "location" carries the typed
        // address.
        map.put("place", txtAddress.getText().toString());
        map.put("business", business_val);
        map.put("content", editContent.getText().toString());
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/peopleappeal/most/peopleappealMost/appSave", map, new ZResponse<HttpCommonReply>(HttpCommonReply.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, HttpCommonReply resObj) {
                ToastUtil.toastShort("提交成功");
                finish();
            }
        });
    }
}
