/*
 * Binds the layout_left_image_textview layout. inflate creates the tree from that resource, and
 * bind resolves a CircleImageView and a title TextView by ID before passing them to the
 * constructor. The lookups run image first, then title, and the first one missing ends the method
 * with a NullPointerException naming its ID. The root must be a ConstraintLayout, and it is kept
 * both as rootView and as rootLayoutLeftImageTextview.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class LayoutLeftImageTextviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imageLeft;

  @NonNull
  public final ConstraintLayout rootLayoutLeftImageTextview;

  @NonNull
  public final TextView textTitleLabel;

  public LayoutLeftImageTextviewBinding(ConstraintLayout rootView,
      CircleImageView imageLeft,
      ConstraintLayout rootLayoutLeftImageTextview, TextView textTitleLabel) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.rootLayoutLeftImageTextview = rootLayoutLeftImageTextview;
    this.textTitleLabel = textTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeftImageTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeftImageTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflater returns the layout's root and not the parent; the parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.layout_left_image_textview, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeftImageTextviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_left;
      // This runs before the root cast, so a missing image is reported even when the root has the
      // wrong type.
      CircleImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or passed-in root is not a ConstraintLayout.
      ConstraintLayout rootLayoutLeftImageTextview = (ConstraintLayout) rootView;

      id = R.id.text_title_label;
      TextView textTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLabel == null) {
        break missingId;
      }

      return new LayoutLeftImageTextviewBinding((ConstraintLayout) rootView, imageLeft,
          rootLayoutLeftImageTextview, textTitleLabel);
    }
    // id holds the last ID tried. For example, when only the title is missing it is
    // R.id.text_title_label, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
