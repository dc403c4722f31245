/*
 * Binds the statistics person row, a LinearLayout with a value container, an image, a title, a
 * subtitle and an included shirt-number layout, to final fields. The shirt-number part is wrapped
 * in its own IncludeShirtNumberBinding, built by that class's bind. inflate builds the layout and
 * hands its root to bind. bind resolves the children in order and throws a NullPointerException
 * naming the first id it can't find.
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
 * Binding for list_item_statistics_person.
 */
public final class ListItemStatisticsPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerTaskValue;

  @NonNull
  public final ImageView image;

  /**
   * A nested binding, not a view; the shirt-number layout's own views are reached through it.
   */
  @NonNull
  public final IncludeShirtNumberBinding includeShirtNumber;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public ListItemStatisticsPersonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerTaskValue, @NonNull ImageView image, @NonNull IncludeShirtNumberBinding includeShirtNumber, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerTaskValue = containerTaskValue;
    this.image = image;
    this.includeShirtNumber = includeShirtNumber;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStatisticsPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStatisticsPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attaching is done below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_statistics_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStatisticsPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was missing.
      id = R.id.container_task_value;
      LinearLayout containerTaskValue = ViewBindings.findChildViewById(rootView, id);
      if (containerTaskValue == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.include_shirt_number;
      // Looked up as a plain View; the nested binding decides what type its root has.
      View includeShirtNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeShirtNumber == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence, so if the shirt-number layout is
      // missing one of its own children the exception comes from IncludeShirtNumberBinding, and
      // the subtitle and title are never checked.
      IncludeShirtNumberBinding binding_includeShirtNumber = IncludeShirtNumberBinding.bind(includeShirtNumber);

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a LinearLayout.
      return new ListItemStatisticsPersonBinding((LinearLayout) rootView, containerTaskValue, image, binding_includeShirtNumber, textSubtitle, textTitle);
    }
    // Gives the readable name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
