/*
 * Exposes the logo, name, email, founding, phone and website views of the club_contact_section
 * layout. inflate creates the view tree, attaches it if asked to, and hands the root to bind,
 * which finds the six children in order. The first absent child stops the lookup and raises a
 * NullPointerException carrying that child's resource name. A root that is not a LinearLayout
 * fails the final cast.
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
 * Binding for club_contact_section.
 */
public final class ClubContactSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView clubLogo;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView founded;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView website;

  public ClubContactSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView clubLogo, @NonNull TextView clubName, @NonNull TextView email, @NonNull TextView founded, @NonNull TextView phone, @NonNull TextView website) {
    this.rootView = rootView;
    this.clubLogo = clubLogo;
    this.clubName = clubName;
    this.email = email;
    this.founded = founded;
    this.phone = phone;
    this.website = website;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubContactSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubContactSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; attaching happens below.
    View root = inflater.inflate(R.layout.club_contact_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubContactSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the shared throw below reports which of the six views
    // is missing.
    missingId: {
      id = R.id.club_logo;
      ImageView clubLogo = ViewBindings.findChildViewById(rootView, id);
      if (clubLogo == null) {
        break missingId;
      }

      id = R.id.club_name;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.email;
      // findChildViewById returns null when no view under the root has this id, and that routes to
      // the error path.
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.founded;
      TextView founded = ViewBindings.findChildViewById(rootView, id);
      if (founded == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // Reached only once all six views have been found.
      return new ClubContactSectionBinding((LinearLayout) rootView, clubLogo, clubName, email, founded, phone, website);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
