/*
 * Gives typed references to the views of the list_item_official_availability layout, whose
 * ConstraintLayout root is stored as both rootView and rootItemTextIcon. The inflate overloads
 * inflate the layout and call bind. bind looks up the caret, the badge include, the text-icon
 * container and the list item container, in that order. The badge include is wrapped by
 * LayoutBadgeIconBinding.bind, so its children are reached through includeBadgeIconTopLeft. The
 * first required view that cannot be found stops bind with a NullPointerException naming its ID.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ListItemOfficialAvailabilityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView caretView;

  @NonNull
  public final LayoutBadgeIconBinding includeBadgeIconTopLeft;

  /**
   * Typed as a plain LinearLayout rather than a nested binding, unlike includeBadgeIconTopLeft, so
   * only this view itself is exposed.
   */
  @NonNull
  public final LinearLayout includeListItemTextIcon;

  @NonNull
  public final ConstraintLayout listItemContainer;

  @NonNull
  public final ConstraintLayout rootItemTextIcon;

  public ListItemOfficialAvailabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView caretView, @NonNull LayoutBadgeIconBinding includeBadgeIconTopLeft,
      @NonNull LinearLayout includeListItemTextIcon,
      @NonNull ConstraintLayout listItemContainer, @NonNull ConstraintLayout rootItemTextIcon) {
    this.rootView = rootView;
    this.caretView = caretView;
    this.includeBadgeIconTopLeft = includeBadgeIconTopLeft;
    this.includeListItemTextIcon = includeListItemTextIcon;
    this.listItemContainer = listItemContainer;
    this.rootItemTextIcon = rootItemTextIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfficialAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOfficialAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in this call, so the parent only provides layout params. addView
    // below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_official_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfficialAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caretView;
      ImageView caretView = ViewBindings.findChildViewById(rootView, id);
      if (caretView == null) {
        break missingId;
      }

      id = R.id.include_badge_icon_top_left;
      // Found as a plain View because only the nested binding uses it. That binding's bind then
      // does its own lookups and can throw for children missing inside the include.
      View includeBadgeIconTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (includeBadgeIconTopLeft == null) {
        break missingId;
      }
      LayoutBadgeIconBinding binding_includeBadgeIconTopLeft = LayoutBadgeIconBinding.bind(includeBadgeIconTopLeft);

      id = R.id.include_list_item_text_icon;
      LinearLayout includeListItemTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (includeListItemTextIcon == null) {
        break missingId;
      }

      id = R.id.list_item_container;
      ConstraintLayout listItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemContainer == null) {
        break missingId;
      }

      // Taken from the root without a lookup; the cast assumes the layout's root is a
      // ConstraintLayout.
      ConstraintLayout rootItemTextIcon = (ConstraintLayout) rootView;

      return new ListItemOfficialAvailabilityBinding((ConstraintLayout) rootView, caretView,
          binding_includeBadgeIconTopLeft, includeListItemTextIcon, listItemContainer,
          rootItemTextIcon);
    }
    // Only reached by a break, with id left at the lookup that missed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
