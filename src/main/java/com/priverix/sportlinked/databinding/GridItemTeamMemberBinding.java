/*
 * Binds grid_item_team_member, a LinearLayout item with two name text views and an image. bind
 * looks up first_name, image and last_name in that order, and only when all three are found does
 * it build the binding around the cast root.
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
 * Binding for grid_item_team_member.
 */
public final class GridItemTeamMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lastName;

  public GridItemTeamMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView firstName, @NonNull ImageView image, @NonNull TextView lastName) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.image = image;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemTeamMemberBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can still read the id
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      // Example: if both image and last_name are absent, the break happens here with id set to
      // R.id.image, so only image appears in the message.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      return new GridItemTeamMemberBinding((LinearLayout) rootView, firstName, image, lastName);
    }
    // Reached only through a break; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
