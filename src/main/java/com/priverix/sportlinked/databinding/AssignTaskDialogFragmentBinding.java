/*
 * Binds the assign-task dialog layout. It has the same title and list includes as the
 * assign-person dialog, plus a footer include bound as AssignTaskFooterButtonsBinding. inflate
 * creates R.layout.assign_task_dialog_fragment and calls bind. bind resolves the footer, title and
 * list in that order, wrapping each in its nested binding, and throws a NullPointerException
 * naming the first id that is absent.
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

public final class AssignTaskDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The footer is held as a nested binding, so its buttons live inside that binding's layout
   * rather than as fields here.
   */
  @NonNull
  public final AssignTaskFooterButtonsBinding footerContainer;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  @NonNull
  public final FragmentListBinding includeFragmentList;

  /**
   * Same object as rootView; bind assigns it from the root cast.
   */
  @NonNull
  public final LinearLayout rootAddTaskInfoDialogFragment;

  public AssignTaskDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AssignTaskFooterButtonsBinding footerContainer,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull FragmentListBinding includeFragmentList,
      @NonNull LinearLayout rootAddTaskInfoDialogFragment) {
    this.rootView = rootView;
    this.footerContainer = footerContainer;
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
  public static AssignTaskDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then attaches only on request, so the result wraps the
   * layout root, not the parent. A null parent with attachToParent true fails at parent.addView.
   */
  @NonNull
  public static AssignTaskDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_task_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * footer_container is checked first, so a layout missing both the footer and the list reports
   * footer_container. Each nested bind runs as soon as its include is found, so an error inside
   * the footer layout surfaces before the title include is even looked up.
   */
  @NonNull
  public static AssignTaskDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.footer_container;
      View footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }
      AssignTaskFooterButtonsBinding binding_footerContainer = AssignTaskFooterButtonsBinding.bind(footerContainer);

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

      // The cast comes after all three includes are bound, so a root of the wrong class is
      // reported only once every include was found.
      LinearLayout rootAddTaskInfoDialogFragment = (LinearLayout) rootView;

      return new AssignTaskDialogFragmentBinding((LinearLayout) rootView,
          binding_footerContainer, binding_includeBottomSheetDialogTitle,
          binding_includeFragmentList, rootAddTaskInfoDialogFragment);
    }
    // id still holds the include id whose lookup returned null. Its resource name makes up the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
