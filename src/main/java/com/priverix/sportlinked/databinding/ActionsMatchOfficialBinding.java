/*
 * Holds typed references to the views of the actions_match_official layout. inflate builds the
 * layout and passes its root to bind. bind looks up each required child by id in turn, stops at
 * the first one missing and throws NullPointerException with that id's resource name. The root has
 * to be a LinearLayout for the final cast to succeed.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for actions_match_official.
 */
public final class ActionsMatchOfficialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout includeActionsCancel;

  public ActionsMatchOfficialBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel, @NonNull LinearLayout includeActionsCancel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.includeActionsCancel = includeActionsCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsMatchOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsMatchOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout parameters; the view is added by
    // hand afterwards, so a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.actions_match_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsMatchOfficialBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.include_actions_cancel;
      LinearLayout includeActionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (includeActionsCancel == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new ActionsMatchOfficialBinding((LinearLayout) rootView, cancel, includeActionsCancel);
    }
    // The numeric id is turned into its resource name so that the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
