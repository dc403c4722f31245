/*
 * Binds include_earmark_number, a FrameLayout holding one TextView. Both inflate overloads end in
 * bind. bind resolves the text view by id and either returns a binding or throws a
 * NullPointerException whose message carries the full resource name of
 * include_earmark_number_text_view.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for include_earmark_number.
 */
public final class IncludeEarmarkNumberBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView includeEarmarkNumberTextView;

  /**
   * Stores the views as given with no null checks; only bind guarantees that both are present.
   */
  public IncludeEarmarkNumberBinding(@NonNull FrameLayout rootView, @NonNull TextView includeEarmarkNumberTextView) {
    this.rootView = rootView;
    this.includeEarmarkNumberTextView = includeEarmarkNumberTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEarmarkNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEarmarkNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent argument only supplies layout params; the view is not yet attached.
    View root = inflater.inflate(R.layout.include_earmark_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEarmarkNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_earmark_number_text_view;
      TextView includeEarmarkNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (includeEarmarkNumberTextView == null) {
        break missingId;
      }

      return new IncludeEarmarkNumberBinding((FrameLayout) rootView, includeEarmarkNumberTextView);
    }
    // Only one id is checked, so this message can only name include_earmark_number_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
