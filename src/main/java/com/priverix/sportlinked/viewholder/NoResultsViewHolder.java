/*
 * Inflates an empty-state row and binds it from one of two models. The constructor hides the
 * loading view, shows no_results and enables link taps. One fillWith overload fills a single large
 * "no results" block. The other toggles two included containers, a plain one and a filtered one,
 * and makes the filtered subtitle's HTML links open in the in-app web view. The first overload
 * checks every view for null, while the second requires both include containers to exist in the
 * layout.
 */
package com.priverix.sportlinked.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.CustomLinkMovementMethod;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

public class NoResultsViewHolder extends RecyclerView.ViewHolder {

    /**
     * The chosen layout decides which views exist, so the same holder serves several layouts and
     * each lookup here is null-guarded.
     */
    public NoResultsViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

        // Hides the loading indicator so that the row shows its empty state.
        if (itemView.findViewById(R.id.loading) != null) {
            itemView.findViewById(R.id.loading).setVisibility(View.GONE);
        }

        if (itemView.findViewById(R.id.no_results) != null) {
            itemView.findViewById(R.id.no_results).setVisibility(View.VISIBLE);
        }

        // A custom movement method makes the links in this message respond to taps.
        if (itemView.findViewById(R.id.results_filtered_message) != null) {
            ((TextView) itemView.findViewById(R.id.results_filtered_message))
                    .setMovementMethod(CustomLinkMovementMethod.newInstance(itemView.getContext()));
        }
    }

    /**
     * Each target view is optional; views missing from the layout are skipped.
     */
    public void fillWith(NoResultsLargeModel model) {
        //noinspection ConstantConditions
        if (itemView.findViewById(R.id.image_no_result) != null) {
            ((ImageView) itemView.findViewById(R.id.image_no_result)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), model.getNoResultsImageResource()));
        }
        if (itemView.findViewById(R.id.text_no_result_title) != null) {
            ((TextView) itemView.findViewById(R.id.text_no_result_title)).setText(model.getNoResultsTitle());
        }
        if (itemView.findViewById(R.id.text_no_result_subtitle) != null) {
            ((TextView) itemView.findViewById(R.id.text_no_result_subtitle)).setText(model.getNoResultsSubTitle());
        }
    }

    public void fillWith(NoResultsLargeFilteredModel model) {
        // The plain no-results include; its visibility is set from the model even when the nested
        // model is null, and the layout must contain it.
        View loadingContainer = itemView.findViewById(R.id.include_no_results_large_container);
        loadingContainer.setVisibility(model.getNoResultsLargeContainerVisibility());

        NoResultsLargeModel noResultsLargeModel = model.getNoResultsLargeModel();
        if (noResultsLargeModel != null) {
            ((ImageView) loadingContainer.findViewById(R.id.image_no_result)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), noResultsLargeModel.getNoResultsImageResource()));
            ((TextView) loadingContainer.findViewById(R.id.text_no_result_title)).setText(noResultsLargeModel.getNoResultsTitle());
            ((TextView) loadingContainer.findViewById(R.id.text_no_result_subtitle)).setText(noResultsLargeModel.getNoResultsSubTitle());
        }


        // The filtered include, handled the same way; it must also exist, or setVisibility fails
        // on null.
        View noResultsFilteredLargeContainer = itemView.findViewById(R.id.include_no_results_filtered_container);
        noResultsFilteredLargeContainer.setVisibility(model.getNoResultsLargeFilteredContainerVisibility());

        NoResultsFilteredModel noResultsFilteredModel = model.getNoResultsFilteredModel();
        if (noResultsFilteredModel != null) {
            ((ImageView) noResultsFilteredLargeContainer.findViewById(R.id.image_no_results_filtered)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), noResultsFilteredModel.getNoResultsFilteredImageResource()));
            ((TextView) noResultsFilteredLargeContainer.findViewById(R.id.text_no_results_filtered_title)).setText(noResultsFilteredModel.getNoResultsFilteredTitle());

            //subtitle with links
            TextView resultsFilteredMessageTextView = noResultsFilteredLargeContainer.findViewById(R.id.results_filtered_message);
            // LinkMovementMethod is what passes taps on to the ClickableSpans set below.
            resultsFilteredMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Flag 0 is the legacy HTML mode; anchor tags become URLSpans that getUrls can read
            // back.
            resultsFilteredMessageTextView.setText(Html.fromHtml(noResultsFilteredModel.getNoResultsFilteredSubTitle(), 0));
            // Removes any click listener left on this recycled view from an earlier bind.
            resultsFilteredMessageTextView.setOnClickListener(null);

            URLSpan[] urls = resultsFilteredMessageTextView.getUrls();
            // Copies the text into a mutable spannable so that spans can be swapped.
            SpannableString spannable = new SpannableString(resultsFilteredMessageTextView.getText());

            // Each URLSpan is replaced by a ClickableSpan over the same range with the same flags.
            // For example, an anchor over "terms" then opens its href in InternalWebViewActivity
            // instead of the default handling.
            for (URLSpan urlSpan : urls) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                int flags = spannable.getSpanFlags(urlSpan);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read from the span captured for this iteration, so each link
                        // opens its own address.
                        String urlString = urlSpan.getURL();
                        Context context = itemView.getContext();
                        context.startActivity(InternalWebViewActivity.newInstance(context, urlString, null));
                    }
                };

                spannable.removeSpan(urlSpan);
                spannable.setSpan(clickableSpan, start, end, flags);
            }
            // The spannable is a copy, so the text must be set again or the original URLSpans stay
            // in effect.
            resultsFilteredMessageTextView.setText(spannable);
        }
    }
}
