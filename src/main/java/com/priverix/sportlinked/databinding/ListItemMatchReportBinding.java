/*
 * Gives typed access to the match-report list item: an included title section held as a nested
 * binding, plus two text views. Both inflate overloads create the layout from
 * R.layout.list_item_match_report and pass it to bind. bind looks up the include first, then
 * item_title and text, and throws a NullPointerException naming the first absent ID. The root must
 * be a LinearLayout, cast only when the instance is built.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ListItemMatchReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding, not a view. The included section's own views are reached through it.
   */
  @NonNull
  public final HomeItemTitleBinding includeHomeItemTitle;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView text;

  public ListItemMatchReportBinding(@NonNull LinearLayout rootView,
      @NonNull HomeItemTitleBinding includeHomeItemTitle, @NonNull TextView itemTitle,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.includeHomeItemTitle = includeHomeItemTitle;
    this.itemTitle = itemTitle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMatchReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMatchReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this item's root rather than parent, and parent only lends layout
    // params. A true attachToParent therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_match_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMatchReportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.includeHomeItemTitle;
      // This is kept as a plain View and handed to the include's own binding class, which resolves
      // its type and children.
      View includeHomeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeHomeItemTitle == null) {
        break missingId;
      }
      // The include is bound before item_title and text are checked. Anything its bind throws
      // comes before either of those could be reported missing.
      HomeItemTitleBinding binding_includeHomeItemTitle = HomeItemTitleBinding.bind(includeHomeItemTitle);

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new ListItemMatchReportBinding((LinearLayout) rootView, binding_includeHomeItemTitle,
          itemTitle, text);
    }
    // getResourceName gives the package:id/entry form. For example, a missing item_title produces
    // a message ending in id/item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
