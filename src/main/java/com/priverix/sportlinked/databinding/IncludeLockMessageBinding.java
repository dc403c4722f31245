/*
 * Holds typed references to the include_lock_message layout: a LinearLayout root with an ImageView
 * and a TextView that are looked up by ID. Both inflate overloads build the view tree and pass it
 * to bind. bind either returns a binding holding all three views or throws, naming the first ID it
 * could not find. Callers keep the binding and read its final fields instead of repeating
 * findViewById.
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
 * Binding for include_lock_message.
 */
public final class IncludeLockMessageBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot so a caller can attach or show it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final TextView textMessage;

  public IncludeLockMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLock, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.imageLock = imageLock;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLockMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLockMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params, and the inflater is told not to attach,
    // so the caller's flag alone decides attachment below.
    View root = inflater.inflate(R.layout.include_lock_message, parent, false);
    if (attachToParent) {
      // A true flag with a null parent ends here in a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLockMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the ID
    // that returned null.
    missingId: {
      id = R.id.image_lock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new IncludeLockMessageBinding((LinearLayout) rootView, imageLock, textMessage);
    }
    // getResourceName turns the int ID into its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
