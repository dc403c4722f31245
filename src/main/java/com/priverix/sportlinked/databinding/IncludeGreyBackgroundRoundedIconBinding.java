/*
 * Binds include_grey_background_rounded_icon, a FrameLayout around one ImageView reached as
 * imageIcon. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * image_icon and builds the binding, or throws a NullPointerException naming that id when it is
 * absent.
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
 * Binding for include_grey_background_rounded_icon.
 */
public final class IncludeGreyBackgroundRoundedIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Guaranteed non-null only for instances created by bind, which checks the lookup before
   * constructing.
   */
  @NonNull
  public final ImageView imageIcon;

  public IncludeGreyBackgroundRoundedIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageIcon) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGreyBackgroundRoundedIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent before bind runs, so a missing image_icon throws after the view is
   * already attached.
   */
  @NonNull
  public static IncludeGreyBackgroundRoundedIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_grey_background_rounded_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGreyBackgroundRoundedIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      return new IncludeGreyBackgroundRoundedIconBinding((FrameLayout) rootView, imageIcon);
    }
    // Only the single image_icon lookup can lead here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
