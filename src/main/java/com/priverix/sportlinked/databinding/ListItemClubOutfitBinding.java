/*
 * Gives typed access to the list_item_club_outfit views: an outfit view and a text label under a
 * LinearLayout root. inflate builds the tree and bind resolves both children by id, throwing a
 * NullPointerException that names the first one it does not find.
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

/**
 * Binding for list_item_club_outfit.
 */
public final class ListItemClubOutfitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a plain View, so any widget class with this id is accepted, and callers only get
   * View methods unless they cast.
   */
  @NonNull
  public final View imageOutfit;

  @NonNull
  public final TextView textOutfit;

  public ListItemClubOutfitBinding(@NonNull LinearLayout rootView, @NonNull View imageOutfit, @NonNull TextView textOutfit) {
    this.rootView = rootView;
    this.imageOutfit = imageOutfit;
    this.textOutfit = textOutfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClubOutfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClubOutfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent leads to a NullPointerException in addView after
    // inflation.
    View root = inflater.inflate(R.layout.list_item_club_outfit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClubOutfitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_outfit;
      // Because the target type is View, this assignment cannot fail on type, and the only failure
      // is a missing id.
      View imageOutfit = ViewBindings.findChildViewById(rootView, id);
      if (imageOutfit == null) {
        break missingId;
      }

      // Checked second, so this id is reported only if image_outfit was found.
      id = R.id.text_outfit;
      TextView textOutfit = ViewBindings.findChildViewById(rootView, id);
      if (textOutfit == null) {
        break missingId;
      }

      return new ListItemClubOutfitBinding((LinearLayout) rootView, imageOutfit, textOutfit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
