/*
 * Gives typed access to the list_item_ad views under a LinearLayout root: a FrameLayout container
 * for a Google mobile ad, a sponsor image and a WebView. inflate builds the tree and bind resolves
 * all three by id in a fixed order. A missing view stops binding with an exception naming its id,
 * so a row never has only some of these references.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for list_item_ad.
 */
public final class ListItemAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A FrameLayout child looked up by id; the binding only exposes it and puts nothing into it.
   */
  @NonNull
  public final FrameLayout googleMobileAdContainer;

  @NonNull
  public final ImageView sponsor;

  /**
   * Holds a reference to the android.webkit WebView inflated from the layout; this class does no
   * setup on it.
   */
  @NonNull
  public final WebView webview;

  public ListItemAdBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout googleMobileAdContainer, @NonNull ImageView sponsor, @NonNull WebView webview) {
    this.rootView = rootView;
    this.googleMobileAdContainer = googleMobileAdContainer;
    this.sponsor = sponsor;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating the layout also constructs the WebView, and that happens even when the caller does
    // not attach the result to a parent.
    View root = inflater.inflate(R.layout.list_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is ad container, sponsor, webview; the first view missing in this order is
      // the only one reported.
      id = R.id.google_mobile_ad_container;
      FrameLayout googleMobileAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleMobileAdContainer == null) {
        break missingId;
      }

      id = R.id.sponsor;
      ImageView sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the three children are stored exactly as found.
      return new ListItemAdBinding((LinearLayout) rootView, googleMobileAdContainer, sponsor, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
