/*
 * Binds the layout_match_details_information layout, a LinearLayout root with nested containers,
 * four text views and two included layouts. inflate creates the tree from the resource, and bind
 * resolves every child by ID in field order, stopping with a NullPointerException at the first one
 * absent. The two includes are found as plain views and then wrapped by calling their own binding
 * classes' bind, so the result exposes their children through nested bindings. The root is cast to
 * LinearLayout and held as both rootView and rootContainer.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutMatchDetailsInformationBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerActionview;

  @NonNull
  public final ConstraintLayout containerDetails;

  @NonNull
  public final LinearLayout containerTextDetails;

  /**
   * A nested binding built over the view found under include_left_icon, not a view itself; its
   * children are reached through that binding's own fields.
   */
  @NonNull
  public final IncludeGreyBackgroundRoundedIconBinding includeLeftIcon;

  /**
   * Nested binding for the separator include, built the same way.
   */
  @NonNull
  public final SeparatorBinding includeSeparator;

  /**
   * Same LinearLayout as rootView when built by bind.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textQuaternary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textTertiary;

  /**
   * Only stores references; every lookup and check happens in bind.
   */
  public LayoutMatchDetailsInformationBinding(LinearLayout rootView,
      LinearLayout containerActionview, ConstraintLayout containerDetails,
      LinearLayout containerTextDetails,
      IncludeGreyBackgroundRoundedIconBinding includeLeftIcon,
      SeparatorBinding includeSeparator, LinearLayout rootContainer,
      TextView textPrimary, TextView textQuaternary,
      TextView textSecondary, TextView textTertiary) {
    this.rootView = rootView;
    this.containerActionview = containerActionview;
    this.containerDetails = containerDetails;
    this.containerTextDetails = containerTextDetails;
    this.includeLeftIcon = includeLeftIcon;
    this.includeSeparator = includeSeparator;
    this.rootContainer = rootContainer;
    this.textPrimary = textPrimary;
    this.textQuaternary = textQuaternary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchDetailsInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchDetailsInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflater returns the layout root rather than the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_match_details_information, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchDetailsInformationBinding bind(@NonNull View rootView) {
    // Last ID tried; after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.container_actionview;
      LinearLayout containerActionview = ViewBindings.findChildViewById(rootView, id);
      if (containerActionview == null) {
        break missingId;
      }

      id = R.id.container_details;
      ConstraintLayout containerDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerDetails == null) {
        break missingId;
      }

      id = R.id.container_text_details;
      LinearLayout containerTextDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerTextDetails == null) {
        break missingId;
      }

      id = R.id.include_left_icon;
      // Looked up as a plain View, since the nested binding handles its type; a null here stops
      // before the nested bind is attempted.
      View includeLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (includeLeftIcon == null) {
        break missingId;
      }
      // The nested bind treats the included view as its root and resolves that layout's own
      // children; anything it throws propagates out of this method, since nothing here catches it.
      IncludeGreyBackgroundRoundedIconBinding binding_includeLeftIcon = IncludeGreyBackgroundRoundedIconBinding.bind(includeLeftIcon);

      id = R.id.include_separator;
      View includeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeSeparator == null) {
        break missingId;
      }
      // Same pattern for the separator; this runs before the root cast, so failures in the
      // includes surface first.
      SeparatorBinding binding_includeSeparator = SeparatorBinding.bind(includeSeparator);

      // A root that is not a LinearLayout throws ClassCastException here, after both includes have
      // been bound.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // The text lookups run primary, quaternary, secondary, tertiary, following field order, so a
      // missing one is reported in that order.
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

      return new LayoutMatchDetailsInformationBinding((LinearLayout) rootView,
          containerActionview, containerDetails, containerTextDetails, binding_includeLeftIcon,
          binding_includeSeparator, rootContainer, textPrimary, textQuaternary, textSecondary,
          textTertiary);
    }
    // Example: if text_secondary and text_tertiary are both absent, the block breaks at
    // text_secondary, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
