/*
 * Shows the title extra and loads url in a WebView with JavaScript on. The plain WebViewClient
 * keeps followed links inside the view, and back walks the page history before leaving the screen.
 */
package com.telbenix.tutuyoudian.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;

/**
 * 网页（标题 title，地址 url）
 */
public class WebActivity extends BaseActivity {
    /**
     * Protected so subclasses can use it once super.initView() has assigned it.
     */
    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setHeadTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
