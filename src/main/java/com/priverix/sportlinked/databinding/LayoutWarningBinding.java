/*
 * Gives typed access to the warning layout's icon and message views. Both inflate overloads build
 * the view from R.layout.layout_warning and route it through bind. bind can also wrap a view
 * inflated elsewhere. It checks for the image and the text child in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutWarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageWarning;

  /**
   * This is the root view itself under a second name, so it and rootView are one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayoutWarning;

  @NonNull
  public final TextView textWarningMessage;

  public LayoutWarningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageWarning,
      @NonNull ConstraintLayout rootLayoutWarning, @NonNull TextView textWarningMessage) {
    this.rootView = rootView;
    this.imageWarning = imageWarning;
    this.rootLayoutWarning = rootLayoutWarning;
    this.textWarningMessage = textWarningMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the layout root rather than parent, and parent only
    // provides layout params. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWarningBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The generic result of findChildViewById is cast to the variable's type on assignment. A
      // view with this ID that is not an ImageView therefore throws ClassCastException instead of
      // the missing-view error.
      id = R.id.image_warning;
      ImageView imageWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageWarning == null) {
        break missingId;
      }

      // This cast is unchecked and sits between the two lookups. A non-ConstraintLayout root
      // throws ClassCastException only after image_warning was found.
      ConstraintLayout rootLayoutWarning = (ConstraintLayout) rootView;

      id = R.id.text_warning_message;
      TextView textWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (textWarningMessage == null) {
        break missingId;
      }

      return new LayoutWarningBinding((ConstraintLayout) rootView, imageWarning, rootLayoutWarning,
          textWarningMessage);
    }
    // The message carries the full resource name from getResourceName. For example, a missing
    // text_warning_message gives a message ending in id/text_warning_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
