/*
 * Holds typed references to the views of the add-availability dialog layout, so callers can reach
 * them without repeated id lookups. Callers get an instance from inflate, which inflates
 * R.layout.add_availability_dialog and passes the root to bind, or they call bind directly on a
 * root that is already inflated. bind looks up each required child by id and wraps each included
 * sub-layout in its own nested binding. It throws a NullPointerException naming the first id it
 * cannot find. The instance keeps no state beyond the final view references set in the
 * constructor, and rootView and rootAddAvailabilityDialog refer to the same LinearLayout.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class AddAvailabilityDialogBinding implements ViewBinding {
  /**
   * The inflated layout's root view; bind stores the same object in rootAddAvailabilityDialog as
   * well.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonAdd;

  @NonNull
  public final ButtonComponent buttonClose;

  @NonNull
  public final LinearLayout containerDialogButtons;

  @NonNull
  public final LinearLayout containerDialogContent;

  @NonNull
  public final ConstraintLayout containerEndDateTime;

  @NonNull
  public final NestedScrollView containerNestedScrollView;

  @NonNull
  public final ConstraintLayout containerStartDateTime;

  /**
   * Included sub-layouts are kept as nested bindings rather than as plain views, so the views
   * inside an include are reached through that binding, not through fields of this class.
   */
  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  @NonNull
  public final LayoutEditTextContainerBinding includeEditTextReason;

  /**
   * The start and end date pickers share the LayoutDatePickerTextviewBinding type, so their inner
   * views carry the same ids. Which picker is which depends only on the include view each was
   * bound from: include_end_date_picker or include_start_date_picker.
   */
  @NonNull
  public final LayoutDatePickerTextviewBinding includeEndDatePicker;

  @NonNull
  public final LayoutTimePickerTextviewBinding includeEndTimePicker;

  @NonNull
  public final LayoutFilterBinding includeFilter;

  @NonNull
  public final LayoutDatePickerTextviewBinding includeStartDatePicker;

  @NonNull
  public final LayoutTimePickerTextviewBinding includeStartTimePicker;

  @NonNull
  public final LayoutSwitchBinding includeSwitch;

  /**
   * This is not a separate child view; bind fills it with rootView cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootAddAvailabilityDialog;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textStartDate;

  public AddAvailabilityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonAdd, @NonNull ButtonComponent buttonClose,
      @NonNull LinearLayout containerDialogButtons, @NonNull LinearLayout containerDialogContent,
      @NonNull ConstraintLayout containerEndDateTime,
      @NonNull NestedScrollView containerNestedScrollView,
      @NonNull ConstraintLayout containerStartDateTime,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull LayoutEditTextContainerBinding includeEditTextReason,
      @NonNull LayoutDatePickerTextviewBinding includeEndDatePicker,
      @NonNull LayoutTimePickerTextviewBinding includeEndTimePicker,
      @NonNull LayoutFilterBinding includeFilter,
      @NonNull LayoutDatePickerTextviewBinding includeStartDatePicker,
      @NonNull LayoutTimePickerTextviewBinding includeStartTimePicker,
      @NonNull LayoutSwitchBinding includeSwitch, @NonNull LinearLayout rootAddAvailabilityDialog,
      @NonNull TextView textEndDate, @NonNull TextView textStartDate) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonClose = buttonClose;
    this.containerDialogButtons = containerDialogButtons;
    this.containerDialogContent = containerDialogContent;
    this.containerEndDateTime = containerEndDateTime;
    this.containerNestedScrollView = containerNestedScrollView;
    this.containerStartDateTime = containerStartDateTime;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.includeEditTextReason = includeEditTextReason;
    this.includeEndDatePicker = includeEndDatePicker;
    this.includeEndTimePicker = includeEndTimePicker;
    this.includeFilter = includeFilter;
    this.includeStartDatePicker = includeStartDatePicker;
    this.includeStartTimePicker = includeStartTimePicker;
    this.includeSwitch = includeSwitch;
    this.rootAddAvailabilityDialog = rootAddAvailabilityDialog;
    this.textEndDate = textEndDate;
    this.textStartDate = textStartDate;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AddAvailabilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards. This way the returned
   * binding wraps the layout's own root rather than the parent, while the parent still supplies
   * the root's LayoutParams. If attachToParent is true, parent must be non-null, because
   * parent.addView is called on it.
   */
  @NonNull
  public static AddAvailabilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_availability_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in a fixed alphabetical order, and the first missing one ends the search, so
   * later ids are never checked. Example: if button_add exists but button_close does not, id holds
   * R.id.button_close when the block is left, and only that id is reported.
   */
  @NonNull
  public static AddAvailabilityDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_add;
      // findChildViewById is generic, so this assignment casts to ButtonComponent. A view of
      // another class at button_add throws ClassCastException instead of the missing-view error.
      ButtonComponent buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_close;
      ButtonComponent buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.container_dialog_buttons;
      LinearLayout containerDialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerDialogButtons == null) {
        break missingId;
      }

      id = R.id.container_dialog_content;
      LinearLayout containerDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (containerDialogContent == null) {
        break missingId;
      }

      id = R.id.container_end_date_time;
      ConstraintLayout containerEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDateTime == null) {
        break missingId;
      }

      id = R.id.container_nested_scroll_view;
      NestedScrollView containerNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerNestedScrollView == null) {
        break missingId;
      }

      id = R.id.container_start_date_time;
      ConstraintLayout containerStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDateTime == null) {
        break missingId;
      }

      // An include is first found as a plain View under its include id and then handed to the
      // nested binding's bind. That call checks the include's own children and can throw its own
      // missing-view error before the remaining ids here are looked up.
      id = R.id.include_bottom_sheet_dialog_title;
      View includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      id = R.id.include_edit_text_reason;
      View includeEditTextReason = ViewBindings.findChildViewById(rootView, id);
      if (includeEditTextReason == null) {
        break missingId;
      }
      LayoutEditTextContainerBinding binding_includeEditTextReason = LayoutEditTextContainerBinding.bind(includeEditTextReason);

      id = R.id.include_end_date_picker;
      View includeEndDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeEndDatePicker == null) {
        break missingId;
      }
      LayoutDatePickerTextviewBinding binding_includeEndDatePicker = LayoutDatePickerTextviewBinding.bind(includeEndDatePicker);

      id = R.id.include_end_time_picker;
      View includeEndTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeEndTimePicker == null) {
        break missingId;
      }
      LayoutTimePickerTextviewBinding binding_includeEndTimePicker = LayoutTimePickerTextviewBinding.bind(includeEndTimePicker);

      id = R.id.include_filter;
      View includeFilter = ViewBindings.findChildViewById(rootView, id);
      if (includeFilter == null) {
        break missingId;
      }
      LayoutFilterBinding binding_includeFilter = LayoutFilterBinding.bind(includeFilter);

      id = R.id.include_start_date_picker;
      View includeStartDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeStartDatePicker == null) {
        break missingId;
      }
      LayoutDatePickerTextviewBinding binding_includeStartDatePicker = LayoutDatePickerTextviewBinding.bind(includeStartDatePicker);

      id = R.id.include_start_time_picker;
      View includeStartTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeStartTimePicker == null) {
        break missingId;
      }
      LayoutTimePickerTextviewBinding binding_includeStartTimePicker = LayoutTimePickerTextviewBinding.bind(includeStartTimePicker);

      id = R.id.include_switch;
      View includeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeSwitch == null) {
        break missingId;
      }
      LayoutSwitchBinding binding_includeSwitch = LayoutSwitchBinding.bind(includeSwitch);

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view message.
      LinearLayout rootAddAvailabilityDialog = (LinearLayout) rootView;

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast yields the same object as the one
      // just above.
      return new AddAvailabilityDialogBinding((LinearLayout) rootView, buttonAdd, buttonClose,
          containerDialogButtons, containerDialogContent, containerEndDateTime,
          containerNestedScrollView, containerStartDateTime, binding_includeBottomSheetDialogTitle,
          binding_includeEditTextReason, binding_includeEndDatePicker, binding_includeEndTimePicker,
          binding_includeFilter, binding_includeStartDatePicker, binding_includeStartTimePicker,
          binding_includeSwitch, rootAddAvailabilityDialog, textEndDate, textStartDate);
    }
    // Runs only after a break, when id still holds the value assigned just before the failed
    // lookup. getResourceName turns it into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
