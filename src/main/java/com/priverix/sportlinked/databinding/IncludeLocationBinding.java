/*
 * Binds include_location, a LinearLayout holding a map view and title, subtitle, tertiary and
 * phone-number text views. bind looks up the MapView, takes the root itself as rootLayoutLocation,
 * then finds the four text views. The first missing one aborts with a NullPointerException naming
 * its id. The resulting binding exposes the root twice, as rootView and rootLayoutLocation.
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

import com.google.android.gms.maps.MapView;
import com.priverix.sportlinked.R;

/**
 * Binding for include_location.
 */
public final class IncludeLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MapView maps;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout rootLayoutLocation;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textSubtitleLocation;

  @NonNull
  public final TextView textTertiaryLocation;

  @NonNull
  public final TextView textTitleLocation;

  public IncludeLocationBinding(@NonNull LinearLayout rootView, @NonNull MapView maps, @NonNull LinearLayout rootLayoutLocation, @NonNull TextView textPhoneNumber, @NonNull TextView textSubtitleLocation, @NonNull TextView textTertiaryLocation, @NonNull TextView textTitleLocation) {
    this.rootView = rootView;
    this.maps = maps;
    this.rootLayoutLocation = rootLayoutLocation;
    this.textPhoneNumber = textPhoneNumber;
    this.textSubtitleLocation = textSubtitleLocation;
    this.textTertiaryLocation = textTertiaryLocation;
    this.textTitleLocation = textTitleLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.maps;
      // The cast to MapView happens in this assignment; a view with this id but of another type
      // throws ClassCastException.
      MapView maps = ViewBindings.findChildViewById(rootView, id);
      if (maps == null) {
        break missingId;
      }

      // Taken from the root itself rather than by a lookup, because findChildViewById searches
      // only below the root and could never return it; this step cannot break out of the block.
      LinearLayout rootLayoutLocation = (LinearLayout) rootView;

      // The lookups run maps, then phone number, subtitle, tertiary and title, and that order
      // decides which id the message names when several are missing.
      id = R.id.text_phone_number;
      TextView textPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.text_subtitle_location;
      TextView textSubtitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleLocation == null) {
        break missingId;
      }

      id = R.id.text_tertiary_location;
      TextView textTertiaryLocation = ViewBindings.findChildViewById(rootView, id);
      if (textTertiaryLocation == null) {
        break missingId;
      }

      id = R.id.text_title_location;
      TextView textTitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLocation == null) {
        break missingId;
      }

      // rootView is passed for both root parameters: the first is cast here, and the second was
      // already cast as rootLayoutLocation.
      return new IncludeLocationBinding((LinearLayout) rootView, maps, rootLayoutLocation, textPhoneNumber, textSubtitleLocation, textTertiaryLocation, textTitleLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
