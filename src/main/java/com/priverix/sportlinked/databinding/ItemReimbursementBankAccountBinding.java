/*
 * Binds the item_reimbursement_bank_account layout, a LinearLayout root holding one SwitchCompat
 * with ID switch_reimbursement_bank_account. inflate builds the tree and calls bind. bind returns
 * a binding with the switch or throws NullPointerException naming its ID.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for item_reimbursement_bank_account.
 */
public final class ItemReimbursementBankAccountBinding implements ViewBinding {
  /**
   * Top-level LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchReimbursementBankAccount;

  public ItemReimbursementBankAccountBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchReimbursementBankAccount) {
    this.rootView = rootView;
    this.switchReimbursementBankAccount = switchReimbursementBankAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReimbursementBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReimbursementBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the flag check below decides attachment.
    View root = inflater.inflate(R.layout.item_reimbursement_bank_account, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReimbursementBankAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so after a break it identifies the missing switch.
    missingId: {
      id = R.id.switch_reimbursement_bank_account;
      // Returns null when no descendant of the root has this ID, which leads to the break.
      SwitchCompat switchReimbursementBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (switchReimbursementBankAccount == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemReimbursementBankAccountBinding((LinearLayout) rootView, switchReimbursementBankAccount);
    }
    // Produces the package:type/name form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
