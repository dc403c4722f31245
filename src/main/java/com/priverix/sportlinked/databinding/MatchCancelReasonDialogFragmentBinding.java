/*
 * Binds the match_cancel_reason_dialog_fragment layout, a LinearLayout root holding a bottom-sheet
 * title include and a list include. bind resolves both includes in order, wraps each found view in
 * its own binding, and then reuses the root as rootContainer. A missing include stops the process
 * with an exception naming its id.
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

public final class MatchCancelReasonDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  @NonNull
  public final FragmentListBinding includeFragmentList;

  /**
   * The same object as rootView; bind obtains both from the one root view rather than by a lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public MatchCancelReasonDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull FragmentListBinding includeFragmentList, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.includeFragmentList = includeFragmentList;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchCancelReasonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchCancelReasonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the dialog's root rather than parent, which bind
    // needs; attaching happens below only when requested.
    View root = inflater.inflate(R.layout.match_cancel_reason_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchCancelReasonDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_bottom_sheet_dialog_title;
      View includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      // The found view is replaced by its binding; nothing in this method catches a failure from
      // that nested bind, so it propagates to the caller.
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      id = R.id.include_fragment_list;
      View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      LinearLayout rootContainer = (LinearLayout) rootView;

      return new MatchCancelReasonDialogFragmentBinding((LinearLayout) rootView,
          binding_includeBottomSheetDialogTitle, binding_includeFragmentList, rootContainer);
    }
    // Reached only through a break, with id left at the include that was absent, for example
    // R.id.include_fragment_list when the title was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
