/*
 * Gives typed access to the layout_person_photo views: a FrameLayout root holding a single
 * CircleImageView from the app's util.ui package. inflate builds the tree and passes it to bind.
 * bind finds the image by id and throws a NullPointerException naming it when it is absent.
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

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

/**
 * Binding for layout_person_photo.
 */
public final class LayoutPersonPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared with the custom CircleImageView type, so callers get that class's API without
   * casting.
   */
  @NonNull
  public final CircleImageView image;

  public LayoutPersonPhotoBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only whether addView runs depends on attachToParent; the inflater call stays the same either
    // way.
    View root = inflater.inflate(R.layout.layout_person_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // The generic lookup is cast to CircleImageView on assignment, so a view with this id of
      // another class causes a ClassCastException rather than a null result.
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new LayoutPersonPhotoBinding((FrameLayout) rootView, image);
    }
    // Only one id is looked up, so this message always names the image id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
