/*
 * Binds the assign-task header layout: manage-team and share buttons, an ad container with a
 * separator above it, single- and multiple-person status containers, a task header container, a
 * lock-message include and an action label. inflate creates R.layout.assign_task_header_view and
 * calls bind. bind looks up each child by id in alphabetical order of the id names and wraps the
 * lock-message and separator includes in their nested bindings. It throws a NullPointerException
 * naming the first id not found, and both status containers are required.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class AssignTaskHeaderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonManageTeam;

  @NonNull
  public final ButtonComponent buttonShare;

  @NonNull
  public final LinearLayout containerAd;

  @NonNull
  public final LinearLayout containerManageButton;

  /**
   * Both status containers are separate required children, and bind fails if either is absent from
   * the layout.
   */
  @NonNull
  public final LinearLayout containerMultiplePersonStatus;

  @NonNull
  public final LinearLayout containerSinglePersonStatus;

  @NonNull
  public final LinearLayout containerTaskHeader;

  /**
   * Held as an IncludeLockMessageBinding, so the lock message's own views are reached through that
   * binding.
   */
  @NonNull
  public final IncludeLockMessageBinding includeLockMessage;

  @NonNull
  public final LinearLayout rootAssignTaskHeaderView;

  /**
   * Held as a nested SeparatorBinding, so the separator's view is reached through that binding
   * rather than directly.
   */
  @NonNull
  public final SeparatorBinding separatorAdTop;

  /**
   * The assignment in bind casts to AppCompatTextView, so the view found at text_task_action_label
   * must be one, or a ClassCastException is thrown.
   */
  @NonNull
  public final AppCompatTextView textTaskActionLabel;

  /**
   * Only stores the references; the non-null and type guarantees come from bind, not from this
   * constructor.
   */
  public AssignTaskHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonManageTeam, @NonNull ButtonComponent buttonShare,
      @NonNull LinearLayout containerAd, @NonNull LinearLayout containerManageButton,
      @NonNull LinearLayout containerMultiplePersonStatus,
      @NonNull LinearLayout containerSinglePersonStatus,
      @NonNull LinearLayout containerTaskHeader,
      @NonNull IncludeLockMessageBinding includeLockMessage,
      @NonNull LinearLayout rootAssignTaskHeaderView,
      @NonNull SeparatorBinding separatorAdTop,
      @NonNull AppCompatTextView textTaskActionLabel) {
    this.rootView = rootView;
    this.buttonManageTeam = buttonManageTeam;
    this.buttonShare = buttonShare;
    this.containerAd = containerAd;
    this.containerManageButton = containerManageButton;
    this.containerMultiplePersonStatus = containerMultiplePersonStatus;
    this.containerSinglePersonStatus = containerSinglePersonStatus;
    this.containerTaskHeader = containerTaskHeader;
    this.includeLockMessage = includeLockMessage;
    this.rootAssignTaskHeaderView = rootAssignTaskHeaderView;
    this.separatorAdTop = separatorAdTop;
    this.textTaskActionLabel = textTaskActionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignTaskHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses attachToRoot false and adds the root to parent by hand when attachToParent is true, so
   * parent must then be non-null. The parent still supplies the root's LayoutParams.
   */
  @NonNull
  public static AssignTaskHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_task_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: in a layout that has every view except separator_ad_top, the lock-message include is
   * found and bound first. id then becomes R.id.separator_ad_top, the lookup returns null, and the
   * message names separator_ad_top. text_task_action_label is never looked up.
   */
  @NonNull
  public static AssignTaskHeaderViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_manage_team;
      ButtonComponent buttonManageTeam = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageTeam == null) {
        break missingId;
      }

      id = R.id.button_share;
      ButtonComponent buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.container_ad;
      LinearLayout containerAd = ViewBindings.findChildViewById(rootView, id);
      if (containerAd == null) {
        break missingId;
      }

      id = R.id.container_manage_button;
      LinearLayout containerManageButton = ViewBindings.findChildViewById(rootView, id);
      if (containerManageButton == null) {
        break missingId;
      }

      id = R.id.container_multiple_person_status;
      LinearLayout containerMultiplePersonStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerMultiplePersonStatus == null) {
        break missingId;
      }

      id = R.id.container_single_person_status;
      LinearLayout containerSinglePersonStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerSinglePersonStatus == null) {
        break missingId;
      }

      id = R.id.container_task_header;
      LinearLayout containerTaskHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerTaskHeader == null) {
        break missingId;
      }

      id = R.id.include_lock_message;
      View includeLockMessage = ViewBindings.findChildViewById(rootView, id);
      if (includeLockMessage == null) {
        break missingId;
      }
      // Runs before the separator lookup, so a missing view inside the lock-message layout is
      // reported by IncludeLockMessageBinding.bind, even if later ids here are also missing.
      IncludeLockMessageBinding binding_includeLockMessage = IncludeLockMessageBinding.bind(includeLockMessage);

      // The root is cast rather than looked up; the same object is passed again as rootView when
      // the binding is built.
      LinearLayout rootAssignTaskHeaderView = (LinearLayout) rootView;

      id = R.id.separator_ad_top;
      View separatorAdTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorAdTop == null) {
        break missingId;
      }
      SeparatorBinding binding_separatorAdTop = SeparatorBinding.bind(separatorAdTop);

      id = R.id.text_task_action_label;
      AppCompatTextView textTaskActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTaskActionLabel == null) {
        break missingId;
      }

      return new AssignTaskHeaderViewBinding((LinearLayout) rootView, buttonManageTeam, buttonShare,
          containerAd, containerManageButton, containerMultiplePersonStatus,
          containerSinglePersonStatus, containerTaskHeader, binding_includeLockMessage,
          rootAssignTaskHeaderView, binding_separatorAdTop, textTaskActionLabel);
    }
    // id holds the id whose lookup returned null. Turning it into its resource name keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
