/*
 * Collects a lost-item search form and opens LoseDetailsActivity with the entered values as intent
 * extras. Each tap on submit builds a fresh intent from whatever the three ZKeyEdit fields and the
 * free-text box hold at that moment.
 */
package com.app.jnga.amodule.lose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.ZKeyEdit;

public class LoseActivity extends BaseSecondLevelActivity {
    private ZKeyEdit zkePersonal, zkeName, zkeAddress;
    private EditText editInformation;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose);
        setToolbarTitle("失物招领、综合查询");
        findView();
    }

    public void findView(){
        zkePersonal = getView(R.id.zke_personal);
        zkeName = getView(R.id.zke_name);
        zkeAddress = getView(R.id.zke_address);
        editInformation = getView(R.id.edit_information);
        btnSubmit = getView(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // These extra keys double as request parameter names. LoseDetailsActivity copies
                // every extra into its query map, so renaming one here changes what the server
                // receives.
                Intent intent = new Intent(mActivity, LoseDetailsActivity.class);
                intent.putExtra("loser", zkePersonal.getValueName());
                intent.putExtra("lostItemName", zkeName.getValueName());
                intent.putExtra("lostItemAdress", zkeAddress.getValueName());
                intent.putExtra("lostItemDetails", editInformation.getText().toString());
                mActivity.startActivity(intent);
            }
        });
    }
}
