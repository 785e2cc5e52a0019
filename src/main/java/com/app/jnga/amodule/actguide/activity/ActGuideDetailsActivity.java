/*
 * Shows the details of one guide item received as a Parcelable under the key "data". onCreate
 * takes it from the saved state first, then from the launching intent; if neither holds it, a
 * toast is shown and the activity finishes without binding any views. findView binds the text
 * views, makes the submit button close the screen and then fills the fields. The toolbar's right
 * button opens ComplaintActivity with type "4".
 */
package com.app.jnga.amodule.actguide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.complaint.activity.ComplaintActivity;
import com.app.jnga.http.entity.Business;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.ToastUtil;

public class ActGuideDetailsActivity extends BaseSecondLevelActivity{

    private Button button;
    private Business.Data itemData;

    private TextView txtName;
    private TextView txtHandlingConditions;
    private TextView txtProcessingMaterials;
    private TextView txtManagementProcedures;
    private TextView txtDeadline;
    private TextView txtChargeStandard;
    private TextView txtLocationManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_details);

        // Saved state is checked first, so after recreation the copy stored in onSaveInstanceState
        // is used.
        if (savedInstanceState != null) {
            itemData = savedInstanceState.getParcelable("data");
        }

        if (itemData == null) {
            itemData = getIntent().getParcelableExtra("data");
        }

        // Finishing here skips findView, so showData never reads a null itemData.
        if (itemData == null) {
            ToastUtil.toastShort("数据传递错误!");
            mActivity.finish();
        } else {
            setToolbarTitle("办事指南");
            setToolbarRightBtnCompoundDrawableRight(R.drawable.img_zx);
            findView();
        }
    }

    public void findView() {
        button = getView(R.id.btn_submit);

        txtName = getView(R.id.txt_name);
        txtHandlingConditions = getView(R.id.txt_handling_conditions);
        txtProcessingMaterials = getView(R.id.txt_processing_materials);
        txtManagementProcedures = getView(R.id.txt_management_procedures);
        txtDeadline = getView(R.id.txt_deadline);
        txtChargeStandard = getView(R.id.txt_charge_standard);
        txtLocationManagement = getView(R.id.txt_location_management);

        // The submit button only closes this screen; it sends nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        // Called last because showData writes into every text view assigned above.
        showData();
    }

    @Override
    protected void onToolBarRightBtnClick() {
        super.onToolBarRightBtnClick();
        ActivityUtil.startActivity(mActivity, ComplaintActivity.class, "type", "4");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads back, so the item survives recreation of the
        // activity.
        outState.putParcelable("data", itemData);

    }

    private void showData() {
        txtName.setText(itemData.itemName);
        txtHandlingConditions.setText(itemData.handlingConditions);
        txtProcessingMaterials.setText(itemData.processingMaterials);
        txtManagementProcedures.setText(itemData.managementProcedures);
        txtDeadline.setText(itemData.deadline);
        txtChargeStandard.setText(itemData.chargeStandard);
        txtLocationManagement.setText(itemData.locationManagement);
    }

}
