/*
 * Binds include_evaluate_officials_button, a LinearLayout holding one ButtonComponent view. bind
 * finds that view by id and returns the binding, or throws a NullPointerException naming the
 * missing id.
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
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

/**
 * Binding for include_evaluate_officials_button.
 */
public final class IncludeEvaluateOfficialsButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as ButtonComponent rather than a plain View, so callers reach its own API without
   * casting.
   */
  @NonNull
  public final ButtonComponent evaluateOfficialsButton;

  public IncludeEvaluateOfficialsButtonBinding(@NonNull LinearLayout rootView, @NonNull ButtonComponent evaluateOfficialsButton) {
    this.rootView = rootView;
    this.evaluateOfficialsButton = evaluateOfficialsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEvaluateOfficialsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEvaluateOfficialsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_evaluate_officials_button, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEvaluateOfficialsButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.evaluate_officials_button;
      // The assignment casts the found view to ButtonComponent, so a view with this id but of
      // another type throws ClassCastException here instead of returning null.
      ButtonComponent evaluateOfficialsButton = ViewBindings.findChildViewById(rootView, id);
      if (evaluateOfficialsButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new IncludeEvaluateOfficialsButtonBinding((LinearLayout) rootView, evaluateOfficialsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
