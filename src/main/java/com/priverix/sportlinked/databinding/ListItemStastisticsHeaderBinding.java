/*
 * Binds the statistics header row, a LinearLayout with an inner LinearLayout container, a header
 * icon image and a title, to final fields. inflate builds the layout and passes its root to bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first id
 * it can't find.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for list_item_stastistics_header.
 */
public final class ListItemStastisticsHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The id container_task_icon is bound here as a plain LinearLayout, while
   * ListItemSingleTaskBinding binds the same id name as an included layout; each binding follows
   * the view type in its own layout.
   */
  @NonNull
  public final LinearLayout containerTaskIcon;

  @NonNull
  public final ImageView imageHeaderIcon;

  @NonNull
  public final TextView textTitle;

  public ListItemStastisticsHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerTaskIcon, @NonNull ImageView imageHeaderIcon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerTaskIcon = containerTaskIcon;
    this.imageHeaderIcon = imageHeaderIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStastisticsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStastisticsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a true value with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_stastistics_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStastisticsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups sets which id is reported when several are missing: the first
      // absent one wins.
      id = R.id.container_task_icon;
      LinearLayout containerTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerTaskIcon == null) {
        break missingId;
      }

      id = R.id.image_header_icon;
      ImageView imageHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ListItemStastisticsHeaderBinding((LinearLayout) rootView, containerTaskIcon, imageHeaderIcon, textTitle);
    }
    // The failing id is turned into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
