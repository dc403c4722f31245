/*
 * Binds include_banner, a LinearLayout with a title text view and a value text view. bind finds
 * the title, then the value, and returns a binding only when both exist. Otherwise it throws a
 * NullPointerException carrying the full resource name of the first missing id.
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
 * Binding for include_banner.
 */
public final class IncludeBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textBannerTitle;

  @NonNull
  public final TextView textBannerValue;

  public IncludeBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView textBannerTitle, @NonNull TextView textBannerValue) {
    this.rootView = rootView;
    this.textBannerTitle = textBannerTitle;
    this.textBannerValue = textBannerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates using parent's layout params but without attaching through the inflater, then adds
   * the root itself only when attachToParent is true.
   */
  @NonNull
  public static IncludeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_banner_title;
      TextView textBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBannerTitle == null) {
        break missingId;
      }

      id = R.id.text_banner_value;
      // Reached only after the title was found, so a failure here reports text_banner_value.
      TextView textBannerValue = ViewBindings.findChildViewById(rootView, id);
      if (textBannerValue == null) {
        break missingId;
      }

      return new IncludeBannerBinding((LinearLayout) rootView, textBannerTitle, textBannerValue);
    }
    // Example: a missing value view leaves id = R.id.text_banner_value here, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
