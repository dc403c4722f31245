/*
 * Wraps the list_item_no_results layout: a LinearLayout root holding one included no-results
 * layout. bind finds that include by ID and hands it to IncludeNoResultsBinding.bind, so the
 * included views are reached through includeNoResultsContainer. The root is stored as both
 * rootView and rootNoResultsContainerItem.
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

public final class ListItemNoResultsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeNoResultsBinding includeNoResultsContainer;

  @NonNull
  public final LinearLayout rootNoResultsContainerItem;

  public ListItemNoResultsBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeNoResultsBinding includeNoResultsContainer,
      @NonNull LinearLayout rootNoResultsContainerItem) {
    this.rootView = rootView;
    this.includeNoResultsContainer = includeNoResultsContainer;
    this.rootNoResultsContainerItem = rootNoResultsContainerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here. When attachToParent is true,
    // addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_no_results_container;
      View includeNoResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeNoResultsContainer == null) {
        break missingId;
      }
      // The nested bind performs its own lookups inside the included layout and can throw for a
      // child missing there.
      IncludeNoResultsBinding binding_includeNoResultsContainer = IncludeNoResultsBinding.bind(includeNoResultsContainer);

      LinearLayout rootNoResultsContainerItem = (LinearLayout) rootView;

      return new ListItemNoResultsBinding((LinearLayout) rootView, binding_includeNoResultsContainer,
          rootNoResultsContainerItem);
    }
    // The include is the only lookup in the block, so reaching this line always reports
    // include_no_results_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
