/*
 * Binds the layout R.layout.no_results_large_filtered, whose LinearLayout root contains two
 * included blocks. bind finds each include's root by id and wraps it in its own binding type. The
 * filtered block is bound first and the large block second. Each nested bind searches only inside
 * its own include, so the nested ids are resolved within their own subtree. Any absent view, at
 * either level, ends the call with an exception naming it.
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

public final class NoResultsLargeFilteredBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoResultsFilteredBinding includeNoResultsFilteredContainer;

  @NonNull
  public final NoResultsLargeBinding includeNoResultsLargeContainer;

  /**
   * Same object as rootView, because the cast root is passed for both.
   */
  @NonNull
  public final LinearLayout rootNoResultsLargeFiltered;

  public NoResultsLargeFilteredBinding(@NonNull LinearLayout rootView,
      @NonNull NoResultsFilteredBinding includeNoResultsFilteredContainer,
      @NonNull NoResultsLargeBinding includeNoResultsLargeContainer,
      @NonNull LinearLayout rootNoResultsLargeFiltered) {
    this.rootView = rootView;
    this.includeNoResultsFilteredContainer = includeNoResultsFilteredContainer;
    this.includeNoResultsLargeContainer = includeNoResultsLargeContainer;
    this.rootNoResultsLargeFiltered = rootNoResultsLargeFiltered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsLargeFilteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsLargeFilteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and the following addView only runs for attachToParent, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.no_results_large_filtered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsLargeFilteredBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      View includeNoResultsFilteredContainer;
      id = R.id.include_no_results_filtered_container;
      // Found include roots are bound immediately, before the next id is searched. For example, if
      // this include is present but lacks its image, the nested bind throws naming
      // image_no_results_filtered, even if the large include is absent as well.
      includeNoResultsFilteredContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeNoResultsFilteredContainer == null) {
        break missingId;
      }
      // The nested bind casts the include root to LinearLayout and checks its three children. Its
      // own exception passes straight through this method, bypassing the throw below.
      NoResultsFilteredBinding binding_includeNoResultsFilteredContainer = NoResultsFilteredBinding.bind(includeNoResultsFilteredContainer);

      View includeNoResultsLargeContainer;
      id = R.id.include_no_results_large_container;
      includeNoResultsLargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeNoResultsLargeContainer == null) {
        break missingId;
      }
      // This runs after the filtered include has fully bound, so a failure in either nested
      // binding surfaces in layout order.
      NoResultsLargeBinding binding_includeNoResultsLargeContainer = NoResultsLargeBinding.bind(includeNoResultsLargeContainer);

      LinearLayout rootNoResultsLargeFiltered = (LinearLayout) rootView;

      return new NoResultsLargeFilteredBinding((LinearLayout) rootView,
          binding_includeNoResultsFilteredContainer, binding_includeNoResultsLargeContainer,
          rootNoResultsLargeFiltered);
    }
    // Reached only when one of the two include roots itself is absent. id then holds that
    // include's id, not an id from inside a nested layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
