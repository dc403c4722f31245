/*
 * Binds a layout whose root is itself the switch, so both fields refer to the same SwitchCompat
 * and no child lookup is needed.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class LayoutSwitchBinding implements ViewBinding {
  @NonNull
  public final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switchValue;

  public LayoutSwitchBinding(@NonNull SwitchCompat rootView, @NonNull SwitchCompat switchValue) {
    this.rootView = rootView;
    this.switchValue = switchValue;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass both casts and
    // produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // switchValue is the root cast to SwitchCompat; a root of any other view class fails here with
    // ClassCastException.
    SwitchCompat switchValue = (SwitchCompat) rootView;

    return new LayoutSwitchBinding((SwitchCompat) rootView, switchValue);
  }
}
