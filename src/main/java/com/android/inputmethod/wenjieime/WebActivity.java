/*
 * Opens a full-screen web view with file access turned on, so file URLs can load. It then loads
 * whatever address the starting intent carries under the "url" extra.
 */
package com.android.inputmethod.wenjieime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the page named by the "url" extra, such as the extracted manual.
 */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setAllowFileAccess(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
