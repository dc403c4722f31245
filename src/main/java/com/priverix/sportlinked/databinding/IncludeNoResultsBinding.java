/*
 * Holds the views of the include_no_results layout: a LinearLayout container with a loading
 * TextView and a noResults TextView. The inflate overloads inflate the layout and pass the result
 * to bind, which also accepts a view the caller has already inflated. bind checks both children
 * before it builds the instance and throws a NullPointerException that names the first missing id.
 * The container is held both as rootView and as rootNoResultsContainer.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeNoResultsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final LinearLayout rootNoResultsContainer;

  public IncludeNoResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView loading,
      @NonNull TextView noResults, @NonNull LinearLayout rootNoResultsContainer) {
    this.rootView = rootView;
    this.loading = loading;
    this.noResults = noResults;
    this.rootNoResultsContainer = rootNoResultsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed here, any attaching comes from the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // loading is checked before no_results, so if both are absent the message names loading.
      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_results;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      LinearLayout rootNoResultsContainer = (LinearLayout) rootView;

      return new IncludeNoResultsBinding((LinearLayout) rootView, loading, noResults,
          rootNoResultsContainer);
    }
    // The id left by the failed lookup is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
