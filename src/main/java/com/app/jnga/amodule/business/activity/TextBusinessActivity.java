/*
 * Shows the business page with one key-value row; tapping that row opens MoveCarInfoActivity
 * without extras. Before the views are set up, onCreate loads the saved token.
 */
package com.app.jnga.amodule.business.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.move.activity.MoveCarInfoActivity;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.ZKeyValueView;

public class TextBusinessActivity extends BaseSecondLevelActivity {
    private ZKeyValueView keyValueView;
    private String token = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_business);
        setToolbarTitle("我的业务");
        // Reads the saved token through SPUtil, defaulting to an empty string.
        token = SPUtil.getString("token", "token", "");
        initView();
    }

    /**
     * Called after setContentView, since getView looks up views in the inflated layout.
     */
    private void initView() {
        keyValueView = getView(R.id.move_car_view);
        keyValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, MoveCarInfoActivity.class);
            }
        });

    }
}
