/*
 * Shows a fixed remote progress-query page for entry and exit documents in a ZWebView under a
 * titled toolbar. The Back key steps through the web view's own history before it is handed to the
 * base handling.
 */
package com.app.jnga.amodule.query.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.zcolin.gui.webview.ZWebView;

public class EntryWebActivity extends BaseSecondLevelActivity {
    private ZWebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_web);
        setToolbarTitle("出入境证件办理进度查询");
        findView();

    }

    public void findView() {
        webView = getView(R.id.web_view);

        webView.loadUrl("http://www.icity365.com/eea/apps/progress/index.html");
        webView.setSupportAutoZoom();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, Back loads the previous page and consumes the key. Only
        // when canGoBack is false does the key reach the base activity's handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
