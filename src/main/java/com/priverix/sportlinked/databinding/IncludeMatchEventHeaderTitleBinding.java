/*
 * Wraps the include_match_event_header_title layout, whose top-level view is a FrameLayout, in a
 * binding object. inflate builds the layout and hands it to bind. Unlike bindings with child
 * lookups, bind searches for nothing and cannot report a missing ID; it only casts the root.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

/**
 * Binding for include_match_event_header_title.
 */
public final class IncludeMatchEventHeaderTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because the layout's root is the frame itself.
   */
  @NonNull
  public final FrameLayout frameMatchEventHeaderTitle;

  public IncludeMatchEventHeaderTitleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameMatchEventHeaderTitle) {
    this.rootView = rootView;
    this.frameMatchEventHeaderTitle = frameMatchEventHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMatchEventHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMatchEventHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag check below; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.include_match_event_header_title, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMatchEventHeaderTitleBinding bind(@NonNull View rootView) {
    // The root doubles as the frame, so a root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout frameMatchEventHeaderTitle = (FrameLayout) rootView;

    return new IncludeMatchEventHeaderTitleBinding((FrameLayout) rootView, frameMatchEventHeaderTitle);
  }
}
