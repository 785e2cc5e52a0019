/*
 * Shows one police news article in a web view; the article id arrives as the "id" intent extra and
 * is appended as a query parameter to a fixed page URL.
 */
package com.app.jnga.amodule.consultation.activity;

import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.zcolin.gui.webview.ZWebView;

/**
 *警务资讯详情的activity
 */

public class ConsultationDetailsActivity  extends BaseSecondLevelActivity {

    private ZWebView webView;
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_details);
        setToolbarTitle("警务资讯");
        findView();
    }


    public void findView(){
        id = getIntent().getStringExtra("id");
        webView = getView(R.id.web_view);
        // If the extra is missing, id is null and string concatenation appends the text "null" to
        // the URL.
        webView.loadUrl("http://203.0.113.10:8081/jnga/static/pm_html5/pm_html5.html?id=" + id);
    }




}
