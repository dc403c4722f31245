/*
 * Binds the item_announcement_info layout: a LinearLayout root with an ImageView and two
 * TextViews, found by the IDs image_icon, key and value. inflate builds the tree and delegates to
 * bind. bind resolves the three views in that order and returns a binding, or throws
 * NullPointerException naming the first missing ID.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for item_announcement_info.
 */
public final class ItemAnnouncementInfoBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView key;

  @NonNull
  public final TextView value;

  public ItemAnnouncementInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon, @NonNull TextView key, @NonNull TextView value) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.key = key;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; the flag below controls attachment.
    View root = inflater.inflate(R.layout.item_announcement_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if value is missing, image_icon and key
    // resolve, id becomes R.id.value, and the message names value.
    missingId: {
      id = R.id.image_icon;
      // Searches only below the root; a null result triggers the break.
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all three views are found; a non-LinearLayout root throws
      // ClassCastException.
      return new ItemAnnouncementInfoBinding((LinearLayout) rootView, imageIcon, key, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
