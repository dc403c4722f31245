/*
 * Binds a single-choice list item whose root is itself a CheckedTextView, exposing it both as the
 * root and as text1. inflate builds the layout and passes the root to bind. bind does no id lookup
 * and only casts the root.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

/**
 * Binding for simple_list_item_single_choice.
 */
public final class SimpleListItemSingleChoiceBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  /**
   * The same object as rootView; both fields refer to the one CheckedTextView.
   */
  @NonNull
  public final CheckedTextView text1;

  public SimpleListItemSingleChoiceBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_list_item_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemSingleChoiceBinding bind(@NonNull View rootView) {
    // There is no child lookup, so the missing-view exception used by the other bindings can't
    // occur; a root that isn't a CheckedTextView throws ClassCastException here instead.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SimpleListItemSingleChoiceBinding((CheckedTextView) rootView, text1);
  }
}
