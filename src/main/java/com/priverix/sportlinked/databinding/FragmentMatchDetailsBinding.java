/*
 * Gives callers typed, ready-made references to the views of the match-details screen, so no code
 * outside needs its own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id, wraps the three included sub-layouts in
 * their own binding objects, and passes everything to the constructor. bind stops at the first id
 * it cannot resolve and throws, so an instance built through it has every final field set.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMatchDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts its argument to
   * ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw View: bind wraps the found include root with
   * LayoutMatchHeaderBinding.bind, so the header's own children are reached through this object.
   */
  @NonNull
  public final LayoutMatchHeaderBinding includeContainerMatchHeader;

  @NonNull
  public final IncludeDwfButtonBinding includeDwfButtonLayout;

  @NonNull
  public final IncludeEvaluateOfficialsButtonBinding includeEvaluateOfficialsButtonLayout;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout locationCard;

  @NonNull
  public final TextView matchDay;

  @NonNull
  public final TextView matchTitle;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final AppBarLayout topBar;

  /**
   * Only stores its arguments and checks nothing, so objects built here directly skip the
   * missing-view checks that bind performs.
   */
  public FragmentMatchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMatchHeaderBinding includeContainerMatchHeader,
      @NonNull IncludeDwfButtonBinding includeDwfButtonLayout,
      @NonNull IncludeEvaluateOfficialsButtonBinding includeEvaluateOfficialsButtonLayout,
      @NonNull TabLayout indicator, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout locationCard, @NonNull TextView matchDay, @NonNull TextView matchTitle,
      @NonNull LinearLayout share, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull AppBarLayout topBar) {
    this.rootView = rootView;
    this.includeContainerMatchHeader = includeContainerMatchHeader;
    this.includeDwfButtonLayout = includeDwfButtonLayout;
    this.includeEvaluateOfficialsButtonLayout = includeEvaluateOfficialsButtonLayout;
    this.indicator = indicator;
    this.layoutButtons = layoutButtons;
    this.locationCard = locationCard;
    this.matchDay = matchDay;
    this.matchTitle = matchTitle;
    this.share = share;
    this.swipeContainer = swipeContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root gets no parent layout params and is returned
   * detached.
   */
  @NonNull
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the addView below does the attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_match_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the alphabetical order of the field names, so when several views are missing
   * the one reported is the alphabetically first, e.g. match_day before share.
   */
  @NonNull
  public static FragmentMatchDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the throw below; the only normal exit is the
    // constructor call at the end of this block.
    missingId: {
      id = R.id.include_container_match_header;
      View includeContainerMatchHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeContainerMatchHeader == null) {
        break missingId;
      }
      // The included layout's binding runs its own required-view checks right away, so a child
      // missing inside the header throws from there before the later ids here are checked.
      LayoutMatchHeaderBinding binding_includeContainerMatchHeader = LayoutMatchHeaderBinding.bind(includeContainerMatchHeader);

      id = R.id.include_dwf_button_layout;
      View includeDwfButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeDwfButtonLayout == null) {
        break missingId;
      }
      IncludeDwfButtonBinding binding_includeDwfButtonLayout = IncludeDwfButtonBinding.bind(includeDwfButtonLayout);

      id = R.id.include_evaluate_officials_button_layout;
      View includeEvaluateOfficialsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeEvaluateOfficialsButtonLayout == null) {
        break missingId;
      }
      IncludeEvaluateOfficialsButtonBinding binding_includeEvaluateOfficialsButtonLayout = IncludeEvaluateOfficialsButtonBinding.bind(includeEvaluateOfficialsButtonLayout);

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.location_card;
      LinearLayout locationCard = ViewBindings.findChildViewById(rootView, id);
      if (locationCard == null) {
        break missingId;
      }

      id = R.id.match_day;
      TextView matchDay = ViewBindings.findChildViewById(rootView, id);
      if (matchDay == null) {
        break missingId;
      }

      id = R.id.match_title;
      TextView matchTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchTitle == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentMatchDetailsBinding((ConstraintLayout) rootView,
          binding_includeContainerMatchHeader, binding_includeDwfButtonLayout,
          binding_includeEvaluateOfficialsButtonLayout, indicator, layoutButtons, locationCard,
          matchDay, matchTitle, share, swipeContainer, topBar);
    }
    // id still holds the lookup that failed: if top_bar is absent, all earlier lookups succeed and
    // getResourceName turns R.id.top_bar into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
