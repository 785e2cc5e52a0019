/*
 * Opens a web page chosen by the "start" intent extra inside a ZWebView, with a matching toolbar
 * title. Back presses walk back through the page history first, and activity results are passed to
 * the web view.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.zcolin.gui.webview.ZWebView;

public class BusinessWebActivity extends BaseSecondLevelActivity {
    private ZWebView webView;
    private String start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_web);
        findView();
    }

    public void findView() {
        start = getIntent().getStringExtra("start");
        webView = getView(R.id.web_view);
        // Values 1 and 2 load two fixed pages, 3 a page with query parameters and 4 a fixed site.
        // Any other value, including a missing extra, loads nothing and sets no title here.
        if ("1".equals(start)) {
            setToolbarTitle("出入境");
            webView.loadUrl("http://service-portal.example/fjnshjts.php");
        } else if ("2".equals(start)) {
            setToolbarTitle("出入境");
            webView.loadUrl("http://service-portal.example/gasqxz.php");
        } else if ("3".equals(start)) {
            setToolbarTitle("户政");
            // Appends the saved code_id, the device ID from ZUtil and the saved token as query
            // parameters, each taken from its stored value or an empty string.
            webView.loadUrl("https://jnhz.jiga.gov.cn/api/business/Index?fcard=" + SPUtil.getString("code_id", "code_id", "") + "&uuid=" + ZUtil.getDeviceId(mActivity) + "&token=" + SPUtil.getString("token", "token", ""));
        } else if ("4".equals(start)) {
            setToolbarTitle("网警");
            webView.loadUrl("http://www.beian.gov.cn");
        }
        webView.setSupportAutoZoom();
        // Enables file choosing; onActivityResult forwards each result to processResult.
        webView.setSupportChooseFile(mActivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//点返回键时webview也返回
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.processResult(requestCode, resultCode, data);
    }

}
