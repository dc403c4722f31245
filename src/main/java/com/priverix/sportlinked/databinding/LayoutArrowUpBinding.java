/*
 * Wraps the layout_arrow_up layout, whose root is itself the only ImageView, so rootView and
 * imageArrowUp refer to one object and no child lookup can fail.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class LayoutArrowUpBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView imageArrowUp;

  public LayoutArrowUpBinding(@NonNull ImageView rootView, @NonNull ImageView imageArrowUp) {
    this.rootView = rootView;
    this.imageArrowUp = imageArrowUp;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArrowUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArrowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent has to be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_arrow_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowUpBinding bind(@NonNull View rootView) {
    // Apart from a ClassCastException when the root is not an ImageView, this is bind's only
    // failure, and its message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView imageArrowUp = (ImageView) rootView;

    return new LayoutArrowUpBinding((ImageView) rootView, imageArrowUp);
  }
}
