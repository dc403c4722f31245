/*
 * Binds the item_bank_account layout: a ConstraintLayout root with an ImageView and three
 * TextViews, found by the IDs image_edit, text_header_title, text_secondary_title and
 * text_tertiary_title. inflate creates the tree and hands it to bind. bind looks the four views up
 * in that order and builds the binding only when all exist. Otherwise it throws
 * NullPointerException naming the first ID that returned null.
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

/**
 * Binding for item_bank_account.
 */
public final class ItemBankAccountBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEdit;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final TextView textSecondaryTitle;

  @NonNull
  public final TextView textTertiaryTitle;

  public ItemBankAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageEdit, @NonNull TextView textHeaderTitle, @NonNull TextView textSecondaryTitle, @NonNull TextView textTertiaryTitle) {
    this.rootView = rootView;
    this.imageEdit = imageEdit;
    this.textHeaderTitle = textHeaderTitle;
    this.textSecondaryTitle = textSecondaryTitle;
    this.textTertiaryTitle = textTertiaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; only the caller's flag below does.
    View root = inflater.inflate(R.layout.item_bank_account, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which ID is reported. If both text_secondary_title and
    // text_tertiary_title are missing, the block breaks at the secondary one, so the message names
    // text_secondary_title and the tertiary lookup never runs.
    missingId: {
      id = R.id.image_edit;
      // findChildViewById checks the root's descendants and returns null when the ID is absent.
      ImageView imageEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.text_header_title;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.text_secondary_title;
      TextView textSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.text_tertiary_title;
      TextView textTertiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTertiaryTitle == null) {
        break missingId;
      }

      // Built only when all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemBankAccountBinding((ConstraintLayout) rootView, imageEdit, textHeaderTitle, textSecondaryTitle, textTertiaryTitle);
    }
    // getResourceName converts the failing ID into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
