/*
 * Binds include_list_item_multi_status_task, a ConstraintLayout item made of an included task-icon
 * layout, an included small presence-status layout, and title and subtitle text views. bind
 * resolves the two includes first, wrapping each in its own binding class, then the two text
 * views. Any missing view stops the process and throws with the first absent id.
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

/**
 * Binding for include_list_item_multi_status_task.
 */
public final class IncludeListItemMultiStatusTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding of the layout included at container_task_icon; its views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final IncludeTaskIconBinding containerTaskIcon;

  @NonNull
  public final IncludePresenceStatusSmallBinding includeContainerPresenceStatus;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public IncludeListItemMultiStatusTaskBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeTaskIconBinding containerTaskIcon, @NonNull IncludePresenceStatusSmallBinding includeContainerPresenceStatus, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerTaskIcon = containerTaskIcon;
    this.includeContainerPresenceStatus = includeContainerPresenceStatus;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemMultiStatusTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemMultiStatusTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_list_item_multi_status_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemMultiStatusTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_task_icon;
      // Found as a plain View and handed to the nested binding's bind rather than exposed
      // directly.
      View containerTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerTaskIcon == null) {
        break missingId;
      }
      IncludeTaskIconBinding binding_containerTaskIcon = IncludeTaskIconBinding.bind(containerTaskIcon);

      id = R.id.include_container_presence_status;
      View includeContainerPresenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeContainerPresenceStatus == null) {
        break missingId;
      }
      // Both nested binds run before the text view lookups, so anything they throw is raised
      // before text_subtitle or text_title is checked.
      IncludePresenceStatusSmallBinding binding_includeContainerPresenceStatus = IncludePresenceStatusSmallBinding.bind(includeContainerPresenceStatus);

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // Example: with text_subtitle present but text_title absent, id is R.id.text_title when the
      // break happens, and the message names text_title.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new IncludeListItemMultiStatusTaskBinding((ConstraintLayout) rootView, binding_containerTaskIcon, binding_includeContainerPresenceStatus, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
