/*
 * Binds the include_viewpager2 layout, a FrameLayout root with one ViewPager2 whose ID is pager.
 * inflate creates the tree and passes it to bind. bind returns a binding holding the pager or
 * throws NullPointerException naming the ID when the pager is missing.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;

/**
 * Binding for include_viewpager2.
 */
public final class IncludeViewpager2Binding implements ViewBinding {
  /**
   * Top-level FrameLayout, returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  public IncludeViewpager2Binding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeViewpager2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeViewpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params; attachment is decided below.
    View root = inflater.inflate(R.layout.include_viewpager2, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeViewpager2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so the error path can report which ID failed.
    missingId: {
      id = R.id.pager;
      // Searches the root's descendants and returns null when no view has this ID.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new IncludeViewpager2Binding((FrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
