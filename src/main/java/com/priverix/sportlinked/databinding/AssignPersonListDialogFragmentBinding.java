/*
 * Binds the assign-person list dialog layout. inflate creates
 * R.layout.assign_person_list_dialog_fragment and passes the root to bind. bind finds the title
 * include and the list include by id and wraps each in its nested binding, throwing a
 * NullPointerException that names the first include it cannot find. The root LinearLayout is
 * stored twice, as rootView and as rootAddTaskInfoDialogFragment.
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

public final class AssignPersonListDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  /**
   * The list include is held as a FragmentListBinding, so its children are reached through that
   * binding rather than through this class.
   */
  @NonNull
  public final FragmentListBinding includeFragmentList;

  /**
   * Same object as rootView; bind fills it from the root cast, not from a child lookup.
   */
  @NonNull
  public final LinearLayout rootAddTaskInfoDialogFragment;

  public AssignPersonListDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull FragmentListBinding includeFragmentList,
      @NonNull LinearLayout rootAddTaskInfoDialogFragment) {
    this.rootView = rootView;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.includeFragmentList = includeFragmentList;
    this.rootAddTaskInfoDialogFragment = rootAddTaskInfoDialogFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignPersonListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent only when asked, so the parent's
   * layout params still apply. attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static AssignPersonListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_person_list_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the title include before the list include. If both are missing, only
   * include_bottom_sheet_dialog_title is named, because the block is left at the first failure.
   */
  @NonNull
  public static AssignPersonListDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.include_bottom_sheet_dialog_title;
      View includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      id = R.id.include_fragment_list;
      View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      // A root that is not a LinearLayout throws ClassCastException here, after both includes were
      // already found and bound.
      LinearLayout rootAddTaskInfoDialogFragment = (LinearLayout) rootView;

      return new AssignPersonListDialogFragmentBinding((LinearLayout) rootView,
          binding_includeBottomSheetDialogTitle, binding_includeFragmentList,
          rootAddTaskInfoDialogFragment);
    }
    // Reached only through a break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
