package com.zcolin.gui.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the zcolin GUI library's ZWebView, written for this app from its callers: a WebView
 * with JavaScript and DOM storage on that keeps links inside itself, plus optional zoom, a thin
 * loading bar, and &lt;input type=file&gt; support bridged through processResult.
 */
@SuppressWarnings("deprecation")
public class ZWebView extends WebView {
    private static final int REQUEST_CHOOSE_FILE = 0x5a31;
    private ProgressBar progressBar;
    private Activity chooserActivity;
    private ValueCallback<Uri[]> fileCallback;

    public ZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        setWebChromeClient(new ChromeClient());
    }

    public void setSupportAutoZoom() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** A thin horizontal bar along the top edge, visible while a page loads. */
    public void setSupportProgressBar() {
        if (progressBar != null) {
            return;
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    /** File inputs open a chooser started from this activity; pass its results to processResult. */
    public void setSupportChooseFile(Activity activity) {
        this.chooserActivity = activity;
    }

    /** Delivers the picked file (or null) to the page if requestCode is ours; returns whether it was. */
    public boolean processResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return false;
        }
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        deliver(uri);
        return true;
    }

    private void deliver(Uri uri) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            fileCallback = null;
        }
    }

    private void startChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            chooserActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CHOOSE_FILE);
        } catch (ActivityNotFoundException e) {
            deliver(null);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (chooserActivity == null) {
                return false;
            }
            deliver(null);
            fileCallback = callback;
            startChooser();
            return true;
        }
    }
}
