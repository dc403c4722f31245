/*
 * Binds the item_share_pool_assignment_double_more layout: a LinearLayout root with an Lhs group
 * (container, image and team-name text) and a single text_more_rhs TextView. inflate creates the
 * tree and passes it to bind. bind finds four children in this order:
 * container_pool_assignment_lhs, image_club_logo_lhs, text_more_rhs, text_team_name_lhs. It
 * returns a binding when all are present and otherwise throws NullPointerException naming the
 * first ID it could not find.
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
 * Binding for item_share_pool_assignment_double_more.
 */
public final class ItemSharePoolAssignmentDoubleMoreBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Container for the Lhs group; it is found under the same ID name as in
   * item_share_pool_assignment_double.
   */
  @NonNull
  public final LinearLayout containerPoolAssignmentLhs;

  @NonNull
  public final ImageView imageClubLogoLhs;

  /**
   * Unlike the Lhs side, the Rhs side here is a single TextView with no container or image.
   */
  @NonNull
  public final TextView textMoreRhs;

  @NonNull
  public final TextView textTeamNameLhs;

  public ItemSharePoolAssignmentDoubleMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerPoolAssignmentLhs, @NonNull ImageView imageClubLogoLhs, @NonNull TextView textMoreRhs, @NonNull TextView textTeamNameLhs) {
    this.rootView = rootView;
    this.containerPoolAssignmentLhs = containerPoolAssignmentLhs;
    this.imageClubLogoLhs = imageClubLogoLhs;
    this.textMoreRhs = textMoreRhs;
    this.textTeamNameLhs = textTeamNameLhs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; attachment waits for the flag check.
    View root = inflater.inflate(R.layout.item_share_pool_assignment_double_more, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when the flag is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentDoubleMoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown and update id first. For example, if text_more_rhs is
    // missing, the container and image resolve, id becomes R.id.text_more_rhs, and the exception
    // names it before text_team_name_lhs is looked up.
    missingId: {
      id = R.id.container_pool_assignment_lhs;
      LinearLayout containerPoolAssignmentLhs = ViewBindings.findChildViewById(rootView, id);
      if (containerPoolAssignmentLhs == null) {
        break missingId;
      }

      id = R.id.image_club_logo_lhs;
      ImageView imageClubLogoLhs = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogoLhs == null) {
        break missingId;
      }

      id = R.id.text_more_rhs;
      TextView textMoreRhs = ViewBindings.findChildViewById(rootView, id);
      if (textMoreRhs == null) {
        break missingId;
      }

      id = R.id.text_team_name_lhs;
      TextView textTeamNameLhs = ViewBindings.findChildViewById(rootView, id);
      if (textTeamNameLhs == null) {
        break missingId;
      }

      // Built only when all four views exist; a non-LinearLayout root throws ClassCastException.
      return new ItemSharePoolAssignmentDoubleMoreBinding((LinearLayout) rootView, containerPoolAssignmentLhs, imageClubLogoLhs, textMoreRhs, textTeamNameLhs);
    }
    // getResourceName yields the package:type/name text of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
