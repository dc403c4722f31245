/*
 * Gives typed access to the layout_edit_text_container views: an editable value field and its
 * label under a LinearLayout root. inflate builds the views and bind resolves both required
 * children in order, either returning a binding or throwing an exception that names the missing
 * id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for layout_edit_text_container.
 */
public final class LayoutEditTextContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as EditText, so the view found under edit_text_value must be an EditText or a subclass,
   * or the assignment in bind fails.
   */
  @NonNull
  public final EditText editTextValue;

  @NonNull
  public final TextView textLabel;

  public LayoutEditTextContainerBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextValue, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTextContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout params; the view becomes a child of it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit_text_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The value field is checked first; for example, if both views are absent, the message names
      // edit_text_value and not text_label.
      id = R.id.edit_text_value;
      EditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new LayoutEditTextContainerBinding((LinearLayout) rootView, editTextValue, textLabel);
    }
    // The exception carries the full resource name of the missing id, for example one ending in
    // id/text_label when only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
