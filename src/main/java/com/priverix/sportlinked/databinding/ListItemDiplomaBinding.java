/*
 * Gives typed access to the diploma list-item layout: an icon container with two images, a
 * top-left badge image, an arrow, and title and subtitle texts. Both inflate overloads create the
 * layout from R.layout.list_item_diploma and send it to bind. bind can also wrap a view inflated
 * elsewhere. It looks up six children in field order, treats the root itself as rootListItemLink,
 * and throws a NullPointerException naming the first ID it cannot find.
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
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ListItemDiplomaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerIcon;

  @NonNull
  public final ImageView imageArrowUp;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Its type is the app's CircleImageViewNoBorder from util.ui, so a view with this ID of any
   * other class fails the cast in bind.
   */
  @NonNull
  public final CircleImageViewNoBorder imageTopLeftIcon;

  /**
   * This is the same object as rootView, taken from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootListItemLink;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * The constructor only stores the references and runs no checks; bind is what makes sure each
   * one was found.
   */
  public ListItemDiplomaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerIcon, @NonNull ImageView imageArrowUp,
      @NonNull ImageView imageIcon, @NonNull CircleImageViewNoBorder imageTopLeftIcon,
      @NonNull ConstraintLayout rootListItemLink, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerIcon = containerIcon;
    this.imageArrowUp = imageArrowUp;
    this.imageIcon = imageIcon;
    this.imageTopLeftIcon = imageTopLeftIcon;
    this.rootListItemLink = rootListItemLink;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiplomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiplomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself while parent, if any, still supplies layout
    // params. A true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.list_item_diploma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiplomaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order here decides which ID is reported. For example, with both container_icon and
      // text_title missing, the exception names container_icon.
      id = R.id.container_icon;
      ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.image_arrow_up;
      ImageView imageArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowUp == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_top_left_icon;
      // The generic lookup result is cast to CircleImageViewNoBorder on assignment, which throws
      // ClassCastException if the view under this ID is another class.
      CircleImageViewNoBorder imageTopLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTopLeftIcon == null) {
        break missingId;
      }

      // This unchecked cast sits after the four image lookups. A non-ConstraintLayout root
      // therefore fails with ClassCastException only once those have all been found.
      ConstraintLayout rootListItemLink = (ConstraintLayout) rootView;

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

      // All six lookups have passed at this point, so every stored reference is non-null.
      return new ListItemDiplomaBinding((ConstraintLayout) rootView, containerIcon, imageArrowUp,
          imageIcon, imageTopLeftIcon, rootListItemLink, textSubtitle, textTitle);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName expands it. For
    // example, a missing image_arrow_up yields a message ending in id/image_arrow_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
