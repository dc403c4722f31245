package com.priverix.sportlinked.util.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

/**
 * The in-app browser as a screen of its own, for links opened outside the main screen. The close
 * button ends it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.util_activity_internal_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.cross_small_light);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, InternalWebViewFragment.newInstance(
                            getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_TITLE)))
                    .commit();
        }
    }
}
