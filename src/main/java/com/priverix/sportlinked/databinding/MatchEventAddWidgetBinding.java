/*
 * Binds the match-event add widget, a LinearLayout whose only bound child is an included
 * header-title layout, to final fields. inflate builds the layout and passes its root to bind.
 * bind finds the included view by id, wraps it in IncludeMatchEventHeaderTitleBinding, and throws
 * a NullPointerException naming the id if the view is absent.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for match_event_add_widget.
 */
public final class MatchEventAddWidgetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included header layout; callers reach the header's views through it.
   */
  @NonNull
  public final IncludeMatchEventHeaderTitleBinding includeMatchEventHeaderTitle;

  public MatchEventAddWidgetBinding(@NonNull LinearLayout rootView, @NonNull IncludeMatchEventHeaderTitleBinding includeMatchEventHeaderTitle) {
    this.rootView = rootView;
    this.includeMatchEventHeaderTitle = includeMatchEventHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchEventAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchEventAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.match_event_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchEventAddWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_match_event_header_title;
      // Looked up as a plain View because the nested binding decides the included root's type.
      View includeMatchEventHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeMatchEventHeaderTitle == null) {
        break missingId;
      }
      // A failure inside the included layout throws from IncludeMatchEventHeaderTitleBinding.bind,
      // not from the error path here.
      IncludeMatchEventHeaderTitleBinding binding_includeMatchEventHeaderTitle = IncludeMatchEventHeaderTitleBinding.bind(includeMatchEventHeaderTitle);

      // The cast requires the root to be a LinearLayout.
      return new MatchEventAddWidgetBinding((LinearLayout) rootView, binding_includeMatchEventHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
