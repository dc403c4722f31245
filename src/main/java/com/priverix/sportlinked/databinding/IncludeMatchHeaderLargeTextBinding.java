/*
 * Wraps the include_match_header_large_text layout in an object with one final field per view: a
 * LinearLayout root, two CircleImageViewNoBorder images and a title TextView. Both inflate
 * overloads end in bind. bind looks up each child by id in field order and either returns a fully
 * filled instance or throws, naming the first view it could not find. The root is held both as
 * rootView, which getRoot returns, and as rootMatchHeaderLargeText.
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
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class IncludeMatchHeaderLargeTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageViewNoBorder imageLeft;

  @NonNull
  public final CircleImageViewNoBorder imageRight;

  @NonNull
  public final LinearLayout rootMatchHeaderLargeText;

  @NonNull
  public final TextView textTitle;

  public IncludeMatchHeaderLargeTextBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageViewNoBorder imageLeft, @NonNull CircleImageViewNoBorder imageRight,
      @NonNull LinearLayout rootMatchHeaderLargeText, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.rootMatchHeaderLargeText = rootMatchHeaderLargeText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchHeaderLargeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchHeaderLargeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and attaching happens afterwards through addView, so a caller
    // asking to attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.include_match_header_large_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchHeaderLargeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break, id still points at the absent view.
      // For example, if image_left is found but image_right is not, the exception names
      // image_right and text_title is never searched.
      id = R.id.image_left;
      CircleImageViewNoBorder imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      CircleImageViewNoBorder imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // The root is not looked up but cast, which throws ClassCastException if the layout's root
      // is not a LinearLayout.
      LinearLayout rootMatchHeaderLargeText = (LinearLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new IncludeMatchHeaderLargeTextBinding((LinearLayout) rootView, imageLeft, imageRight,
          rootMatchHeaderLargeText, textTitle);
    }
    // The resource name, not the raw integer, goes into the message, so the failure is readable
    // without a table of ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
