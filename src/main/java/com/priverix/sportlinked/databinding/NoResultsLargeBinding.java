/*
 * Binds the layout R.layout.no_results_large, which has a LinearLayout root holding one image and
 * two text views. inflate builds the tree and delegates to bind. bind checks each child by id in a
 * fixed order and stores the found views in final fields. If any child is absent, bind ends by
 * throwing with that child's resource name instead of returning.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class NoResultsLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageNoResult;

  /**
   * The same LinearLayout instance as rootView, because bind passes one cast root for both.
   */
  @NonNull
  public final LinearLayout rootNoResultsContainer;

  @NonNull
  public final TextView textNoResultSubtitle;

  @NonNull
  public final TextView textNoResultTitle;

  public NoResultsLargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageNoResult,
      @NonNull LinearLayout rootNoResultsContainer, @NonNull TextView textNoResultSubtitle,
      @NonNull TextView textNoResultTitle) {
    this.rootView = rootView;
    this.imageNoResult = imageNoResult;
    this.rootNoResultsContainer = rootNoResultsContainer;
    this.textNoResultSubtitle = textNoResultSubtitle;
    this.textNoResultTitle = textNoResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached, and addView runs only for attachToParent. In that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.no_results_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsLargeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The labeled block lets every failed lookup share one throw site. Before each search, id is
    // updated, so after a break it identifies the view that was not found. When all three searches
    // succeed, the method returns from inside the block.
    missingId: {
      id = R.id.image_no_result;
      ImageView imageNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imageNoResult == null) {
        break missingId;
      }

      // The image is checked before this cast, so an absent image yields the missing-view
      // exception rather than a ClassCastException.
      LinearLayout rootNoResultsContainer = (LinearLayout) rootView;

      id = R.id.text_no_result_subtitle;
      TextView textNoResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultSubtitle == null) {
        break missingId;
      }

      // The title is searched last. If both texts are absent, the break at the subtitle means only
      // the subtitle id is reported.
      id = R.id.text_no_result_title;
      TextView textNoResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultTitle == null) {
        break missingId;
      }

      return new NoResultsLargeBinding((LinearLayout) rootView, imageNoResult,
          rootNoResultsContainer, textNoResultSubtitle, textNoResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
