/*
 * Collects a police-evaluation form and posts it to the appeal service with the fixed type "6".
 * The form holds name, phone, ID, address, the person being evaluated, a district and free text.
 * onCreate inflates the layout, and findView then binds the views and routes both clickable views
 * to onClick. Tapping the district field opens a menu of fixed district names. Tapping submit runs
 * a chain of checks that toasts the first failing field and calls requestData only when all checks
 * pass; a successful reply shows a toast and closes the screen.
 */
package com.app.jnga.amodule.complaint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.HttpCommonReply;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.RegexUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;

import java.util.HashMap;

import okhttp3.Response;

/**
 *
 * 我要评警
 */
public class CommentActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    private ZKeyEdit zkeName;
    private ZKeyEdit zkePhone;
    /**
     * The ID and evaluated-person inputs are sent as entered; the submit checks never look at
     * them.
     */
    private ZKeyEdit zkeId;
    private ZKeyEdit zkeAddress;
    private ZKeyEdit zkeObjectName;
    private TextView txtBusiness;
    private EditText editContent;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        findView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_business:
                // The menu returns the selected index, and that index is used directly on this
                // array, so the order of names here is the order shown in the dialog.
                final String[] office = {"市中区", "任城区", "微山县", "鱼台县", "金乡县",
                        "嘉祥县", "汶上县", "泗水县", "梁山县", "兖州区", "曲阜市", "邹城市"};
                new ZDialogMenu(mActivity).setTitle("选择地区")
                        .setDatas(office).addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                    @Override
                    public boolean submit(Integer integer) {
                        txtBusiness.setText(office[integer]);
                        return true;
                    }
                }).show();
                break;
            case R.id.btn_submit:

                // Checks run in the order name, phone (non-empty and passing RegexUtil.isMobile),
                // contact address, district, content. Only the first failure is toasted: an empty
                // name together with a bad phone reports only the name prompt.
                if (!"".equals(zkeName.getValueName())) {
                    if (!"".equals(zkePhone.getValueName()) && RegexUtil.isMobile(zkePhone.getValueName().toString())) {
                        if (!"".equals(zkeAddress.getValueName().toString())) {
                            if (!"".equals(txtBusiness.getText())) {
                                // The content is trimmed for this check only, so whitespace-only
                                // text is rejected, while requestData still sends the untrimmed
                                // text.
                                if (!"".equals(editContent.getText().toString().trim())) {
                                    requestData();
                                } else {
                                    ToastUtil.toastShort("请输入内容");
                                }

                            } else {
                                ToastUtil.toastShort("请输入地区");
                            }
                        } else {
                            ToastUtil.toastShort("请输入联系地址");
                        }
                    } else {
                        ToastUtil.toastShort("请输入正确电话号码");
                    }
                } else {
                    ToastUtil.toastShort("请输入姓名");
                }

                break;
            default:
                break;
        }

    }

    /**
     * Called from onCreate after setContentView, because the getView lookups need the inflated
     * layout.
     */
    private void findView() {
        setToolbarTitle("我要评警");
        zkeName = getView(R.id.zke_name);
        zkePhone = getView(R.id.zke_phone);
        zkeId = getView(R.id.zke_id);
        zkeAddress = getView(R.id.zke_address);
        zkeObjectName = getView(R.id.zke_object_name);
        txtBusiness = getView(R.id.txt_business);
        editContent = getView(R.id.edit_content);
        btnSubmit = getView(R.id.btn_submit);
        txtBusiness.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * 提交评价
     */
    private void requestData() {
        HashMap<String, String> map = new HashMap<>();
        // The fixed type "6" marks this as an evaluation on the same endpoint that
        // ComplaintActivity uses with types 1–5 and 7.
        map.put("type", "6");
        map.put("commentName", zkeObjectName.getValueName());
        map.put("name", zkeName.getValueName());
        map.put("phone", zkePhone.getValueName());
        map.put("idcard", zkeId.getValueName());
        map.put("location", zkeAddress.getValueName());
        map.put("place", txtBusiness.getText().toString());
        map.put("content", editContent.getText().toString());
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/peopleappeal/most/peopleappealMost/appSave", map, new ZResponse<HttpCommonReply>(HttpCommonReply.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, HttpCommonReply resObj) {
                ToastUtil.toastShort("提交成功");
                // finish() runs after the toast, so the form closes and the user returns to the
                // previous screen.
                finish();
            }
        });

    }

}
