/*
 * Binds the include_shirt_number layout, a FrameLayout root holding one TextView with ID
 * shirt_number. inflate builds the tree and passes it to bind. bind either finds the TextView and
 * returns a binding or throws NullPointerException naming the missing ID.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for include_shirt_number.
 */
public final class IncludeShirtNumberBinding implements ViewBinding {
  /**
   * Top-level FrameLayout, returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView shirtNumber;

  public IncludeShirtNumberBinding(@NonNull FrameLayout rootView, @NonNull TextView shirtNumber) {
    this.rootView = rootView;
    this.shirtNumber = shirtNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeShirtNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeShirtNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.include_shirt_number, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeShirtNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path below can name it after the break.
    missingId: {
      id = R.id.shirt_number;
      TextView shirtNumber = ViewBindings.findChildViewById(rootView, id);
      if (shirtNumber == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new IncludeShirtNumberBinding((FrameLayout) rootView, shirtNumber);
    }
    // getResourceName yields the package:type/name form of the ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
