/*
 * Opens InternalWebViewFragment.newInstance in ScreenHost. It checks the toolbar title, the loaded
 * URL, the close toolbar state and the share action. It also checks which links the fragment's
 * WebViewClient keeps in the WebView. The request helper builds a minimal main-frame GET
 * WebResourceRequest, so URLs can be fed straight to shouldOverrideUrlLoading.
 */
package com.priverix.sportlinked.util.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.NavigationToolbarViewModel;
import com.priverix.sportlinked.testing.ScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * The in-app browser as the main screen opens it: InternalWebViewFragment.newInstance(url, title).
 */
@RunWith(RobolectricTestRunner.class)
public class InternalWebViewFragmentTest {

    @Test
    public void showsThePageUnderItsTitleWithACloseIconAndSharesTheLink() {
        AppCompatActivity activity = ScreenHost.show(
                InternalWebViewFragment.newInstance("https://news.example/article", "Club news"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is shown uppercased: "Club news" becomes "CLUB NEWS".
        assertEquals("CLUB NEWS", toolbar.getTitle().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records the last URL given to loadUrl.
        assertEquals("https://news.example/article", shadowOf(webView).getLastLoadedUrl());
        // The state is read from the activity-scoped NavigationToolbarViewModel, so the fragment
        // has to set it on the activity's instance.
        assertEquals(NavigationToolbarViewModel.ToolbarState.CLOSE,
                new ViewModelProvider(activity).get(NavigationToolbarViewModel.class).getToolbarState().getValue());

        MenuItem share = toolbar.getMenu().findItem(InternalWebViewFragment.MENU_SHARE);
        assertNotNull(share);
        // The fragment in content_frame gets the item directly rather than through a menu click.
        // It starts an ACTION_SEND intent with the URL as text and the title, in its original
        // case, as subject.
        activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).onOptionsItemSelected(share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://news.example/article", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Club news", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void withoutATitleShowsTheAppName() {
        AppCompatActivity activity = ScreenHost.show(InternalWebViewFragment.newInstance("https://rules.example", null));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // A null title falls back to app_name, which is also uppercased.
        assertEquals(activity.getString(R.string.app_name).toUpperCase(), toolbar.getTitle().toString());
    }

    @Test
    public void appLinksOpenInTheAppAndOtherSchemesInOtherApps() {
        AppCompatActivity activity = ScreenHost.show(InternalWebViewFragment.newInstance("https://news.example", "News"));
        WebView webView = activity.findViewById(R.id.webview);

        // For this app link the client returns true and starts a VIEW-style intent bound to this
        // package, so the link opens inside the app instead of the WebView.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                request("https://apps.clubapp.example/kbhb/team/TEAM-1"));
        assertTrue(handled);
        Intent deepLink = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://apps.clubapp.example/kbhb/team/TEAM-1"), deepLink.getData());
        assertEquals(activity.getPackageName(), deepLink.getPackage());

        // An ordinary https link returns false, which leaves the WebView to load it itself.
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                request("https://news.example/next")));

        // A mailto link returns true and is handed out as an intent carrying that URI. No package
        // is set on it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("mailto:info@club.example")));
        assertEquals(Uri.parse("mailto:info@club.example"), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl matters to these tests. The other fields describe a plain user-tapped
        // main-frame GET with no headers and no redirect.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
