/*
 * Holds the views of the item_official layout: a LinearLayout root with an ImageView and a title
 * TextView. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * image_official and then title, returns an instance only when both are found, and otherwise
 * throws a NullPointerException naming the missing id. The root is held both as rootView and as
 * rootContainer.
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

public final class ItemOfficialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageOfficial;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView title;

  public ItemOfficialBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOfficial,
      @NonNull LinearLayout rootContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageOfficial = imageOfficial;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any missing child to the throw, with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.image_official;
      ImageView imageOfficial = ViewBindings.findChildViewById(rootView, id);
      if (imageOfficial == null) {
        break missingId;
      }

      // The root is cast and not looked up, so a root that is not a LinearLayout fails with
      // ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemOfficialBinding((LinearLayout) rootView, imageOfficial, rootContainer, title);
    }
    // The message uses the resource name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
