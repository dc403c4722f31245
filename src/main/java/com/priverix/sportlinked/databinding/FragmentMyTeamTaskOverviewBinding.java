/*
 * Binds fragment_my_team_task_overview: a LinearLayout root containing one included list, exposed
 * through a nested FragmentListBinding. The inflate overloads inflate the layout and hand the root
 * to bind. bind resolves the include and fails fast with a NullPointerException naming the id if
 * it is missing.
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
 * Binding for fragment_my_team_task_overview.
 */
public final class FragmentMyTeamTaskOverviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the list include's binding, so the RecyclerView is reached as includeList.list.
   */
  @NonNull
  public final FragmentListBinding includeList;

  public FragmentMyTeamTaskOverviewBinding(@NonNull LinearLayout rootView, @NonNull FragmentListBinding includeList) {
    this.rootView = rootView;
    this.includeList = includeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is left detached.
   */
  @NonNull
  public static FragmentMyTeamTaskOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTeamTaskOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_team_task_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTeamTaskOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_list;
      View includeList = ViewBindings.findChildViewById(rootView, id);
      if (includeList == null) {
        break missingId;
      }
      // Binding the include here means a missing RecyclerView inside it also aborts construction
      // of this binding.
      FragmentListBinding binding_includeList = FragmentListBinding.bind(includeList);

      return new FragmentMyTeamTaskOverviewBinding((LinearLayout) rootView, binding_includeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
