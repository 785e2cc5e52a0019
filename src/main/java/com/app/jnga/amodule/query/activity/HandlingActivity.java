/*
 * Opens a fixed remote page for the public law-enforcement case query in a ZWebView, with
 * auto-zoom and a loading progress bar turned on. Back is not routed through the web history here.
 */
package com.app.jnga.amodule.query.activity;

import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.zcolin.gui.webview.ZWebView;

public class HandlingActivity extends BaseSecondLevelActivity {
    private ZWebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handling);
        setToolbarTitle("执法办案公开查询");
        findView();
    }


    public void findView() {
        webView= getView(R.id.web_view);

        webView.loadUrl("http://203.0.113.20:10002/faces/cmp.xhtml");

        webView.setSupportAutoZoom();
        webView.setSupportProgressBar();
    }


}
