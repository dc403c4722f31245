/*
 * Binds the include_presence_status_small layout: a LinearLayout root holding three
 * ToggleButtonComponentSmall views with IDs toggle_button_absent, toggle_button_present and
 * toggle_button_reserve. inflate creates the tree and delegates to bind. bind finds the three
 * children in that order and returns a binding that holds them all, or throws NullPointerException
 * naming the first ID it could not find. All fields are final and set once in the constructor.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall;

/**
 * Binding for include_presence_status_small.
 */
public final class IncludePresenceStatusSmallBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToggleButtonComponentSmall toggleButtonAbsent;

  @NonNull
  public final ToggleButtonComponentSmall toggleButtonPresent;

  @NonNull
  public final ToggleButtonComponentSmall toggleButtonReserve;

  public IncludePresenceStatusSmallBinding(@NonNull LinearLayout rootView, @NonNull ToggleButtonComponentSmall toggleButtonAbsent, @NonNull ToggleButtonComponentSmall toggleButtonPresent, @NonNull ToggleButtonComponentSmall toggleButtonReserve) {
    this.rootView = rootView;
    this.toggleButtonAbsent = toggleButtonAbsent;
    this.toggleButtonPresent = toggleButtonPresent;
    this.toggleButtonReserve = toggleButtonReserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePresenceStatusSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePresenceStatusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; only the caller's flag below decides whether the view
    // joins the parent.
    View root = inflater.inflate(R.layout.include_presence_status_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePresenceStatusSmallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each one. For example, if
    // toggle_button_present is not in the tree, the first lookup succeeds, id becomes
    // R.id.toggle_button_present, the second lookup returns null, and the exception names that ID;
    // the reserve lookup never runs.
    missingId: {
      id = R.id.toggle_button_absent;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // ID.
      ToggleButtonComponentSmall toggleButtonAbsent = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonAbsent == null) {
        break missingId;
      }

      id = R.id.toggle_button_present;
      ToggleButtonComponentSmall toggleButtonPresent = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonPresent == null) {
        break missingId;
      }

      id = R.id.toggle_button_reserve;
      ToggleButtonComponentSmall toggleButtonReserve = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonReserve == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new IncludePresenceStatusSmallBinding((LinearLayout) rootView, toggleButtonAbsent, toggleButtonPresent, toggleButtonReserve);
    }
    // Converts the failing int ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
