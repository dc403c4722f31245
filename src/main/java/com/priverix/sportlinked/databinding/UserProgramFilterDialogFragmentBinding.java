/*
 * Binds the user program filter dialog: a title, a list, a separator and a row holding the reset
 * and save buttons. inflate builds the view tree unattached, adds it to the parent if asked, and
 * passes the root to bind. bind looks up the seven children in a fixed order and wraps the title,
 * list and separator includes in their own bindings. The first child it cannot find stops the
 * lookup and is reported by resource name in a NullPointerException. rootView and
 * rootUserProgramFilterDialogFragment hold the same LinearLayout.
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

public final class UserProgramFilterDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonResetFilter;

  @NonNull
  public final ButtonComponent buttonSave;

  /**
   * Parent row of the two buttons; the buttons are also found from the root.
   */
  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  @NonNull
  public final FragmentListBinding includeFragmentList;

  @NonNull
  public final SeparatorBinding includeSeparator;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout rootUserProgramFilterDialogFragment;

  public UserProgramFilterDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonResetFilter, @NonNull ButtonComponent buttonSave,
      @NonNull LinearLayout containerButtons,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull FragmentListBinding includeFragmentList, @NonNull SeparatorBinding includeSeparator,
      @NonNull LinearLayout rootUserProgramFilterDialogFragment) {
    this.rootView = rootView;
    this.buttonResetFilter = buttonResetFilter;
    this.buttonSave = buttonSave;
    this.containerButtons = containerButtons;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.includeFragmentList = includeFragmentList;
    this.includeSeparator = includeSeparator;
    this.rootUserProgramFilterDialogFragment = rootUserProgramFilterDialogFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProgramFilterDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProgramFilterDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterward keeps the root handed to bind equal to the layout
    // root. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.user_program_filter_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProgramFilterDialogFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The lookups run in the listed order, so if several views are missing, only the first one is
    // named. For example, with both button_save and include_separator absent, the message names
    // button_save.
    missingId: {
      id = R.id.button_reset_filter;
      // The found view is cast to ButtonComponent. A different class under this id throws
      // ClassCastException instead of being reported as missing.
      ButtonComponent buttonResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetFilter == null) {
        break missingId;
      }

      id = R.id.button_save;
      ButtonComponent buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      // Included layouts are found as plain Views and then bound by their own binding class.
      id = R.id.include_bottom_sheet_dialog_title;
      View includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      // This nested bind checks the title layout's own children, so a fault inside it throws from
      // there before the later lookups run.
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      id = R.id.include_fragment_list;
      View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      id = R.id.include_separator;
      View includeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeSeparator == null) {
        break missingId;
      }
      // The separator include gets its own binding just like the title and list.
      SeparatorBinding binding_includeSeparator = SeparatorBinding.bind(includeSeparator);

      // This cast assumes the layout root is a LinearLayout.
      LinearLayout rootUserProgramFilterDialogFragment = (LinearLayout) rootView;

      return new UserProgramFilterDialogFragmentBinding((LinearLayout) rootView, buttonResetFilter,
          buttonSave, containerButtons, binding_includeBottomSheetDialogTitle,
          binding_includeFragmentList, binding_includeSeparator, rootUserProgramFilterDialogFragment);
    }
    // At this point id holds the lookup that failed, because each one sets id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
