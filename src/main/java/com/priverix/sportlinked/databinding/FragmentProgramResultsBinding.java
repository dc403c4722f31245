/*
 * Binds the program-results layout's list, problems table and its container, plus an included
 * filter layout that gets its own binding object. inflate builds the tree and delegates to bind,
 * which looks up each child by id and throws naming the first one missing.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentProgramResultsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included filter layout, reached through this field rather than as a
   * plain View.
   */
  @NonNull
  public final LayoutProgramResultsFilterBinding includeFilter;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TableLayout problems;

  @NonNull
  public final LinearLayout problemsContainer;

  public FragmentProgramResultsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutProgramResultsFilterBinding includeFilter, @NonNull RecyclerView list,
      @NonNull TableLayout problems, @NonNull LinearLayout problemsContainer) {
    this.rootView = rootView;
    this.includeFilter = includeFilter;
    this.list = list;
    this.problems = problems;
    this.problemsContainer = problemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_program_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_filter;
      // The include is fetched as a plain View because its own binding, not this class, knows the
      // types of the views inside it.
      View includeFilter = ViewBindings.findChildViewById(rootView, id);
      if (includeFilter == null) {
        break missingId;
      }
      // Bound right after the null check, so any exception from the nested bind surfaces before
      // list, problems and problemsContainer are looked up.
      LayoutProgramResultsFilterBinding binding_includeFilter = LayoutProgramResultsFilterBinding.bind(includeFilter);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.problems;
      TableLayout problems = ViewBindings.findChildViewById(rootView, id);
      if (problems == null) {
        break missingId;
      }

      id = R.id.problems_container;
      LinearLayout problemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (problemsContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the cast runs only after all four lookups
      // succeeded.
      return new FragmentProgramResultsBinding((LinearLayout) rootView, binding_includeFilter,
          list, problems, problemsContainer);
    }
    // id still holds the failing lookup's id, for example R.id.problems when the table is absent,
    // and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
