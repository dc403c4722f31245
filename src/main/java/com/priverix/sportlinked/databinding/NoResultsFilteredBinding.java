/*
 * Binds the layout R.layout.no_results_filtered: an image, a message text and a title text under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the three children by id
 * in a fixed order. bind then hands the children to the constructor along with the cast root. The
 * first absent child stops the lookups and is named in the exception thrown after the labeled
 * block.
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

public final class NoResultsFilteredBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageNoResultsFiltered;

  @NonNull
  public final TextView resultsFilteredMessage;

  /**
   * Shares its object with rootView, since both parameters receive the same cast root.
   */
  @NonNull
  public final LinearLayout rootNoResultsFilteredContainer;

  @NonNull
  public final TextView textNoResultsFilteredTitle;

  public NoResultsFilteredBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageNoResultsFiltered, @NonNull TextView resultsFilteredMessage,
      @NonNull LinearLayout rootNoResultsFilteredContainer,
      @NonNull TextView textNoResultsFilteredTitle) {
    this.rootView = rootView;
    this.imageNoResultsFiltered = imageNoResultsFiltered;
    this.resultsFilteredMessage = resultsFilteredMessage;
    this.rootNoResultsFilteredContainer = rootNoResultsFilteredContainer;
    this.textNoResultsFilteredTitle = textNoResultsFilteredTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsFilteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsFilteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root detached until the optional addView
    // below. When attachToParent is true, parent must be non-null for that call.
    View root = inflater.inflate(R.layout.no_results_filtered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsFilteredBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // id always holds the last id tried when a break leaves this block. For example, if the image
    // is found but results_filtered_message is absent, the break happens with id equal to that
    // message id, and the title is never searched.
    missingId: {
      id = R.id.image_no_results_filtered;
      ImageView imageNoResultsFiltered = ViewBindings.findChildViewById(rootView, id);
      if (imageNoResultsFiltered == null) {
        break missingId;
      }

      id = R.id.results_filtered_message;
      TextView resultsFilteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (resultsFilteredMessage == null) {
        break missingId;
      }

      // This cast sits between the message and title lookups. With both earlier children present
      // and a root that is not a LinearLayout, ClassCastException is thrown here before the title
      // is checked.
      LinearLayout rootNoResultsFilteredContainer = (LinearLayout) rootView;

      id = R.id.text_no_results_filtered_title;
      TextView textNoResultsFilteredTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultsFilteredTitle == null) {
        break missingId;
      }

      // The cast root is passed twice, so the rootView and container fields hold one object.
      return new NoResultsFilteredBinding((LinearLayout) rootView, imageNoResultsFiltered,
          resultsFilteredMessage, rootNoResultsFilteredContainer, textNoResultsFilteredTitle);
    }
    // Resolves the failing id to its resource name so the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
