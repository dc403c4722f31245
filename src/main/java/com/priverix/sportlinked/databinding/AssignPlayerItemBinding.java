/*
 * Gives typed access to the add-person image and to the title and subtitle texts of the
 * assign_player_item layout, whose root is a ConstraintLayout. Both inflate overloads end in bind,
 * which resolves the three children in a fixed order. If one cannot be found, bind throws
 * NullPointerException naming the first missing id, so a partially built binding is never
 * returned.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for assign_player_item.
 */
public final class AssignPlayerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAddPerson;

  @NonNull
  public final TextView textPersonSubtitle;

  @NonNull
  public final TextView textPersonTitle;

  public AssignPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAddPerson, @NonNull TextView textPersonSubtitle, @NonNull TextView textPersonTitle) {
    this.rootView = rootView;
    this.imageAddPerson = imageAddPerson;
    this.textPersonSubtitle = textPersonSubtitle;
    this.textPersonTitle = textPersonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView call below does the attaching,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.assign_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, with id holding
    // the last id tried.
    missingId: {
      id = R.id.image_add_person;
      ImageView imageAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (imageAddPerson == null) {
        break missingId;
      }

      id = R.id.text_person_subtitle;
      TextView textPersonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textPersonSubtitle == null) {
        break missingId;
      }

      id = R.id.text_person_title;
      TextView textPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPersonTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails if the root is some other
      // view type.
      return new AssignPlayerItemBinding((ConstraintLayout) rootView, imageAddPerson, textPersonSubtitle, textPersonTitle);
    }
    // Example: if only text_person_title is missing, id still holds its value here and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
