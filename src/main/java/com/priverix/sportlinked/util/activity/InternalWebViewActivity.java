package com.priverix.sportlinked.util.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.BaseActivity;

/**
 * The in-app browser as a screen of its own, for links opened from lists and messages: the page
 * in a web view under a toolbar with its title (or the app name). The close button ends it.
 */
public class InternalWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    public static Intent newInstance(Context context, String url, String title) {
        Intent intent = new Intent(context, InternalWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.util_activity_internal_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        toolbar.setNavigationIcon(R.drawable.cross_small_light);
        toolbar.setNavigationOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.util_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        webView.loadUrl(url == null ? "" : url);
    }
}
