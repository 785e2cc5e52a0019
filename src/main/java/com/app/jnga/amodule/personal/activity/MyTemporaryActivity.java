/*
 * Loads one web page listing the user's temporarily stored business. findView builds the page
 * address once from the user code, device id and token kept in preferences, each falling back to
 * an empty string.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.webview.ZWebView;

/**
 * 我的暂存
 */
public class MyTemporaryActivity extends BaseSecondLevelActivity{
    private ZWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_temporary);
        setToolbarTitle("暂存业务");
        findView();
    }

    public void findView() {
        webView = getView(R.id.web_view);
        // Unlike MyBusinessActivity, there is no status parameter, and this class loads the page
        // only once.
        String url="http://business.example/api/business/MyListt?fcard=" + SPUtil.getString("code_id", "code_id", "")+ "&uuid=" + ZUtil.getDeviceId(mActivity) + "&token=" + SPUtil.getString("token", "token", "");
        webView.loadUrl(url);
        webView.setSupportAutoZoom();
    }
}
