/*
 * Binds the layout_bottom_sheet_dialog_title layout. inflate builds the view tree and hands it to
 * bind, which finds the handle image, an included separator and the title text by id. The
 * separator is wrapped in its own SeparatorBinding, so callers reach its inner views through
 * includeSeparator. rootView and rootBottomSheetDialogTitle are the same ConstraintLayout.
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

public final class LayoutBottomSheetDialogTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHandle;

  /**
   * A nested binding created from the view with id include_separator; this class keeps that
   * binding rather than the View itself.
   */
  @NonNull
  public final SeparatorBinding includeSeparator;

  @NonNull
  public final ConstraintLayout rootBottomSheetDialogTitle;

  @NonNull
  public final TextView textTitle;

  public LayoutBottomSheetDialogTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageHandle, @NonNull SeparatorBinding includeSeparator,
      @NonNull ConstraintLayout rootBottomSheetDialogTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageHandle = imageHandle;
    this.includeSeparator = includeSeparator;
    this.rootBottomSheetDialogTitle = rootBottomSheetDialogTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; adding the view happens in the next step, so the
    // attach flag alone decides it.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetDialogTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image_handle;
      ImageView imageHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageHandle == null) {
        break missingId;
      }

      id = R.id.include_separator;
      // Fetched as a plain View because it is only handed to SeparatorBinding.bind; if it is null,
      // the block is left before that call is made.
      View includeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeSeparator == null) {
        break missingId;
      }
      SeparatorBinding binding_includeSeparator = SeparatorBinding.bind(includeSeparator);

      // The root itself cast, not looked up, so it cannot be missing; a root that is not a
      // ConstraintLayout throws ClassCastException here, before text_title is checked.
      ConstraintLayout rootBottomSheetDialogTitle = (ConstraintLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutBottomSheetDialogTitleBinding((ConstraintLayout) rootView, imageHandle,
          binding_includeSeparator, rootBottomSheetDialogTitle, textTitle);
    }
    // Example message: "Missing required view with ID: com.priverix.sportlinked:id/text_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
