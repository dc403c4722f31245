/*
 * Binds the layout R.layout.official_multiple_select_dialog_fragment: a confirm button plus two
 * included blocks, one for the dialog title and one for a fragment list, under a LinearLayout
 * root. inflate builds the tree and forwards the root to bind. bind checks the button, then finds
 * and binds each include in turn, and finally casts the root. It returns a binding whose fields
 * reference those views. The first absent view, here or inside an include's own bind, ends the
 * call with an exception naming it.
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
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class OfficialMultipleSelectDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Assigned from the generic lookup in bind, which casts the found view to ButtonComponent. A
   * view of another type with the same id throws ClassCastException there.
   */
  @NonNull
  public final ButtonComponent buttonConfirmSelection;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  /**
   * Built by FragmentListBinding.bind from the include's root, so it reaches only the views inside
   * that included subtree.
   */
  @NonNull
  public final FragmentListBinding includeFragmentList;

  /**
   * The same LinearLayout as rootView, because bind passes one cast root for both parameters.
   */
  @NonNull
  public final LinearLayout rootOfficialMultipleSelectDialogFragment;

  public OfficialMultipleSelectDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonConfirmSelection,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull FragmentListBinding includeFragmentList,
      @NonNull LinearLayout rootOfficialMultipleSelectDialogFragment) {
    this.rootView = rootView;
    this.buttonConfirmSelection = buttonConfirmSelection;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.includeFragmentList = includeFragmentList;
    this.rootOfficialMultipleSelectDialogFragment = rootOfficialMultipleSelectDialogFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialMultipleSelectDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficialMultipleSelectDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and addView follows only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.official_multiple_select_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficialMultipleSelectDialogFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each step sets id before its search, so a null result breaks out with id naming that view.
    // For example, if the button and title include are found but include_fragment_list is not, the
    // exception names include_fragment_list.
    missingId: {
      id = R.id.button_confirm_selection;
      ButtonComponent buttonConfirmSelection = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmSelection == null) {
        break missingId;
      }

      View includeBottomSheetDialogTitle;
      id = R.id.include_bottom_sheet_dialog_title;
      includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      // The title include is bound before the list include is searched. An exception from inside
      // the title block therefore stops the method before the list is looked up.
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      View includeFragmentList;
      id = R.id.include_fragment_list;
      includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind passes straight through, without reaching the
      // throw below.
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      // The cast runs after all three lookups, so an absent child is reported before a root of the
      // wrong type can throw ClassCastException.
      LinearLayout rootOfficialMultipleSelectDialogFragment = (LinearLayout) rootView;

      return new OfficialMultipleSelectDialogFragmentBinding((LinearLayout) rootView,
          buttonConfirmSelection, binding_includeBottomSheetDialogTitle, binding_includeFragmentList,
          rootOfficialMultipleSelectDialogFragment);
    }
    // Maps the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
