/*
 * Binds the item_share_pool_assignment_double layout: a LinearLayout root holding two parallel
 * groups, each a LinearLayout container, an ImageView and a TextView, one group with Lhs IDs and
 * one with Rhs IDs. inflate builds the tree and passes it to bind. bind finds the six children in
 * a fixed order: both containers, then both images, then both texts. It returns a binding when all
 * six exist and otherwise throws NullPointerException naming the first missing ID.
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
 * Binding for item_share_pool_assignment_double.
 */
public final class ItemSharePoolAssignmentDoubleBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The Lhs and Rhs containers are separate descendants of the root, each looked up by its own ID.
   */
  @NonNull
  public final LinearLayout containerPoolAssignmentLhs;

  @NonNull
  public final LinearLayout containerPoolAssignmentRhs;

  /**
   * Image views paired with the containers above, one for each of the Lhs and Rhs sides.
   */
  @NonNull
  public final ImageView imageClubLogoLhs;

  @NonNull
  public final ImageView imageClubLogoRhs;

  /**
   * Text views for the Lhs and Rhs sides, resolved last in bind.
   */
  @NonNull
  public final TextView textTeamNameLhs;

  @NonNull
  public final TextView textTeamNameRhs;

  public ItemSharePoolAssignmentDoubleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerPoolAssignmentLhs, @NonNull LinearLayout containerPoolAssignmentRhs, @NonNull ImageView imageClubLogoLhs, @NonNull ImageView imageClubLogoRhs, @NonNull TextView textTeamNameLhs, @NonNull TextView textTeamNameRhs) {
    this.rootView = rootView;
    this.containerPoolAssignmentLhs = containerPoolAssignmentLhs;
    this.containerPoolAssignmentRhs = containerPoolAssignmentRhs;
    this.imageClubLogoLhs = imageClubLogoLhs;
    this.imageClubLogoRhs = imageClubLogoRhs;
    this.textTeamNameLhs = textTeamNameLhs;
    this.textTeamNameRhs = textTeamNameRhs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; the inflater is told not to attach.
    View root = inflater.inflate(R.layout.item_share_pool_assignment_double, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before looking it up. For example, if image_club_logo_rhs is
    // missing, both containers and the Lhs image resolve, id becomes R.id.image_club_logo_rhs, the
    // lookup returns null, and the two text lookups never run.
    missingId: {
      id = R.id.container_pool_assignment_lhs;
      // findChildViewById searches the root's descendants and returns null for an ID none of them
      // has.
      LinearLayout containerPoolAssignmentLhs = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignmentLhs == null) {
        break missingId;
      }

      id = R.id.container_pool_assignment_rhs;
      LinearLayout containerPoolAssignmentRhs = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignmentRhs == null) {
        break missingId;
      }

      id = R.id.image_club_logo_lhs;
      ImageView imageClubLogoLhs = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogoLhs == null) {
        break missingId;
      }

      id = R.id.image_club_logo_rhs;
      ImageView imageClubLogoRhs = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogoRhs == null) {
        break missingId;
      }

      id = R.id.text_team_name_lhs;
      TextView textTeamNameLhs = ViewBindings.findChildViewById(rootView, id);
      if (textTeamNameLhs == null) {
        break missingId;
      }

      id = R.id.text_team_name_rhs;
      TextView textTeamNameRhs = ViewBindings.findChildViewById(rootView, id);
      if (textTeamNameRhs == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemSharePoolAssignmentDoubleBinding((LinearLayout) rootView, containerPoolAssignmentLhs, containerPoolAssignmentRhs, imageClubLogoLhs, imageClubLogoRhs, textTeamNameLhs, textTeamNameRhs);
    }
    // getResourceName turns the failing ID into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
