/*
 * Binds home_item_title, whose ConstraintLayout root holds an image and three text views for time,
 * title and type. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * each child by id in declaration order and either returns a binding with all four or throws,
 * naming the first one it could not find.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for home_item_title.
 */
public final class HomeItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Takes views already resolved by bind and performs no checks of its own, so direct callers must
   * pass the matching views.
   */
  public HomeItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView time, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.image = image;
    this.time = time;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four lookups below repeats the same set-id, find, break-on-null step; adding a
    // view means adding another such step before the return.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; a layout whose root has another type fails at this cast
      // with ClassCastException.
      return new HomeItemTitleBinding((ConstraintLayout) rootView, image, time, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
