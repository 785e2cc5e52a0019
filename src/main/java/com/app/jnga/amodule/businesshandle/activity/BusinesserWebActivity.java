/*
 * Shows a single web page whose address arrives in the "id" intent extra, under a fixed toolbar
 * title. The back key steps back through the page's history before leaving the activity.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.zcolin.gui.webview.ZWebView;

public class BusinesserWebActivity extends BaseSecondLevelActivity {
    public ZWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesser_web);
        setToolbarTitle("交管详情");
        findView();
    }

    public void findView() {
        // The "id" extra carries the full URL, which is loaded as given.
        String url = getIntent().getStringExtra("id");
        webView = getView(R.id.web_view);
        webView.loadUrl(url);
        webView.setSupportAutoZoom();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is consumed only when the page has history; otherwise the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//点返回键时webview也返回
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
