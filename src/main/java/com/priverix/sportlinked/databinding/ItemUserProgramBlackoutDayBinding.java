/*
 * Gives callers typed references to the views of the item_user_program_blackout_day layout, so
 * they are looked up once instead of on every use. The one-argument inflate delegates to the
 * three-argument inflate, which builds the view tree and passes it to bind. A caller may also pass
 * a tree that is already inflated straight to bind. bind resolves each required child by id and
 * fails on the first one that is absent. The root ConstraintLayout is exposed twice, as rootView
 * and rootContainer, and both fields hold the same object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ItemUserProgramBlackoutDayBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind casts the same view again to fill
   * rootContainer.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerContent;

  @NonNull
  public final LinearLayout containerFunction;

  @NonNull
  public final ConstraintLayout containerIcon;

  @NonNull
  public final ImageView imageCenterIcon;

  @NonNull
  public final CircleImageViewNoBorder imageTopLeft;

  /**
   * Same instance as rootView, taken from the root in bind rather than looked up by id, so it can
   * never be the missing view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView textFunction;

  @NonNull
  public final TextView textSubtitle1;

  @NonNull
  public final TextView textSubtitle2;

  @NonNull
  public final TextView textSubtitle3;

  @NonNull
  public final TextView textTitle;

  /**
   * Stores the views as given, with no checks of its own; only bind verifies that every child
   * lookup returned a view before calling it.
   */
  public ItemUserProgramBlackoutDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerContent, @NonNull LinearLayout containerFunction,
      @NonNull ConstraintLayout containerIcon, @NonNull ImageView imageCenterIcon,
      @NonNull CircleImageViewNoBorder imageTopLeft, @NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatTextView textFunction, @NonNull TextView textSubtitle1,
      @NonNull TextView textSubtitle2, @NonNull TextView textSubtitle3,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerFunction = containerFunction;
    this.containerIcon = containerIcon;
    this.imageCenterIcon = imageCenterIcon;
    this.imageTopLeft = imageTopLeft;
    this.rootContainer = rootContainer;
    this.textFunction = textFunction;
    this.textSubtitle1 = textSubtitle1;
    this.textSubtitle2 = textSubtitle2;
    this.textSubtitle3 = textSubtitle3;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent, the root gets no layout params
   * from one and stays detached.
   */
  @NonNull
  public static ItemUserProgramBlackoutDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserProgramBlackoutDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attach step to the flag below. With attachToParent true, parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_user_program_blackout_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order and keeps the current id in id, so the error after the
   * block can name the view that failed. A child or root of the wrong type fails instead with
   * ClassCastException at its assignment or cast.
   */
  @NonNull
  public static ItemUserProgramBlackoutDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Trace: if text_subtitle2 is absent but the seven lookups before it succeed, id equals
    // R.id.text_subtitle2 when the block is left, and text_subtitle3 and text_title are never
    // checked.
    missingId: {
      id = R.id.container_content;
      ConstraintLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_function;
      LinearLayout containerFunction = ViewBindings.findChildViewById(rootView, id);
      if (containerFunction == null) {
        break missingId;
      }

      id = R.id.container_icon;
      ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.image_center_icon;
      ImageView imageCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCenterIcon == null) {
        break missingId;
      }

      id = R.id.image_top_left;
      CircleImageViewNoBorder imageTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageTopLeft == null) {
        break missingId;
      }

      // Not a lookup: the root itself is reused here, so id keeps its previous value and no break
      // can happen at this step.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.text_function;
      AppCompatTextView textFunction = ViewBindings.findChildViewById(rootView, id);
      if (textFunction == null) {
        break missingId;
      }

      id = R.id.text_subtitle1;
      TextView textSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle1 == null) {
        break missingId;
      }

      id = R.id.text_subtitle2;
      TextView textSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle2 == null) {
        break missingId;
      }

      id = R.id.text_subtitle3;
      TextView textSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle3 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; rootView and rootContainer receive the same
      // cast root.
      return new ItemUserProgramBlackoutDayBinding((ConstraintLayout) rootView, containerContent,
          containerFunction, containerIcon, imageCenterIcon, imageTopLeft, rootContainer,
          textFunction, textSubtitle1, textSubtitle2, textSubtitle3, textTitle);
    }
    // getResourceName returns "package:type/entry", so the message reads like "Missing required
    // view with ID: com.priverix.sportlinked:id/text_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable through a break, so id always names a view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
