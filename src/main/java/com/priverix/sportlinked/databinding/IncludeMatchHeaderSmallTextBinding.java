/*
 * Binds the include_match_header_small_text layout: a LinearLayout root holding left and right
 * CircleImageViewNoBorder images and a title TextView. Instances come from bind, either directly
 * for an existing view or through the inflate overloads, which inflate the layout first. bind
 * resolves every child before it builds the object, so a returned binding never holds a null
 * field. It uses the same ids as the large text header, so one piece of code can fill either
 * variant through its fields.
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

public final class IncludeMatchHeaderSmallTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageViewNoBorder imageLeft;

  @NonNull
  public final CircleImageViewNoBorder imageRight;

  @NonNull
  public final LinearLayout rootMatchHeaderSmallText;

  @NonNull
  public final TextView textTitle;

  public IncludeMatchHeaderSmallTextBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageViewNoBorder imageLeft, @NonNull CircleImageViewNoBorder imageRight,
      @NonNull LinearLayout rootMatchHeaderSmallText, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.rootMatchHeaderSmallText = rootMatchHeaderSmallText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchHeaderSmallTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchHeaderSmallTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call and done by hand; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.include_match_header_small_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchHeaderSmallTextBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips construction and reaches the throw below, with id set to
    // whichever lookup came back null.
    missingId: {
      // The lookups run in the order image_left, image_right, text_title; only the first missing
      // one is reported.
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

      // Casting the root rather than searching for it means a layout whose root is not a
      // LinearLayout fails with ClassCastException, not with the missing-view message.
      LinearLayout rootMatchHeaderSmallText = (LinearLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new IncludeMatchHeaderSmallTextBinding((LinearLayout) rootView, imageLeft, imageRight,
          rootMatchHeaderSmallText, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
