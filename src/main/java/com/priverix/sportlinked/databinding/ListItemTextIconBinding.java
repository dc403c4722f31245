/*
 * Binds the list_item_text_icon layout: a ConstraintLayout root with one included circle-text
 * layout and four text views. bind walks the ids in a fixed order and records each one before its
 * lookup. On the first null it leaves the labeled block to throw with that id's resource name;
 * otherwise it builds the binding, whose final fields never change afterwards.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ListItemTextIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerIconTextView;

  @NonNull
  public final IncludeCircleTextBinding includeCircleTextView;

  /**
   * Refers to the same ConstraintLayout as rootView; bind assigns both from the root, so either
   * name reaches the row's top view.
   */
  @NonNull
  public final ConstraintLayout rootItemTextIcon;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textQuaternary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textTertiary;

  public ListItemTextIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerIconTextView,
      @NonNull IncludeCircleTextBinding includeCircleTextView,
      @NonNull ConstraintLayout rootItemTextIcon, @NonNull TextView textPrimary,
      @NonNull TextView textQuaternary, @NonNull TextView textSecondary,
      @NonNull TextView textTertiary) {
    this.rootView = rootView;
    this.containerIconTextView = containerIconTextView;
    this.includeCircleTextView = includeCircleTextView;
    this.rootItemTextIcon = rootItemTextIcon;
    this.textPrimary = textPrimary;
    this.textQuaternary = textQuaternary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; with attachToParent true the root is added afterwards,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_text_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_icon_text_view;
      // A view with this id but another class fails at this assignment with ClassCastException,
      // not at the null check.
      ConstraintLayout containerIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (containerIconTextView == null) {
        break missingId;
      }

      id = R.id.include_circle_text_view;
      View includeCircleTextView = ViewBindings.findChildViewById(rootView, id);
      if (includeCircleTextView == null) {
        break missingId;
      }
      IncludeCircleTextBinding binding_includeCircleTextView = IncludeCircleTextBinding.bind(includeCircleTextView);

      // Taken by casting the root instead of a lookup, so it needs no null check. This cast comes
      // before the text lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even if text views are missing.
      ConstraintLayout rootItemTextIcon = (ConstraintLayout) rootView;

      id = R.id.text_primary;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_quaternary;
      TextView textQuaternary = ViewBindings.findChildViewById(rootView, id);
      if (textQuaternary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = R.id.text_tertiary;
      TextView textTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      return new ListItemTextIconBinding((ConstraintLayout) rootView, containerIconTextView,
          binding_includeCircleTextView, rootItemTextIcon, textPrimary, textQuaternary,
          textSecondary, textTertiary);
    }
    // Only reached by a break, when id holds the id of the first lookup that returned null; for
    // example, R.id.text_primary when the container and circle-text include exist but text_primary
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
