/*
 * Wraps the separator tab header layout, whose root is itself the only bound view. After inflate
 * or bind, both fields point at the same View.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class SeparatorTabHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View viewSeparatorTabHeader;

  public SeparatorTabHeaderBinding(@NonNull View rootView,
      @NonNull View viewSeparatorTabHeader) {
    this.rootView = rootView;
    this.viewSeparatorTabHeader = viewSeparatorTabHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorTabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorTabHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.separator_tab_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorTabHeaderBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this check is the only thing that rejects a null root. It
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the separator view, so no id lookup is needed.
    View viewSeparatorTabHeader = rootView;

    return new SeparatorTabHeaderBinding(rootView, viewSeparatorTabHeader);
  }
}
