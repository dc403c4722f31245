/*
 * Binds the tab layout that shows a round icon next to a title. inflate builds the tree
 * unattached, adds it to the parent on request, and passes the root to bind. bind finds the icon
 * and the title by id, and the first one it cannot find is reported in a NullPointerException
 * naming that id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class TabTextIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageViewNoBorder imageTabIcon;

  @NonNull
  public final TextView textTabTitle;

  public TabTextIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageViewNoBorder imageTabIcon, @NonNull TextView textTabTitle) {
    this.rootView = rootView;
    this.imageTabIcon = imageTabIcon;
    this.textTabTitle = textTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the view is inflated without attaching and then added by hand, bind always gets the
    // layout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.tab_text_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextIconBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A null lookup breaks out of this block, so the constructor is skipped and id names the view
    // that was missing.
    missingId: {
      id = R.id.image_tab_icon;
      // The lookup result is cast to the assigned type. A view of another class under this id
      // throws ClassCastException instead of being reported as missing.
      CircleImageViewNoBorder imageTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTabIcon == null) {
        break missingId;
      }

      id = R.id.text_tab_title;
      TextView textTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTabTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new TabTextIconBinding((ConstraintLayout) rootView, imageTabIcon, textTabTitle);
    }
    // The message carries the full resource name of the id, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
