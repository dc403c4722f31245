/*
 * Binds the assign_task_footer_buttons layout through its LinearLayout root only; bind looks up no
 * children, so it succeeds for any non-null LinearLayout view.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

/**
 * Binding for assign_task_footer_buttons.
 */
public final class AssignTaskFooterButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AssignTaskFooterButtonsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignTaskFooterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignTaskFooterButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than by the inflater, so the returned root is
    // always the inflated view itself.
    View root = inflater.inflate(R.layout.assign_task_footer_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignTaskFooterButtonsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time; this check turns a null root into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AssignTaskFooterButtonsBinding((LinearLayout) rootView);
  }
}
