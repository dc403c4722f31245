/*
 * Gives typed access to the layout_button views: an image and a text inside a LinearLayout root.
 * inflate produces the views and bind resolves the two required children by id. The root also
 * fills layoutButton, so rootView and layoutButton always point to the same LinearLayout.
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

/**
 * Binding for layout_button.
 */
public final class LayoutButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView buttonImageView;

  @NonNull
  public final TextView buttonTextView;

  /**
   * Never null and always the same object as rootView, because bind assigns the root to it instead
   * of looking up a child.
   */
  @NonNull
  public final LinearLayout layoutButton;

  public LayoutButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonImageView, @NonNull TextView buttonTextView, @NonNull LinearLayout layoutButton) {
    this.rootView = rootView;
    this.buttonImageView = buttonImageView;
    this.buttonTextView = buttonTextView;
    this.layoutButton = layoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_button, parent, false);
    // parent must be non-null here; otherwise the view is only inflated with the parent's layout
    // params and returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so when both are absent the message names
      // button_image_view.
      id = R.id.button_image_view;
      ImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageView == null) {
        break missingId;
      }

      id = R.id.button_text_view;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      // No lookup is needed because this id belongs to the root itself; searching the root's
      // children for it would not find the root.
      LinearLayout layoutButton = (LinearLayout) rootView;

      return new LayoutButtonBinding((LinearLayout) rootView, buttonImageView, buttonTextView, layoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
