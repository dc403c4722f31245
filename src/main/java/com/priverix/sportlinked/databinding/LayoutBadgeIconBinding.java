/*
 * Gives typed access to the layout_badge_icon views: a FrameLayout root holding one image. inflate
 * builds the tree and bind checks for the single required child, throwing a NullPointerException
 * that names its id when it is absent.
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
 * Binding for layout_badge_icon.
 */
public final class LayoutBadgeIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Required child found under the root by id; bind never constructs a binding where it is null.
   */
  @NonNull
  public final ImageView imageBadgeIcon;

  public LayoutBadgeIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBadgeIcon) {
    this.rootView = rootView;
    this.imageBadgeIcon = imageBadgeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBadgeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBadgeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls whether addView is called afterwards; the inflater always
    // receives false so that it does not attach the view itself.
    View root = inflater.inflate(R.layout.layout_badge_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBadgeIconBinding bind(@NonNull View rootView) {
    int id;
    // Since only one view is required, reaching the break always means image_badge_icon is the
    // missing id.
    missingId: {
      id = R.id.image_badge_icon;
      ImageView imageBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageBadgeIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike most layouts here that use a LinearLayout root.
      return new LayoutBadgeIconBinding((FrameLayout) rootView, imageBadgeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
