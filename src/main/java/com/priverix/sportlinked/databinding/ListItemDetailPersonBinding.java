/*
 * Gives typed access to every view of the person list-item layout, including a nested binding for
 * an included error-count badge. Both inflate overloads create the layout from
 * R.layout.list_item_detail_person and pass its root to bind. bind looks up 22 IDs in a fixed
 * order and stops at the first one absent with a NullPointerException naming it. The root must be
 * a LinearLayout, but that is checked only by the cast made when the instance is built, after
 * every lookup has succeeded.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class ListItemDetailPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field below the root is a view found by ID under rootView in bind. Each is non-null once
   * bind returns.
   */
  @NonNull
  public final LinearLayout actionview;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final CircleImageView circleImageViewTick;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final LinearLayout detailview;

  @NonNull
  public final LinearLayout flipContainer;

  @NonNull
  public final TextView function;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final CircleImageView imageAlert;

  @NonNull
  public final CircleImageView imageError;

  /**
   * This is a nested binding rather than a view. It wraps the included layout's root found under
   * include_error_count, and the include's own views are reached through it.
   */
  @NonNull
  public final IncludeBadgeErrorCountBinding includeErrorCount;

  @NonNull
  public final CircleImageView isCaptain;

  @NonNull
  public final LinearLayout nameRow;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final Space space;

  @NonNull
  public final LinearLayout statusRow;

  @NonNull
  public final TextView textPersonTitle;

  @NonNull
  public final TextView textQuaternaryError;

  @NonNull
  public final TextView textStatus;

  /**
   * The constructor stores the references as given and checks nothing. bind is the path that
   * guarantees each one was found and has the declared type.
   */
  public ListItemDetailPersonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionview, @NonNull ImageView back, @NonNull Barrier barrier,
      @NonNull Barrier barrierEnd, @NonNull CircleImageView circleImageViewTick,
      @NonNull LinearLayout detailRow, @NonNull LinearLayout detailview,
      @NonNull LinearLayout flipContainer, @NonNull TextView function, @NonNull CircleImageView image,
      @NonNull CircleImageView imageAlert, @NonNull CircleImageView imageError,
      @NonNull IncludeBadgeErrorCountBinding includeErrorCount, @NonNull CircleImageView isCaptain,
      @NonNull LinearLayout nameRow, @NonNull LinearLayout row, @NonNull TextView secondary,
      @NonNull Space space, @NonNull LinearLayout statusRow, @NonNull TextView textPersonTitle,
      @NonNull TextView textQuaternaryError, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.actionview = actionview;
    this.back = back;
    this.barrier = barrier;
    this.barrierEnd = barrierEnd;
    this.circleImageViewTick = circleImageViewTick;
    this.detailRow = detailRow;
    this.detailview = detailview;
    this.flipContainer = flipContainer;
    this.function = function;
    this.image = image;
    this.imageAlert = imageAlert;
    this.imageError = imageError;
    this.includeErrorCount = includeErrorCount;
    this.isCaptain = isCaptain;
    this.nameRow = nameRow;
    this.row = row;
    this.secondary = secondary;
    this.space = space;
    this.statusRow = statusRow;
    this.textPersonTitle = textPersonTitle;
    this.textQuaternaryError = textQuaternaryError;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item's own root instead of parent, which only lends its
    // layout params. When attachToParent is true, parent must not be null, because it is attached
    // by hand below.
    View root = inflater.inflate(R.layout.list_item_detail_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailPersonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order, and the first absent ID wins. For example, if both back and
    // text_status are missing, id holds R.id.back when the jump happens, so the exception names
    // back and text_status is never checked.
    missingId: {
      id = R.id.actionview;
      // findChildViewById returns a generic type, so the cast to LinearLayout happens on this
      // assignment. A view with this ID but of another class throws ClassCastException instead of
      // the missing-view error.
      LinearLayout actionview = ViewBindings.findChildViewById(rootView, id);
      if (actionview == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Barrier is a ConstraintLayout helper, yet it is looked up the same way as the visible
      // views and is just as required.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.circleImageViewTick;
      CircleImageView circleImageViewTick = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewTick == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.detailview;
      LinearLayout detailview = ViewBindings.findChildViewById(rootView, id);
      if (detailview == null) {
        break missingId;
      }

      id = R.id.flip_container;
      LinearLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.image_alert;
      CircleImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.image_error;
      CircleImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.include_error_count;
      // This is kept as a plain View because only its own binding class knows its type and
      // children.
      View includeErrorCount = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorCount == null) {
        break missingId;
      }
      // The include is bound before is_captain is looked up. Anything its bind throws therefore
      // surfaces before a later missing ID in this list could be reported.
      IncludeBadgeErrorCountBinding binding_includeErrorCount = IncludeBadgeErrorCountBinding.bind(includeErrorCount);

      id = R.id.is_captain;
      CircleImageView isCaptain = ViewBindings.findChildViewById(rootView, id);
      if (isCaptain == null) {
        break missingId;
      }

      id = R.id.name_row;
      LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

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

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.status_row;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.text_person_title;
      TextView textPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPersonTitle == null) {
        break missingId;
      }

      id = R.id.text_quaternary_error;
      TextView textQuaternaryError = ViewBindings.findChildViewById(rootView, id);
      if (textQuaternaryError == null) {
        break missingId;
      }

      // This is the last lookup. Only when it succeeds does control reach the return, so the
      // missing-view path is entered only through a break.
      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. A root of another type passes all 22 lookups
      // and then throws ClassCastException rather than the missing-view error.
      return new ListItemDetailPersonBinding((LinearLayout) rootView, actionview, back, barrier,
          barrierEnd, circleImageViewTick, detailRow, detailview, flipContainer, function, image,
          imageAlert, imageError, binding_includeErrorCount, isCaptain, nameRow, row, secondary,
          space, statusRow, textPersonTitle, textQuaternaryError, textStatus);
    }
    // getResourceName yields the package:id/entry form. For example, a missing include_error_count
    // produces a message ending in id/include_error_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
