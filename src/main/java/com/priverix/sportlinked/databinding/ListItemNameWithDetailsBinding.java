/*
 * Gives typed references to the two text views of the list_item_name_with_details layout, plus its
 * LinearLayout root, which is stored as both rootView and nameWithHolderParent. The inflate
 * overloads inflate the layout and call bind. bind looks up details and then name, and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class ListItemNameWithDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameWithHolderParent;

  public ListItemNameWithDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView details, @NonNull TextView name,
      @NonNull LinearLayout nameWithHolderParent) {
    this.rootView = rootView;
    this.details = details;
    this.name = name;
    this.nameWithHolderParent = nameWithHolderParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNameWithDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNameWithDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params. Attaching is left to
    // addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_name_with_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNameWithDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Filled from the root rather than a lookup; the cast requires the layout's root to be a
      // LinearLayout.
      LinearLayout nameWithHolderParent = (LinearLayout) rootView;

      return new ListItemNameWithDetailsBinding((LinearLayout) rootView, details, name,
          nameWithHolderParent);
    }
    // Only reached by a break, with id holding whichever of details or name was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
