/*
 * Binds include_earmark_icon, a FrameLayout wrapping a single ImageView. inflate creates the view
 * tree and calls bind. bind fails with a NullPointerException naming image_earmark_icon when that
 * view is absent, and otherwise returns the binding around the cast root.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for include_earmark_icon.
 */
public final class IncludeEarmarkIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageEarmarkIcon;

  public IncludeEarmarkIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageEarmarkIcon) {
    this.rootView = rootView;
    this.imageEarmarkIcon = imageEarmarkIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static IncludeEarmarkIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEarmarkIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_earmark_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEarmarkIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_earmark_icon;
      // The root's children and their descendants are searched; the FrameLayout root itself is not
      // matched against the id.
      ImageView imageEarmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageEarmarkIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new IncludeEarmarkIconBinding((FrameLayout) rootView, imageEarmarkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
