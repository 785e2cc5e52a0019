/*
 * Hosts a web view whose page and toolbar title are chosen by the "start" intent extra. The back
 * key steps through the web view's history before it leaves the screen. findView must run after
 * setContentView, or the web view cannot be found.
 */
package com.app.jnga.amodule.recommend.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.zcolin.gui.webview.ZWebView;

public class ImmigrationActivity extends BaseSecondLevelActivity {
    private ZWebView      webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immigration);
        findView();

    }

    public void findView() {
        webView=getView(R.id.web_view);
        String start = getIntent().getStringExtra("start");
        // Only the values 1, 6, 9, 11 and 12 load a page. Any other value, or a missing extra
        // (null, which equals rejects), loads nothing and sets no title.
        if ("1".equals(start)){
            webView.loadUrl("http://www.sdcrj.com/");
            setToolbarTitle("出入境管理");
        }else if ("6".equals(start)) {
            webView.loadUrl("http://www.jiga.gov.cn/");
            setToolbarTitle("民生警务");
        }else if ("9".equals(start)){
            webView.loadUrl("http://jizwfw.sd.gov.cn/");
            setToolbarTitle("审批服务大厅");
        }else if ("11".equals(start)){
            webView.loadUrl("http://jnms.jnnews.tv/");
            setToolbarTitle("网络问政");
        }else if ("12".equals(start)){
            webView.loadUrl("http://video.sina.com.cn/z/jininggongan/index.shtml");
            setToolbarTitle("微博群");
        }

        // Zoom support is applied whatever the start value, even when no page was loaded.
        webView.setSupportAutoZoom();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history to return to. Otherwise the base
        // class handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
