/*
 * Binds the include_task_icon layout, a FrameLayout root with one ImageView whose ID is
 * image_task_icon. inflate builds the tree and delegates to bind. bind returns a binding when the
 * image is present and otherwise throws NullPointerException naming its ID.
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
 * Binding for include_task_icon.
 */
public final class IncludeTaskIconBinding implements ViewBinding {
  /**
   * Top-level FrameLayout, returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageTaskIcon;

  public IncludeTaskIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageTaskIcon) {
    this.rootView = rootView;
    this.imageTaskIcon = imageTaskIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTaskIconBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTaskIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment depends on the flag below.
    View root = inflater.inflate(R.layout.include_task_icon, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTaskIconBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the return, so the code after the block runs only when the image is not
    // found.
    missingId: {
      id = R.id.image_task_icon;
      ImageView imageTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new IncludeTaskIconBinding((FrameLayout) rootView, imageTaskIcon);
    }
    // Turns the int ID into package:type/name text for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
