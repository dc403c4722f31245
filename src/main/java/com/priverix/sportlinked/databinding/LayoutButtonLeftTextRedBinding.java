/*
 * Gives typed access to the layout_button_left_text_red views: an image and a text inside a
 * LinearLayout root. The root is exposed twice, as rootView and as rootButtonLayoutLeftTextRed.
 * bind looks up the image, takes the root as the container, then looks up the text, and throws if
 * either child is missing.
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
 * Binding for layout_button_left_text_red.
 */
public final class LayoutButtonLeftTextRedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageButton;

  /**
   * Same object as rootView; bind obtains it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootButtonLayoutLeftTextRed;

  @NonNull
  public final TextView textButton;

  public LayoutButtonLeftTextRedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageButton, @NonNull LinearLayout rootButtonLayoutLeftTextRed, @NonNull TextView textButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.rootButtonLayoutLeftTextRed = rootButtonLayoutLeftTextRed;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonLeftTextRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonLeftTextRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added manually, which keeps the inflate step
    // the same whether or not the caller attaches.
    View root = inflater.inflate(R.layout.layout_button_left_text_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonLeftTextRedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_button;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // Assigned between the two lookups; because it is not a lookup, it can never trigger the
      // missing-id break.
      LinearLayout rootButtonLayoutLeftTextRed = (LinearLayout) rootView;

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same reference, so the two root
      // fields are equal.
      return new LayoutButtonLeftTextRedBinding((LinearLayout) rootView, imageButton, rootButtonLayoutLeftTextRed, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
