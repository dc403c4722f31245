/*
 * Gives typed, final references to the views of the list_item_my_team_person layout so list code
 * can reach them without repeated lookups. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds each required child by ID in a fixed order, wraps the included
 * shirt-number layout in its own binding, and passes everything to the constructor. If any
 * required child is absent, bind stops at that lookup and throws a NullPointerException naming the
 * missing ID. The root view is stored twice, as rootView and rootItemMatchOfficial, because bind
 * casts the same object to LinearLayout for both.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ListItemMyTeamPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionview;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CircleImageViewNoBorder circleImageViewTick;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final ConstraintLayout flipContainer;

  @NonNull
  public final TextView function;

  @NonNull
  public final CircleImageView image;

  /**
   * Nested binding built by IncludeShirtNumberBinding.bind on the view found under
   * include_shirt_number, so the included layout's own children are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final IncludeShirtNumberBinding includeShirtNumber;

  @NonNull
  public final LinearLayout rootItemMatchOfficial;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView textPersonTitle;

  /**
   * Stores the arguments without checking them; only bind makes sure each one was actually found
   * in the layout.
   */
  public ListItemMyTeamPersonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionview, @NonNull ImageView back,
      @NonNull CircleImageViewNoBorder circleImageViewTick, @NonNull LinearLayout detailRow,
      @NonNull ConstraintLayout flipContainer, @NonNull TextView function,
      @NonNull CircleImageView image, @NonNull IncludeShirtNumberBinding includeShirtNumber,
      @NonNull LinearLayout rootItemMatchOfficial, @NonNull LinearLayout row,
      @NonNull TextView secondary, @NonNull TextView textPersonTitle) {
    this.rootView = rootView;
    this.actionview = actionview;
    this.back = back;
    this.circleImageViewTick = circleImageViewTick;
    this.detailRow = detailRow;
    this.flipContainer = flipContainer;
    this.function = function;
    this.image = image;
    this.includeShirtNumber = includeShirtNumber;
    this.rootItemMatchOfficial = rootItemMatchOfficial;
    this.row = row;
    this.secondary = secondary;
    this.textPersonTitle = textPersonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyTeamPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyTeamPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params, because attachToParent is false
    // here. Attaching happens through addView below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_my_team_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyTeamPersonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order inside this labelled block. A miss breaks out with id still
    // holding the ID that failed, and the code after the block reports it.
    missingId: {
      id = R.id.actionview;
      LinearLayout actionview = ViewBindings.findChildViewById(rootView, id);
      if (actionview == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.circleImageViewTick;
      CircleImageViewNoBorder circleImageViewTick = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewTick == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.flip_container;
      ConstraintLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      id = R.id.function;
      TextView function = ViewBindings.findChildViewById(rootView, id);
      if (function == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.include_shirt_number;
      View includeShirtNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeShirtNumber == null) {
        break missingId;
      }
      // The nested bind does its own child lookups and can throw for a view missing inside the
      // included layout.
      IncludeShirtNumberBinding binding_includeShirtNumber = IncludeShirtNumberBinding.bind(includeShirtNumber);

      // Not a lookup: the root itself fills this field. This cast, like the one in the constructor
      // call, assumes the layout's root is a LinearLayout and throws ClassCastException otherwise.
      LinearLayout rootItemMatchOfficial = (LinearLayout) rootView;

      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.text_person_title;
      TextView textPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPersonTitle == null) {
        break missingId;
      }

      return new ListItemMyTeamPersonBinding((LinearLayout) rootView, actionview, back,
          circleImageViewTick, detailRow, flipContainer, function, image,
          binding_includeShirtNumber, rootItemMatchOfficial, row, secondary, textPersonTitle);
    }
    // Reached only through a break. getResourceName gives the full name of the failing ID in
    // package:type/entry form, so a missed row lookup reports a name ending in id/row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
