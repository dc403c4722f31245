/*
 * Binds the include_status_circle_small layout: a LinearLayout root with three ImageViews whose
 * IDs are absent, present and reserve. inflate creates the tree and calls bind. bind looks the
 * images up in that order and returns a binding with all of them, or throws NullPointerException
 * naming the first ID not found.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for include_status_circle_small.
 */
public final class IncludeStatusCircleSmallBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView absent;

  @NonNull
  public final ImageView present;

  @NonNull
  public final ImageView reserve;

  public IncludeStatusCircleSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView absent, @NonNull ImageView present, @NonNull ImageView reserve) {
    this.rootView = rootView;
    this.absent = absent;
    this.present = present;
    this.reserve = reserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStatusCircleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeStatusCircleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the check below handles attachment.
    View root = inflater.inflate(R.layout.include_status_circle_small, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if the flag is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeStatusCircleSmallBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup. For example, if reserve is missing, absent and
    // present resolve, id becomes R.id.reserve, that lookup returns null, and the message names
    // reserve.
    missingId: {
      id = R.id.absent;
      ImageView absent = ViewBindings.findChildViewById(rootView, id);
      if (absent == null) {
        break missingId;
      }

      id = R.id.present;
      ImageView present = ViewBindings.findChildViewById(rootView, id);
      if (present == null) {
        break missingId;
      }

      id = R.id.reserve;
      ImageView reserve = ViewBindings.findChildViewById(rootView, id);
      if (reserve == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new IncludeStatusCircleSmallBinding((LinearLayout) rootView, absent, present, reserve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
