/*
 * Binds the layout_map_view layout, whose root is a CardView holding an ImageView and a Google
 * Maps MapView. inflate creates the tree, and bind finds image_map_location and then map_view by
 * ID, throwing with the resource name of the first one missing. Only after both are found is the
 * root cast to CardView and stored in both rootView and rootMapContainer.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.google.android.gms.maps.MapView;

public final class LayoutMapViewBinding implements ViewBinding {
  public final CardView rootView;

  @NonNull
  public final ImageView imageMapLocation;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final CardView rootMapContainer;

  public LayoutMapViewBinding(CardView rootView, ImageView imageMapLocation,
      MapView mapView, CardView rootMapContainer) {
    this.rootView = rootView;
    this.imageMapLocation = imageMapLocation;
    this.mapView = mapView;
    this.rootMapContainer = rootMapContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the returned view is the card itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_map_view, parent, false);
    // Needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the throw after the block reports the one that failed.
    int id;
    missingId: {
      id = R.id.image_map_location;
      ImageView imageMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageMapLocation == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException rather than with the
      // missing-view exception.
      CardView rootMapContainer = (CardView) rootView;

      return new LayoutMapViewBinding((CardView) rootView, imageMapLocation, mapView,
          rootMapContainer);
    }
    // Example: with map_view absent, id is R.id.map_view, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
