/*
 * Binds the layout R.layout.official_bank_account_dialog: two buttons, three containers, a switch
 * and four included blocks, all under a LinearLayout root. inflate builds the tree and passes the
 * root to bind. bind runs ten id lookups in a fixed order, and for each include it immediately
 * builds the matching nested binding from the found view. The constructor receives the results in
 * parameter order. The first absent view ends the call with an exception carrying its resource
 * name, and a successful call returns a binding whose fields all point into one view tree.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class OfficialBankAccountDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * findChildViewById is generic, so its result is cast to ButtonComponent when assigned in bind.
   * A view with this id but of another type raises ClassCastException there.
   */
  @NonNull
  public final ButtonComponent buttonClose;

  @NonNull
  public final ButtonComponent buttonSave;

  @NonNull
  public final LinearLayout containerBankAccount;

  @NonNull
  public final LinearLayout containerBankAccountDrawerButtons;

  @NonNull
  public final NestedScrollView containerBankAccountScrollView;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  /**
   * Two fields share this binding type. bind builds each one from a different include root, so
   * each wraps the edit-text views of its own subtree.
   */
  @NonNull
  public final LayoutEditTextContainerBinding includeEditTextBankAccountAscription;

  @NonNull
  public final LayoutEditTextContainerBinding includeEditTextBankAccountNumber;

  /**
   * Same object as rootView, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final LinearLayout rootBankAccountDialog;

  @NonNull
  public final SwitchCompat switchDirectDebitAuthorize;

  /**
   * Wraps the include found under R.id.switch_divider, bound last among the children.
   */
  @NonNull
  public final SeparatorBinding switchDivider;

  public OfficialBankAccountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonClose, @NonNull ButtonComponent buttonSave,
      @NonNull LinearLayout containerBankAccount,
      @NonNull LinearLayout containerBankAccountDrawerButtons,
      @NonNull NestedScrollView containerBankAccountScrollView,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull LayoutEditTextContainerBinding includeEditTextBankAccountAscription,
      @NonNull LayoutEditTextContainerBinding includeEditTextBankAccountNumber,
      @NonNull LinearLayout rootBankAccountDialog,
      @NonNull SwitchCompat switchDirectDebitAuthorize, @NonNull SeparatorBinding switchDivider) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.containerBankAccount = containerBankAccount;
    this.containerBankAccountDrawerButtons = containerBankAccountDrawerButtons;
    this.containerBankAccountScrollView = containerBankAccountScrollView;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.includeEditTextBankAccountAscription = includeEditTextBankAccountAscription;
    this.includeEditTextBankAccountNumber = includeEditTextBankAccountNumber;
    this.rootBankAccountDialog = rootBankAccountDialog;
    this.switchDirectDebitAuthorize = switchDirectDebitAuthorize;
    this.switchDivider = switchDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialBankAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficialBankAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only provides layout parameters. addView follows
    // only for attachToParent, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.official_bank_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficialBankAccountDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Every lookup writes id before searching. When a search returns null, the break leaves id
    // naming that view. For example, if both buttons and container_bank_account are found but
    // container_bank_account_drawer_buttons is not, the message names the drawer-button container,
    // and the views after it are never searched.
    missingId: {
      id = R.id.button_close;
      // The type of the local variable decides the cast applied to the lookup result, so each
      // lookup can fail with ClassCastException as well as null.
      ButtonComponent buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_save;
      ButtonComponent buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.container_bank_account;
      LinearLayout containerBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerBankAccount == null) {
        break missingId;
      }

      id = R.id.container_bank_account_drawer_buttons;
      LinearLayout containerBankAccountDrawerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerBankAccountDrawerButtons == null) {
        break missingId;
      }

      id = R.id.container_bank_account_scroll_view;
      // The scroll view is resolved by id from rootView like every other child. Its nesting inside
      // the tree does not change the search.
      NestedScrollView containerBankAccountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerBankAccountScrollView == null) {
        break missingId;
      }

      View includeBottomSheetDialogTitle;
      id = R.id.include_bottom_sheet_dialog_title;
      includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      // The nested bind runs at once on the include's root. If a view inside the title block is
      // absent, that binding throws its own exception, and the ascription and number includes are
      // never searched.
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      View includeEditTextBankAccountAscription;
      id = R.id.include_edit_text_bank_account_ascription;
      includeEditTextBankAccountAscription = ViewBindings.findChildViewById(rootView, id);
      if (includeEditTextBankAccountAscription == null) {
        break missingId;
      }
      // Both edit-text includes use the same binding type. Each bind call searches only below the
      // include root it receives, so identical ids inside the two blocks resolve separately.
      LayoutEditTextContainerBinding binding_includeEditTextBankAccountAscription = LayoutEditTextContainerBinding.bind(includeEditTextBankAccountAscription);

      View includeEditTextBankAccountNumber;
      id = R.id.include_edit_text_bank_account_number;
      includeEditTextBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeEditTextBankAccountNumber == null) {
        break missingId;
      }
      LayoutEditTextContainerBinding binding_includeEditTextBankAccountNumber = LayoutEditTextContainerBinding.bind(includeEditTextBankAccountNumber);

      // The cast runs only after eight lookups have succeeded. If the root is not a LinearLayout,
      // ClassCastException is thrown here before the switch and divider are checked.
      LinearLayout rootBankAccountDialog = (LinearLayout) rootView;

      id = R.id.switch_direct_debit_authorize;
      SwitchCompat switchDirectDebitAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (switchDirectDebitAuthorize == null) {
        break missingId;
      }

      View switchDivider;
      id = R.id.switch_divider;
      // The divider is an include, so the plain View found here is wrapped by
      // SeparatorBinding.bind just below.
      switchDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }
      SeparatorBinding binding_switchDivider = SeparatorBinding.bind(switchDivider);

      // Arguments follow the constructor's parameter order exactly. The root is cast again, and
      // the same object fills both rootView and rootBankAccountDialog.
      return new OfficialBankAccountDialogBinding((LinearLayout) rootView, buttonClose, buttonSave,
          containerBankAccount, containerBankAccountDrawerButtons, containerBankAccountScrollView,
          binding_includeBottomSheetDialogTitle, binding_includeEditTextBankAccountAscription,
          binding_includeEditTextBankAccountNumber, rootBankAccountDialog, switchDirectDebitAuthorize,
          binding_switchDivider);
    }
    // Reached only from a break. id then holds the first of the ten ids whose search came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
