/*
 * Binds the views of the club colors section layout to typed fields. inflate builds the view tree
 * from R.layout.club_colors_section and hands its root to bind. bind looks up each required child
 * by id, wraps the three included outfit layouts in their own ListItemClubOutfitBinding objects
 * and passes everything to the constructor. A missing view stops bind at the first absent id and
 * ends in a NullPointerException naming it, so bind never returns a partly filled instance.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class ClubColorsSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imageClubLogo;

  /**
   * Wraps the included layout found under R.id.include_shirt_outfit, so its inner views are
   * reached through this nested binding. The shorts and stocking fields below follow the same
   * pattern.
   */
  @NonNull
  public final ListItemClubOutfitBinding includeShirtOutfit;

  @NonNull
  public final ListItemClubOutfitBinding includeShortsOutfit;

  @NonNull
  public final ListItemClubOutfitBinding includeStockingOutfit;

  @NonNull
  public final LinearLayout layoutClubColors;

  public ClubColorsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imageClubLogo, @NonNull ListItemClubOutfitBinding includeShirtOutfit,
      @NonNull ListItemClubOutfitBinding includeShortsOutfit,
      @NonNull ListItemClubOutfitBinding includeStockingOutfit,
      @NonNull LinearLayout layoutClubColors) {
    this.rootView = rootView;
    this.imageClubLogo = imageClubLogo;
    this.includeShirtOutfit = includeShirtOutfit;
    this.includeShortsOutfit = includeShortsOutfit;
    this.includeStockingOutfit = includeStockingOutfit;
    this.layoutClubColors = layoutClubColors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubColorsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubColorsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. parent only supplies
    // layout params, and attaching is done below by addView. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.club_colors_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubColorsSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if the logo is found but
    // include_shirt_outfit is not, the message names include_shirt_outfit.
    missingId: {
      id = R.id.image_club_logo;
      CircleImageView imageClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogo == null) {
        break missingId;
      }

      id = R.id.include_shirt_outfit;
      View includeShirtOutfit = ViewBindings.findChildViewById(rootView, id);
      if (includeShirtOutfit == null) {
        break missingId;
      }
      ListItemClubOutfitBinding binding_includeShirtOutfit = ListItemClubOutfitBinding.bind(includeShirtOutfit);

      id = R.id.include_shorts_outfit;
      View includeShortsOutfit = ViewBindings.findChildViewById(rootView, id);
      if (includeShortsOutfit == null) {
        break missingId;
      }
      ListItemClubOutfitBinding binding_includeShortsOutfit = ListItemClubOutfitBinding.bind(includeShortsOutfit);

      id = R.id.include_stocking_outfit;
      View includeStockingOutfit = ViewBindings.findChildViewById(rootView, id);
      if (includeStockingOutfit == null) {
        break missingId;
      }
      ListItemClubOutfitBinding binding_includeStockingOutfit = ListItemClubOutfitBinding.bind(includeStockingOutfit);

      id = R.id.layout_club_colors;
      LinearLayout layoutClubColors = ViewBindings.findChildViewById(rootView, id);
      if (layoutClubColors == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ClubColorsSectionBinding((ConstraintLayout) rootView, imageClubLogo,
          binding_includeShirtOutfit, binding_includeShortsOutfit, binding_includeStockingOutfit,
          layoutClubColors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
