package com.priverix.sportlinked.setup;

import android.content.Intent;
import android.os.Bundle;

import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.util.BaseActivity;

/**
 * The launcher, and where "login again" restarts: a signed-in member goes on to the post-login
 * start, anyone else to the pre-login screen. A deep link it was started with goes along.
 */
public class SplashScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = TokenUtil.getToken(this) != null
            ? LoginActivity.postLoginIntent(this)
            : new Intent(this, PreLoginActivity.class);
        setDeepLinkData(intent);
        startActivity(intent);
        finish();
    }
}
