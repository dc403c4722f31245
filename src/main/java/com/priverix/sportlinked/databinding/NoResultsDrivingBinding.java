/*
 * Binds the layout R.layout.no_results_driving: one image and two text views under a LinearLayout
 * root. inflate builds the tree and calls bind. bind looks up the children by id in a fixed order
 * and stops at the first absent one, throwing an exception that names it. Otherwise it returns a
 * binding whose fields point straight at the found views.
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

public final class NoResultsDrivingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageNoResult;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final LinearLayout rootNoResultsContainer;

  @NonNull
  public final TextView textNoResultSubtitle;

  @NonNull
  public final TextView textNoResultTitle;

  public NoResultsDrivingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageNoResult,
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
  public static NoResultsDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only shapes its layout parameters. addView then
    // runs only for attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.no_results_driving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsDrivingBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The lookup order (image, then subtitle, then title) decides which id the message names. For
    // example, with the image present and both texts absent, id holds text_no_result_subtitle at
    // the break, so only the subtitle is reported.
    missingId: {
      id = R.id.image_no_result;
      ImageView imageNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imageNoResult == null) {
        break missingId;
      }

      // The cast comes after the image check. An absent image is therefore reported as a missing
      // view before a non-LinearLayout root can raise ClassCastException.
      LinearLayout rootNoResultsContainer = (LinearLayout) rootView;

      id = R.id.text_no_result_subtitle;
      TextView textNoResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultSubtitle == null) {
        break missingId;
      }

      id = R.id.text_no_result_title;
      TextView textNoResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoResultTitle == null) {
        break missingId;
      }

      return new NoResultsDrivingBinding((LinearLayout) rootView, imageNoResult,
          rootNoResultsContainer, textNoResultSubtitle, textNoResultTitle);
    }
    // Reached only through a break, with id set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
