/*
 * Binds the layout_circle_imageview_center_icon layout, whose root is itself a CircleImageView.
 * Because of that, rootView and imageCircleCenterIcon are the same object, and binding needs no id
 * lookups. inflate only builds the single view, optionally attaches it, and passes it to bind.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class LayoutCircleImageviewCenterIconBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  @NonNull
  public final CircleImageView imageCircleCenterIcon;

  public LayoutCircleImageviewCenterIconBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView imageCircleCenterIcon) {
    this.rootView = rootView;
    this.imageCircleCenterIcon = imageCircleCenterIcon;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCircleImageviewCenterIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCircleImageviewCenterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, as addView is then called on it.
    View root = inflater.inflate(R.layout.layout_circle_imageview_center_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCircleImageviewCenterIconBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException naming rootView. A non-null root that
    // is not a CircleImageView fails instead, with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CircleImageView imageCircleCenterIcon = (CircleImageView) rootView;

    return new LayoutCircleImageviewCenterIconBinding((CircleImageView) rootView,
        imageCircleCenterIcon);
  }
}
