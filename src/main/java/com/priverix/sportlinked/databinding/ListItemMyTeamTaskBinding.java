/*
 * Gives typed, final references to the views of the list_item_my_team_task layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and pass the root to bind, which
 * looks up the seven required children by ID in order and builds the instance. The first absent
 * child ends the lookups with a NullPointerException naming its ID. The root is stored both as
 * rootView and as rootContainer from a single cast.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ListItemMyTeamTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerTaskIcon;

  @NonNull
  public final ImageView imageCaret;

  @NonNull
  public final CircleImageView imagePersonIcon;

  @NonNull
  public final ImageView imageTaskIcon;

  @NonNull
  public final CircleImageViewNoBorder imageWarningIcon;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView textTaskSubtitle;

  @NonNull
  public final TextView textTaskTitle;

  /**
   * Takes the views as given with no checks; bind is the method that makes sure none of them is
   * absent.
   */
  public ListItemMyTeamTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerTaskIcon, @NonNull ImageView imageCaret,
      @NonNull CircleImageView imagePersonIcon, @NonNull ImageView imageTaskIcon,
      @NonNull CircleImageViewNoBorder imageWarningIcon,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView textTaskSubtitle,
      @NonNull TextView textTaskTitle) {
    this.rootView = rootView;
    this.containerTaskIcon = containerTaskIcon;
    this.imageCaret = imageCaret;
    this.imagePersonIcon = imagePersonIcon;
    this.imageTaskIcon = imageTaskIcon;
    this.imageWarningIcon = imageWarningIcon;
    this.rootContainer = rootContainer;
    this.textTaskSubtitle = textTaskSubtitle;
    this.textTaskTitle = textTaskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyTeamTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyTeamTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToParent false, so the parent only shapes layout params. A true
    // flag adds the root with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_my_team_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyTeamTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id left at the ID that missed, so
    // the error below names exactly that view. Successful lookups fall through to the return.
    missingId: {
      id = R.id.container_task_icon;
      ConstraintLayout containerTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerTaskIcon == null) {
        break missingId;
      }

      id = R.id.image_caret;
      ImageView imageCaret = ViewBindings.findChildViewById(rootView, id);
      if (imageCaret == null) {
        break missingId;
      }

      id = R.id.image_person_icon;
      CircleImageView imagePersonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePersonIcon == null) {
        break missingId;
      }

      id = R.id.image_task_icon;
      ImageView imageTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskIcon == null) {
        break missingId;
      }

      id = R.id.image_warning_icon;
      CircleImageViewNoBorder imageWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageWarningIcon == null) {
        break missingId;
      }

      // Uses the root itself instead of a lookup. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException for any other root type.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.text_task_subtitle;
      TextView textTaskSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textTaskSubtitle == null) {
        break missingId;
      }

      id = R.id.text_task_title;
      TextView textTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTaskTitle == null) {
        break missingId;
      }

      return new ListItemMyTeamTaskBinding((ConstraintLayout) rootView, containerTaskIcon,
          imageCaret, imagePersonIcon, imageTaskIcon, imageWarningIcon, rootContainer,
          textTaskSubtitle, textTaskTitle);
    }
    // Only reached by a break. getResourceName converts the numeric ID to its full resource name,
    // so a missed image_caret lookup reports a name ending in id/image_caret.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
