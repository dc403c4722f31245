/*
 * Gives callers typed references to the views of the match events-status form, so no code outside
 * needs its own id lookups. The inflate overloads build the view tree and pass its root to bind.
 * bind resolves each child by id in a fixed order, wraps the included remarks and status-reason
 * layouts in their own bindings, and passes everything to the constructor. The first id it cannot
 * resolve aborts bind with an exception naming that id, so an instance built through it has every
 * field set. One field, rootFragmentMatchEventsStatus, is not looked up at all but taken from the
 * root view itself.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class FragmentMatchEventsStatusNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind sets it to the view it was
   * given, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actualDurationContainer;

  @NonNull
  public final EditText actualDurationHours;

  @NonNull
  public final EditText actualDurationMinutes;

  @NonNull
  public final LinearLayout detailsHeader;

  @NonNull
  public final Spinner disciplinePeriod;

  @NonNull
  public final TextView disciplineSeparator;

  @NonNull
  public final EditText disciplineTime;

  @NonNull
  public final LinearLayout disciplineTimeContainer;

  @NonNull
  public final EditText disciplineTimeSeconds;

  @NonNull
  public final ImageView editEndTime;

  @NonNull
  public final ImageView editStartTime;

  @NonNull
  public final Spinner endMatchAfter;

  @NonNull
  public final LinearLayout endMatchAfterContainer;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout endTimeContainer;

  @NonNull
  public final LinearLayout fairplayAway;

  @NonNull
  public final LinearLayout fairplayCard;

  @NonNull
  public final LinearLayout fairplayHome;

  /**
   * A ButtonComponent from the app's own UI package rather than a platform widget, so the view
   * under final_approve must be of that class or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final ButtonComponent finalApprove;

  /**
   * Binding for the included remarks layout: bind finds the include's root by
   * include_remarks_container and hands it to LayoutEditTextContainerBinding.bind, so the inner
   * views are reached through this object.
   */
  @NonNull
  public final LayoutEditTextContainerBinding includeRemarksContainer;

  /**
   * Binding for the included status-reason dropdown, built the same way from the view found under
   * include_status_reason.
   */
  @NonNull
  public final LayoutSingleSelectDropdownBinding includeStatusReason;

  @NonNull
  public final CheckBox officialTreatment;

  @NonNull
  public final TableLayout problems;

  @NonNull
  public final CheckBox protest;

  /**
   * Points at the same object as rootView: bind assigns it by casting the root rather than by an
   * id lookup, so it can never be the cause of the missing-view exception.
   */
  @NonNull
  public final LinearLayout rootFragmentMatchEventsStatus;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout startTimeContainer;

  @NonNull
  public final TextView startTimePlanned;

  @NonNull
  public final LinearLayout startTimePlannedContainer;

  @NonNull
  public final FrameLayout summaryContainer;

  /**
   * Typed as AppCompatCheckBox, unlike officialTreatment and protest, which are plain CheckBox;
   * changing the widget in the layout requires the matching type both here and in bind.
   */
  @NonNull
  public final AppCompatCheckBox temporarySuspended;

  @NonNull
  public final EditText temporarySuspendedReason;

  @NonNull
  public final LinearLayout timeHeader;

  /**
   * Stores its arguments in order and checks nothing; only bind ensures that every reference is
   * non-null and belongs to one inflated tree.
   */
  public FragmentMatchEventsStatusNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actualDurationContainer, @NonNull EditText actualDurationHours,
      @NonNull EditText actualDurationMinutes, @NonNull LinearLayout detailsHeader,
      @NonNull Spinner disciplinePeriod, @NonNull TextView disciplineSeparator,
      @NonNull EditText disciplineTime, @NonNull LinearLayout disciplineTimeContainer,
      @NonNull EditText disciplineTimeSeconds, @NonNull ImageView editEndTime,
      @NonNull ImageView editStartTime, @NonNull Spinner endMatchAfter,
      @NonNull LinearLayout endMatchAfterContainer, @NonNull TextView endTime,
      @NonNull LinearLayout endTimeContainer, @NonNull LinearLayout fairplayAway,
      @NonNull LinearLayout fairplayCard, @NonNull LinearLayout fairplayHome,
      @NonNull ButtonComponent finalApprove,
      @NonNull LayoutEditTextContainerBinding includeRemarksContainer,
      @NonNull LayoutSingleSelectDropdownBinding includeStatusReason,
      @NonNull CheckBox officialTreatment, @NonNull TableLayout problems,
      @NonNull CheckBox protest, @NonNull LinearLayout rootFragmentMatchEventsStatus,
      @NonNull TextView startTime, @NonNull LinearLayout startTimeContainer,
      @NonNull TextView startTimePlanned, @NonNull LinearLayout startTimePlannedContainer,
      @NonNull FrameLayout summaryContainer, @NonNull AppCompatCheckBox temporarySuspended,
      @NonNull EditText temporarySuspendedReason, @NonNull LinearLayout timeHeader) {
    this.rootView = rootView;
    this.actualDurationContainer = actualDurationContainer;
    this.actualDurationHours = actualDurationHours;
    this.actualDurationMinutes = actualDurationMinutes;
    this.detailsHeader = detailsHeader;
    this.disciplinePeriod = disciplinePeriod;
    this.disciplineSeparator = disciplineSeparator;
    this.disciplineTime = disciplineTime;
    this.disciplineTimeContainer = disciplineTimeContainer;
    this.disciplineTimeSeconds = disciplineTimeSeconds;
    this.editEndTime = editEndTime;
    this.editStartTime = editStartTime;
    this.endMatchAfter = endMatchAfter;
    this.endMatchAfterContainer = endMatchAfterContainer;
    this.endTime = endTime;
    this.endTimeContainer = endTimeContainer;
    this.fairplayAway = fairplayAway;
    this.fairplayCard = fairplayCard;
    this.fairplayHome = fairplayHome;
    this.finalApprove = finalApprove;
    this.includeRemarksContainer = includeRemarksContainer;
    this.includeStatusReason = includeStatusReason;
    this.officialTreatment = officialTreatment;
    this.problems = problems;
    this.protest = protest;
    this.rootFragmentMatchEventsStatus = rootFragmentMatchEventsStatus;
    this.startTime = startTime;
    this.startTimeContainer = startTimeContainer;
    this.startTimePlanned = startTimePlanned;
    this.startTimePlannedContainer = startTimePlannedContainer;
    this.summaryContainer = summaryContainer;
    this.temporarySuspended = temporarySuspended;
    this.temporarySuspendedReason = temporarySuspendedReason;
    this.timeHeader = timeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without parent layout params and returned
   * detached.
   */
  @NonNull
  public static FragmentMatchEventsStatusNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchEventsStatusNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params; the addView
    // below attaches by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_match_events_status_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every child except the root alias, in the alphabetical order of the field names; when
   * several views are missing the first in that order is reported, e.g. with both end_time and
   * protest absent the message names end_time and protest is never searched.
   */
  @NonNull
  public static FragmentMatchEventsStatusNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block and falls through to the throw below; the only normal exit is
    // the constructor call at the end of the block.
    missingId: {
      id = R.id.actual_duration_container;
      // findChildViewById searches the descendants of rootView and returns its generic result
      // type, so a view of the wrong class under this id fails with ClassCastException at the
      // assignment instead of producing the missing-view message.
      LinearLayout actualDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (actualDurationContainer == null) {
        break missingId;
      }

      id = R.id.actual_duration_hours;
      EditText actualDurationHours = ViewBindings.findChildViewById(rootView, id);
      if (actualDurationHours == null) {
        break missingId;
      }

      id = R.id.actual_duration_minutes;
      EditText actualDurationMinutes = ViewBindings.findChildViewById(rootView, id);
      if (actualDurationMinutes == null) {
        break missingId;
      }

      id = R.id.details_header;
      LinearLayout detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.discipline_period;
      Spinner disciplinePeriod = ViewBindings.findChildViewById(rootView, id);
      if (disciplinePeriod == null) {
        break missingId;
      }

      id = R.id.discipline_separator;
      TextView disciplineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (disciplineSeparator == null) {
        break missingId;
      }

      id = R.id.discipline_time;
      EditText disciplineTime = ViewBindings.findChildViewById(rootView, id);
      if (disciplineTime == null) {
        break missingId;
      }

      id = R.id.discipline_time_container;
      LinearLayout disciplineTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (disciplineTimeContainer == null) {
        break missingId;
      }

      id = R.id.discipline_time_seconds;
      EditText disciplineTimeSeconds = ViewBindings.findChildViewById(rootView, id);
      if (disciplineTimeSeconds == null) {
        break missingId;
      }

      id = R.id.edit_end_time;
      ImageView editEndTime = ViewBindings.findChildViewById(rootView, id);
      if (editEndTime == null) {
        break missingId;
      }

      id = R.id.edit_start_time;
      ImageView editStartTime = ViewBindings.findChildViewById(rootView, id);
      if (editStartTime == null) {
        break missingId;
      }

      id = R.id.end_match_after;
      Spinner endMatchAfter = ViewBindings.findChildViewById(rootView, id);
      if (endMatchAfter == null) {
        break missingId;
      }

      id = R.id.end_match_after_container;
      LinearLayout endMatchAfterContainer = ViewBindings.findChildViewById(rootView, id);
      if (endMatchAfterContainer == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_container;
      LinearLayout endTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (endTimeContainer == null) {
        break missingId;
      }

      id = R.id.fairplay_away;
      LinearLayout fairplayAway = ViewBindings.findChildViewById(rootView, id);
      if (fairplayAway == null) {
        break missingId;
      }

      id = R.id.fairplay_card;
      LinearLayout fairplayCard = ViewBindings.findChildViewById(rootView, id);
      if (fairplayCard == null) {
        break missingId;
      }

      id = R.id.fairplay_home;
      LinearLayout fairplayHome = ViewBindings.findChildViewById(rootView, id);
      if (fairplayHome == null) {
        break missingId;
      }

      id = R.id.final_approve;
      ButtonComponent finalApprove = ViewBindings.findChildViewById(rootView, id);
      if (finalApprove == null) {
        break missingId;
      }

      id = R.id.include_remarks_container;
      View includeRemarksContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeRemarksContainer == null) {
        break missingId;
      }
      // The included binding's bind runs immediately and does its own required-view checks, so a
      // view missing inside the remarks layout throws from that class before official_treatment
      // and the later ids are searched.
      LayoutEditTextContainerBinding binding_includeRemarksContainer = LayoutEditTextContainerBinding.bind(includeRemarksContainer);

      id = R.id.include_status_reason;
      View includeStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (includeStatusReason == null) {
        break missingId;
      }
      LayoutSingleSelectDropdownBinding binding_includeStatusReason = LayoutSingleSelectDropdownBinding.bind(includeStatusReason);

      id = R.id.official_treatment;
      CheckBox officialTreatment = ViewBindings.findChildViewById(rootView, id);
      if (officialTreatment == null) {
        break missingId;
      }

      id = R.id.problems;
      TableLayout problems = ViewBindings.findChildViewById(rootView, id);
      if (problems == null) {
        break missingId;
      }

      id = R.id.protest;
      CheckBox protest = ViewBindings.findChildViewById(rootView, id);
      if (protest == null) {
        break missingId;
      }

      // The cast happens partway through the sequence: if the root is not a LinearLayout, a
      // ClassCastException is raised here after the earlier lookups succeeded and before the later
      // ones run.
      LinearLayout rootFragmentMatchEventsStatus = (LinearLayout) rootView;

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_container;
      LinearLayout startTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTimeContainer == null) {
        break missingId;
      }

      id = R.id.start_time_planned;
      TextView startTimePlanned = ViewBindings.findChildViewById(rootView, id);
      if (startTimePlanned == null) {
        break missingId;
      }

      id = R.id.start_time_planned_container;
      LinearLayout startTimePlannedContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTimePlannedContainer == null) {
        break missingId;
      }

      id = R.id.summary_container;
      FrameLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.temporary_suspended;
      AppCompatCheckBox temporarySuspended = ViewBindings.findChildViewById(rootView, id);
      if (temporarySuspended == null) {
        break missingId;
      }

      id = R.id.temporary_suspended_reason;
      EditText temporarySuspendedReason = ViewBindings.findChildViewById(rootView, id);
      if (temporarySuspendedReason == null) {
        break missingId;
      }

      id = R.id.time_header;
      LinearLayout timeHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }

      // rootView is cast again here, so in instances built by bind the rootView and
      // rootFragmentMatchEventsStatus fields hold the same reference.
      return new FragmentMatchEventsStatusNewBinding((LinearLayout) rootView,
          actualDurationContainer, actualDurationHours, actualDurationMinutes, detailsHeader,
          disciplinePeriod, disciplineSeparator, disciplineTime, disciplineTimeContainer,
          disciplineTimeSeconds, editEndTime, editStartTime, endMatchAfter, endMatchAfterContainer,
          endTime, endTimeContainer, fairplayAway, fairplayCard, fairplayHome, finalApprove,
          binding_includeRemarksContainer, binding_includeStatusReason, officialTreatment, problems,
          protest, rootFragmentMatchEventsStatus, startTime, startTimeContainer, startTimePlanned,
          startTimePlannedContainer, summaryContainer, temporarySuspended, temporarySuspendedReason,
          timeHeader);
    }
    // id still holds the failed lookup: if only time_header is absent, every earlier lookup
    // succeeds and getResourceName turns R.id.time_header into its full package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
