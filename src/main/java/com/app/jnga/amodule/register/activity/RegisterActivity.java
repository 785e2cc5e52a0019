/*
 * Shows the registration screen by placing a RegisterFragment into layout_fragment, and closes
 * itself when the toolbar's right button is pressed.
 */
package com.app.jnga.amodule.register.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.register.fragment.RegisterFragment;

public class  RegisterActivity extends BaseSecondLevelActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findView();
    }

    @Override
    public void onClick(View v) {

    }

    public void findView() {

        setToolbarTitle("注册");
        // The fragment is attached with add and the transaction is committed asynchronously, so it
        // appears after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment,new RegisterFragment()).commit();
    }

    @Override
    protected void onToolBarRightBtnClick() {
        super.onToolBarRightBtnClick();
        // The base handler runs first, then the activity is closed.
        finish();

    }
}
