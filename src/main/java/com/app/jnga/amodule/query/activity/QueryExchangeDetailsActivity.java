/*
 * Shows the result of a reward-report query. findView reads the verificationCode and auditOption
 * extras set by QueryExchangeActivity and puts them into two text views. Its button opens
 * ExchangeActivity and passes the code on under the key "id".
 */
package com.app.jnga.amodule.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;

public class QueryExchangeDetailsActivity extends BaseSecondLevelActivity {
    private TextView txtData;
    private TextView txtContent;
    private Button   btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_exchange_details);
        setToolbarTitle("有奖举报查询结果");
        findView();
    }

    public void findView() {
        Intent intent = getIntent();
        // This is final so the click listener below can capture it. If the extra is absent,
        // getStringExtra gives null, and that null is both shown and forwarded.
        final String verificationCode = intent.getStringExtra("verificationCode");
        String auditOption = intent.getStringExtra("auditOption");

        txtData = getView(R.id.txt_data);
        txtContent = getView(R.id.txt_content);
        btnSubmit = getView(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ExchangeActivity.class);
                intent.putExtra("id",verificationCode);
                mActivity.startActivity(intent);
            }
        });

        txtData.setText(verificationCode);
        txtContent.setText(auditOption);
    }
}
