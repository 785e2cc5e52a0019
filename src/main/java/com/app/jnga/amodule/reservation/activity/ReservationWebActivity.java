/*
 * Loads one of three fixed booking pages into a web view, picked by the "start" extra, and sets a
 * matching toolbar title. The back key steps back through the web page's history before it leaves
 * the screen.
 */
package com.app.jnga.amodule.reservation.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.zcolin.gui.webview.ZWebView;

/*
 * 出入境预约和禁毒预约
 */

public class ReservationWebActivity extends BaseSecondLevelActivity {
    private ZWebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_web);
        findView();
    }

    public void findView(){
        String start=getIntent().getStringExtra("start");
        webView=getView(R.id.web_view);
        // "0" and "jdyy" choose pages. Any other value, including a missing extra, falls through
        // to the default page with the same title as "0".
        if ("0".equals(start)){
            webView.loadUrl("http://booking.example/jnshjts.php");
            setToolbarTitle("出入境预约");
        }else if ("jdyy".equals(start)){
            webView.loadUrl("http://203.0.113.2/yc/login.html");
            setToolbarTitle("禁毒预约");
        }else  {
            webView.loadUrl("http://www.entry-exit.example/");
            setToolbarTitle("出入境预约");
        }
        webView.setSupportAutoZoom();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while the view has history. Otherwise the key is
        // passed to the normal handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
