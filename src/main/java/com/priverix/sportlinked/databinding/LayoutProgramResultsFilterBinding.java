/*
 * Binds the program-results filter layout: the inflate overloads build the view tree from its
 * resource, and bind resolves the sync-calendar image and the included filter container by id,
 * wrapping the container in its own binding. A missing id ends bind with a NullPointerException
 * naming that id, and the root is exposed twice, as rootView and as rootFilterContainer.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;

public final class LayoutProgramResultsFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imageSyncCalendar;

  @NonNull
  public final LayoutFilterProgramResultsBinding includeFilterContainer;

  /**
   * Same object as rootView; bind takes it by casting the root, not by lookup.
   */
  @NonNull
  public final ConstraintLayout rootFilterContainer;

  public LayoutProgramResultsFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imageSyncCalendar,
      @NonNull LayoutFilterProgramResultsBinding includeFilterContainer,
      @NonNull ConstraintLayout rootFilterContainer) {
    this.rootView = rootView;
    this.imageSyncCalendar = imageSyncCalendar;
    this.includeFilterContainer = includeFilterContainer;
    this.rootFilterContainer = rootFilterContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramResultsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramResultsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; the root is added
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_program_results_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramResultsFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the failing lookup, which the code after the
    // block reports.
    missingId: {
      id = R.id.image_sync_calendar;
      CircleImageView imageSyncCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageSyncCalendar == null) {
        break missingId;
      }

      id = R.id.include_filter_container;
      View includeFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeFilterContainer == null) {
        break missingId;
      }
      // The included container's own bind runs here, before the root cast and the constructor
      // call.
      LayoutFilterProgramResultsBinding binding_includeFilterContainer = LayoutFilterProgramResultsBinding.bind(includeFilterContainer);

      // No id is assigned for this step, so a root of another type fails the cast with
      // ClassCastException, not the missing-view message.
      ConstraintLayout rootFilterContainer = (ConstraintLayout) rootView;

      return new LayoutProgramResultsFilterBinding((ConstraintLayout) rootView, imageSyncCalendar,
          binding_includeFilterContainer, rootFilterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
