/*
 * Shows the user's business list in a web view and switches between two states with a pair of
 * toggle buttons. Each tap on either button marks it as selected, sets start to "1" or "2" and
 * reloads the page with that value plus the user code, device id and token from preferences.
 * findView triggers the first load by simulating a tap on the start button.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.webview.ZWebView;

/**
 * 我的业务
 */
public class MyBusinessActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    /**
     * Sent as the id query parameter. "1" belongs to btnStart and "2" to btnEnd.
     */
    private String  start = "1";
    private Button  btnStart;
    private Button  btnEnd;
    private ZWebView webView;
    private View currentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);
        findView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                setButton(view);
                start = "1";
                break;

            case R.id.btn_end:
                setButton(view);
                start = "2";
                break;

            default:
                break;
        }
        // Runs for any clicked view, so an id other than the two buttons reloads with the current
        // start value.
        requestData();
    }

    public void findView() {
        setToolbarTitle("我的业务");
        btnStart = getView(R.id.btn_start);
        btnEnd = getView(R.id.btn_end);
        webView = getView(R.id.web_view);

        btnStart.setOnClickListener(this);
        btnEnd.setOnClickListener(this);

        // webView is assigned above this call because the simulated click goes straight into
        // requestData, which uses it.
        btnStart.performClick();
        webView.setSupportAutoZoom();
    }

    private void requestData() {
        webView.loadUrl("http://business.example/api/business/MyList?id=" + start + "&fcard=" + SPUtil
                .getString("code_id", "code_id", "")
                + "&uuid=" + ZUtil.getDeviceId(mActivity) + "&token=" + SPUtil
                .getString("token", "token", ""));
    }


    /**
     * Disables the tapped button so it cannot be tapped again while selected, and re-enables the
     * one selected before. currentButton is null only before the first tap.
     */
    private void setButton(View v) {
        if (currentButton != null && currentButton.getId() != v.getId()) {
            currentButton.setEnabled(true);
        }
        v.setEnabled(false);
        currentButton = v;
    }
}
