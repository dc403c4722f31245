/*
 * Checks the empty-results view shown when a filter hides results. The holder gets a model whose
 * large part is GONE and whose filtered part carries a title and an HTML message. It must hide the
 * large container, show the title, and show the message as plain text with one clickable link. A
 * click on that link must start the in-app browser, which loads the link's href with the app name
 * as the toolbar title.
 */
package com.priverix.sportlinked.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A results list emptied by a filter says why, and the link in its message opens the in-app
 * browser.
 */
@RunWith(RobolectricTestRunner.class)
public class NoResultsViewHolderTest {

    @Test
    public void theFilteredNoticeLinksToTheInAppBrowser() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // The holder is built from the no_results_large_filtered layout, which holds every view id
        // looked up below through holder.itemView.
        NoResultsViewHolder holder = new NoResultsViewHolder(parent, R.layout.no_results_large_filtered);

        holder.fillWith(new NoResultsLargeFilteredModel(View.GONE,
                new NoResultsLargeModel(R.drawable.no_results, "No results", "Nothing played yet"),
                View.VISIBLE,
                new NoResultsFilteredModel(R.drawable.union_logo, "Results hidden",
                        "Youth results are not shown, see <a href=\"https://union.example/rules\">the rules</a>.")));

        assertEquals(View.GONE, holder.itemView.findViewById(R.id.include_no_results_large_container).getVisibility());
        TextView title = holder.itemView.findViewById(R.id.text_no_results_filtered_title);
        assertEquals("Results hidden", title.getText().toString());
        TextView message = holder.itemView.findViewById(R.id.results_filtered_message);
        // The anchor tags are dropped from the shown text, leaving only the link's words.
        assertEquals("Youth results are not shown, see the rules.", message.getText().toString());

        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calls the span's click handler directly with the message view, as a tap on the link
        // would.
        links[0].onClick(message);

        // Robolectric records the started intent instead of launching it, so the browser activity
        // is built from that intent by hand next.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(InternalWebViewActivity.class.getName(), browser.getComponent().getClassName());

        AppCompatActivity shown = Robolectric.buildActivity(InternalWebViewActivity.class, browser).setup().get();
        WebView page = shown.findViewById(R.id.util_webview);
        // The WebView must have loaded the anchor's href unchanged.
        assertEquals("https://union.example/rules", shadowOf(page).getLastLoadedUrl());
        assertEquals(shown.getString(R.string.app_name), ((Toolbar) shown.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
