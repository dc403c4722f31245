/*
 * Gives typed access to the list_item_consents views: an image and a description text under a
 * LinearLayout root. inflate creates the tree and bind looks up both children in a fixed order.
 * bind returns a binding only when both exist and otherwise throws an exception naming the missing
 * id.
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
 * Binding for list_item_consents.
 */
public final class ListItemConsentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Required ImageView found by the id image_consent; the binding exposes it and sets nothing on
   * it.
   */
  @NonNull
  public final ImageView imageConsent;

  @NonNull
  public final TextView textConsentDescription;

  public ListItemConsentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageConsent, @NonNull TextView textConsentDescription) {
    this.rootView = rootView;
    this.imageConsent = imageConsent;
    this.textConsentDescription = textConsentDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater with attach false means the root gets the parent's layout
    // params but is added only by the explicit addView below.
    View root = inflater.inflate(R.layout.list_item_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConsentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, so if both views are missing only image_consent appears in
      // the message.
      id = R.id.image_consent;
      ImageView imageConsent = ViewBindings.findChildViewById(rootView, id);
      if (imageConsent == null) {
        break missingId;
      }

      id = R.id.text_consent_description;
      TextView textConsentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textConsentDescription == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level element is a LinearLayout.
      return new ListItemConsentsBinding((LinearLayout) rootView, imageConsent, textConsentDescription);
    }
    // Reached only after a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
