/*
 * Wraps an inflated fragment_auto_planner_deactivation view tree and exposes its three included
 * button layouts as typed child bindings. Callers either use one of the inflate overloads, which
 * delegate to bind, or pass an existing root straight to bind. bind looks up each include in turn,
 * binds it with its own binding class, and throws if any include is absent, so an instance
 * returned by bind holds all three.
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

/**
 * Binding for fragment_auto_planner_deactivation.
 */
public final class FragmentAutoPlannerDeactivationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutButtonBinding includeButtonDoNotStop;

  @NonNull
  public final LayoutButtonLeftTextRedBinding includeButtonStopAndRemoveAssignments;

  @NonNull
  public final LayoutButtonLeftTextRedBinding includeButtonStopButKeepAssignments;

  public FragmentAutoPlannerDeactivationBinding(@NonNull LinearLayout rootView, @NonNull LayoutButtonBinding includeButtonDoNotStop, @NonNull LayoutButtonLeftTextRedBinding includeButtonStopAndRemoveAssignments, @NonNull LayoutButtonLeftTextRedBinding includeButtonStopButKeepAssignments) {
    this.rootView = rootView;
    this.includeButtonDoNotStop = includeButtonDoNotStop;
    this.includeButtonStopAndRemoveAssignments = includeButtonStopAndRemoveAssignments;
    this.includeButtonStopButKeepAssignments = includeButtonStopButKeepAssignments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoPlannerDeactivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so its layout params apply, but attaches the root only when
   * attachToParent is true. In that case parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentAutoPlannerDeactivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_planner_deactivation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoPlannerDeactivationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the error below names the first missing view and later ids are not checked.
    missingId: {
      id = R.id.include_button_do_not_stop;
      View includeButtonDoNotStop = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonDoNotStop == null) {
        break missingId;
      }
      // The found include root is handed to LayoutButtonBinding.bind, which runs its own lookups
      // before this method continues.
      LayoutButtonBinding binding_includeButtonDoNotStop = LayoutButtonBinding.bind(includeButtonDoNotStop);

      id = R.id.include_button_stop_and_remove_assignments;
      View includeButtonStopAndRemoveAssignments = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonStopAndRemoveAssignments == null) {
        break missingId;
      }
      LayoutButtonLeftTextRedBinding binding_includeButtonStopAndRemoveAssignments = LayoutButtonLeftTextRedBinding.bind(includeButtonStopAndRemoveAssignments);

      id = R.id.include_button_stop_but_keep_assignments;
      View includeButtonStopButKeepAssignments = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonStopButKeepAssignments == null) {
        break missingId;
      }
      LayoutButtonLeftTextRedBinding binding_includeButtonStopButKeepAssignments = LayoutButtonLeftTextRedBinding.bind(includeButtonStopButKeepAssignments);

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentAutoPlannerDeactivationBinding((LinearLayout) rootView, binding_includeButtonDoNotStop, binding_includeButtonStopAndRemoveAssignments, binding_includeButtonStopButKeepAssignments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
