/*
 * Shows one authentication button that, when tapped, reports success with a short toast and
 * finishes the host activity. No request is sent and no input is checked.
 */
package com.app.jnga.amodule.register.fragment;

import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.pelvolin.frame.utils.ToastUtil;

public class AuthenticationFragment extends BaseFrameFrag implements View.OnClickListener {
    private Button btnAuthentication;

    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_authentication;
    }

    @Override
    protected void createView() {

        btnAuthentication =getView(R.id.btn_authentication);
        btnAuthentication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_authentication:
                ToastUtil.toastShort("注册成功");
                // Finishing the host activity also removes this fragment along with it.
                mActivity.finish();
                break;
        }
    }
}
