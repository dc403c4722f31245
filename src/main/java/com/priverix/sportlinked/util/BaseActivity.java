package com.priverix.sportlinked.util;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Parent of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Subscriptions end when the activity is destroyed.
     */
    public <X> AutoDisposeConverter<X> autoDisposeConverter() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Hands the deep link this activity was started with (its URI, or the notification's "type"
     * and "detailskey" extras) on to the next activity.
     */
    public void setDeepLinkData(Intent intent) {
        Intent incoming = getIntent();
        if (incoming == null) {
            return;
        }
        if (incoming.getData() != null) {
            intent.setData(incoming.getData());
        }
        for (String key : new String[]{"type", "detailskey"}) {
            if (incoming.hasExtra(key)) {
                intent.putExtra(key, incoming.getStringExtra(key));
            }
        }
        if (incoming.hasExtra("forward")) {
            intent.putExtra("forward", incoming.getBooleanExtra("forward", false));
        }
    }
}
