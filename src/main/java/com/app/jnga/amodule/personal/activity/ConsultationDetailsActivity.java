/*
 * Displays one ComplainList.List record read-only. onCreate recovers the record from saved state
 * or from the launching intent under the key "data", sets a toolbar title from its type code, and
 * only then calls findView, which binds the views and fills them from the record.
 * onSaveInstanceState writes the same record back under "data", so a recreated activity shows the
 * same entry without needing the intent again. Type "6" swaps in different field labels and maps
 * different record fields to the last two rows.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.ComplainList;
import com.pelvolin.frame.utils.ToastUtil;

public class ConsultationDetailsActivity extends BaseSecondLevelActivity {
    private TextView              txtKeyName;
    private TextView              txtKeyPhone;
    private TextView              txtKeyaAddress;
    private TextView              txtKeyId;
    private TextView              txtKeyObjName;
    private TextView              txtKeyBusiness;
    private TextView              txtValueName;
    private TextView              txtValuePhone;
    private TextView              txtValueAddress;
    private TextView              txtValueId;
    private TextView              txtValueObjName;
    private TextView              txtValueBusiness;
    private TextView              txtKeyReply;
    private LinearLayout          linearReply;
    private TextView              txtValueReply;
    private TextView              txtContent;
    /**
     * Record being shown. It is non-null whenever findView runs, because onCreate closes the
     * activity instead of calling findView when no record was found.
     */
    private ComplainList.List itemData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_all_details);
        // Saved state is checked before the intent, so a recreated activity reuses the record
        // stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            itemData = savedInstanceState.getParcelable("data");
        }
        if (itemData == null) {
            itemData = getIntent().getParcelableExtra("data");
        }

        // With no record from either source the activity shows an error toast and closes. findView
        // must not run in that case, since it reads itemData without a null check.
        if (itemData == null) {
            ToastUtil.toastShort("数据传递错误!");
            mActivity.finish();
        } else {
            // Type codes "1" to "6" each get their own title. Any other code, including null,
            // leaves the toolbar title as it was.
            if ("1".equals(itemData.type)) {
                setToolbarTitle("我要举报");
            } else if ("2".equals(itemData.type)) {
                setToolbarTitle("我要建议");
            } else if ("3".equals(itemData.type)) {
                setToolbarTitle("我要投诉");
            } else if ("4".equals(itemData.type)) {
                setToolbarTitle("我要咨询");
            } else if ("5".equals(itemData.type)) {
                setToolbarTitle("我要信访");
            } else if ("6".equals(itemData.type)) {
                setToolbarTitle("我要评警");
            }
            findView();
        }
    }

    public void findView() {
        txtKeyName = getView(R.id.txt_key_name);
        txtValueName = getView(R.id.txt_value_name);
        txtKeyPhone = getView(R.id.txt_key_phone);
        txtValuePhone = getView(R.id.txt_value_phone);
        txtKeyId = getView(R.id.txt_key_id);
        txtValueId = getView(R.id.txt_value_id);
        txtKeyaAddress = getView(R.id.txt_key_address);
        txtValueAddress = getView(R.id.txt_value_address);
        txtKeyObjName = getView(R.id.txt_key_obj_name);
        txtValueObjName = getView(R.id.txt_value_obj_name);
        txtKeyBusiness = getView(R.id.txt_key_business);
        txtValueBusiness = getView(R.id.txt_value_business);
        linearReply = getView(R.id.linear_reply);
        txtKeyReply = getView(R.id.txt_key_reply);
        txtValueReply = getView(R.id.txt_value_reply);
        txtContent = getView(R.id.txt_content);
        String[] ss = new String[]{"治安", "民政", "交警", "消防", "出入境", "网安", "法制", "刑侦", "技防", "禁毒", "经侦", "其他"};
        //状态为0时不显示答复
        if ("0".equals(itemData.ztdm)) {
            linearReply.setVisibility(View.GONE);
        } else {
            // Any status other than "0", null included, shows the reply block filled from answer.
            linearReply.setVisibility(View.VISIBLE);
            txtValueReply.setText(itemData.answer);
            txtKeyReply.setText("答复内容:");
        }
        // Type "6" relabels every key with commenter and comment-target wording, and fills the
        // object and region rows from commentName and place. Other types show place in the object
        // row and business in the business row.
        if ("6".equals(itemData.type)) {
            txtKeyName.setText("评论人姓名:");
            txtKeyPhone.setText("评论人电话:");
            txtKeyId.setText("评论人身份证号:");
            txtKeyaAddress.setText("评论人联系地址:");
            txtKeyObjName.setText("评论对象姓名:");
            txtKeyBusiness.setText("评论对象所在地区:");
            txtValueName.setText(itemData.name);
            txtValuePhone.setText(itemData.phone);
            txtValueId.setText(itemData.idcard);
            txtValueAddress.setText(itemData.location);
            txtValueObjName.setText(itemData.commentName);
            txtValueBusiness.setText(itemData.place);
        } else {
            txtKeyName.setText("姓名:");
            txtKeyPhone.setText("电话:");
            txtKeyId.setText("身份证号:");
            txtKeyaAddress.setText("联系地址:");
            txtKeyObjName.setText("所在地区:");
            txtKeyBusiness.setText("业务分类:");
            txtValueName.setText(itemData.name);
            txtValuePhone.setText(itemData.phone);
            txtValueId.setText(itemData.idcard);
            txtValueAddress.setText(itemData.location);
            txtValueObjName.setText(itemData.place);
            txtValueBusiness.setText(itemData.business);
        }
        txtContent.setText(itemData.content);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the record under the same "data" key that onCreate checks first.
        outState.putParcelable("data", itemData);
    }
}
