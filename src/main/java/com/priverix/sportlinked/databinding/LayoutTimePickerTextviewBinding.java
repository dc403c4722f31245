/*
 * Binds a layout whose root is itself the only bound view, a single TextView. inflate creates it
 * from R.layout.layout_time_picker_textview and passes it to bind, which needs no child lookups
 * and only checks and casts the root.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class LayoutTimePickerTextviewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * This refers to the same TextView as rootView.
   */
  @NonNull
  public final TextView textValue;

  public LayoutTimePickerTextviewBinding(@NonNull TextView rootView, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePickerTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePickerTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the returned view is the TextView itself and not parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_time_picker_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePickerTextviewBinding bind(@NonNull View rootView) {
    // A null root is the only case rejected by name. A root of any other view type fails the
    // TextView cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textValue = (TextView) rootView;

    return new LayoutTimePickerTextviewBinding((TextView) rootView, textValue);
  }
}
