/*
 * Holds references to the views of the fragment_official_availability_edit_drawer layout: two
 * buttons, a title, a switch, and two included time editors, each wrapped in a
 * LayoutEditTimeContainerBinding. inflate creates the tree and hands its root to bind. bind looks
 * up each required id in order, binds the two includes through
 * LayoutEditTimeContainerBinding.bind, and stops with a NullPointerException naming the first id
 * it cannot find. The root LinearLayout is exposed as rootView and again as close.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class FragmentOfficialAvailabilityEditDrawerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonComponent buttonClose;

  @NonNull
  public final ButtonComponent buttonSave;

  /**
   * Same object as rootView; bind casts the root into this field instead of finding a child by id.
   */
  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout containerOfficialAvailabilityDrawerButtons;

  /**
   * This field and includeListItemEditToTime share one binding type but wrap two distinct included
   * views, so each has its own set of child views.
   */
  @NonNull
  public final LayoutEditTimeContainerBinding includeListItemEditFromTime;

  @NonNull
  public final LayoutEditTimeContainerBinding includeListItemEditToTime;

  @NonNull
  public final LinearLayout slider;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Stores the references as given; only bind checks that each one is present.
   */
  public FragmentOfficialAvailabilityEditDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent buttonClose, @NonNull ButtonComponent buttonSave,
      @NonNull LinearLayout close, @NonNull LinearLayout containerOfficialAvailabilityDrawerButtons,
      @NonNull LayoutEditTimeContainerBinding includeListItemEditFromTime,
      @NonNull LayoutEditTimeContainerBinding includeListItemEditToTime,
      @NonNull LinearLayout slider, @NonNull TextView title, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.close = close;
    this.containerOfficialAvailabilityDrawerButtons = containerOfficialAvailabilityDrawerButtons;
    this.includeListItemEditFromTime = includeListItemEditFromTime;
    this.includeListItemEditToTime = includeListItemEditToTime;
    this.slider = slider;
    this.title = title;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficialAvailabilityEditDrawerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficialAvailabilityEditDrawerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but without attaching. When attachToParent is
    // true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_official_availability_edit_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficialAvailabilityEditDrawerBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that the error at the end can name the one that
    // returned null.
    int id;
    missingId: {
      id = R.id.button_close;
      ButtonComponent buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_save;
      ButtonComponent buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException before the remaining
      // lookups run.
      LinearLayout close = (LinearLayout) rootView;

      id = R.id.container_official_availability_drawer_buttons;
      LinearLayout containerOfficialAvailabilityDrawerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerOfficialAvailabilityDrawerButtons == null) {
        break missingId;
      }

      id = R.id.include_list_item_edit_from_time;
      View includeListItemEditFromTime = ViewBindings.findChildViewById(rootView, id);
      if (includeListItemEditFromTime == null) {
        break missingId;
      }
      // If a child needed inside the included view is missing, LayoutEditTimeContainerBinding.bind
      // throws from inside that call, so this method's own message is not produced.
      LayoutEditTimeContainerBinding binding_includeListItemEditFromTime = LayoutEditTimeContainerBinding.bind(includeListItemEditFromTime);

      id = R.id.include_list_item_edit_to_time;
      View includeListItemEditToTime = ViewBindings.findChildViewById(rootView, id);
      if (includeListItemEditToTime == null) {
        break missingId;
      }
      LayoutEditTimeContainerBinding binding_includeListItemEditToTime = LayoutEditTimeContainerBinding.bind(includeListItemEditToTime);

      id = R.id.slider;
      LinearLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView appears twice, once as the root and
      // once as close.
      return new FragmentOfficialAvailabilityEditDrawerBinding((LinearLayout) rootView, buttonClose,
          buttonSave, close, containerOfficialAvailabilityDrawerButtons,
          binding_includeListItemEditFromTime, binding_includeListItemEditToTime, slider, title,
          toggle);
    }
    // If toggle is absent, every earlier lookup succeeds, id ends as R.id.toggle, and the message
    // names toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
