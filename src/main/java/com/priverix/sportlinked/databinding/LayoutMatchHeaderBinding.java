/*
 * Wraps the inflated match-header layout in an object that exposes each of its named views and
 * nested include bindings as final fields, so callers reach them without repeated id lookups. The
 * static inflate overloads turn the layout resource into a view tree and pass its root to bind.
 * bind looks up every required id in a fixed order and calls the include bindings' own bind
 * methods on the sub-roots it finds. bind either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find, so no partly filled binding is
 * built. The fields are never reassigned after construction.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.EllipsizingTextView;

/**
 * Immutable holder: the constructor assigns every field once and all of them are declared
 * non-null, so a view taken from it needs no null check.
 */
public final class LayoutMatchHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated tree; listProgramContainer below refers to this same object because bind
   * uses the root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EllipsizingTextView away;

  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final LinearLayout awayLogoContainer;

  @NonNull
  public final LinearLayout awayMoodContainer;

  @NonNull
  public final EllipsizingTextView cancelled;

  @NonNull
  public final EllipsizingTextView function;

  @NonNull
  public final LinearLayout functionContainer;

  /**
   * Holds a nested binding for the included separator layout rather than a raw view, so that
   * layout's own child views are reached through this field.
   */
  @NonNull
  public final SeparatorBinding functionSeparator;

  @NonNull
  public final EllipsizingTextView home;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final LinearLayout homeLogoContainer;

  @NonNull
  public final LinearLayout homeMoodContainer;

  /**
   * The home and away latest-result fields share the type LayoutTeamShapeBinding, but each wraps a
   * separate included sub-tree found under its own id.
   */
  @NonNull
  public final LayoutTeamShapeBinding includeAwayTeamLatestResult;

  @NonNull
  public final IncludeEarmarkIconBinding includeEarmarkIconView;

  @NonNull
  public final IncludeEarmarkNumberBinding includeEarmarkNumberView;

  @NonNull
  public final LayoutTeamShapeBinding includeHomeTeamLatestResult;

  @NonNull
  public final LayoutTimePickerTextviewBinding includeLayoutTimePicker;

  @NonNull
  public final IncludeStatusCircleSmallBinding includeNextMatchStatusCircle;

  @NonNull
  public final TextView labelNextMatchTitle;

  @NonNull
  public final LinearLayout layoutStatusNextMatch;

  /**
   * Same ConstraintLayout as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout listProgramContainer;

  @NonNull
  public final TableLayout listProgramItem;

  @NonNull
  public final TextView liveAwayScore;

  @NonNull
  public final TextView liveHomeScore;

  @NonNull
  public final LinearLayout liveScoreContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TableRow stats;

  @NonNull
  public final TextView textAssemblyTimeTitle;

  @NonNull
  public final TextView time;

  /**
   * Stores the already-resolved views as given and performs no lookups or checks; bind is the path
   * that makes sure every argument was found first.
   */
  public LayoutMatchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull EllipsizingTextView away, @NonNull ImageView awayLogo,
      @NonNull LinearLayout awayLogoContainer, @NonNull LinearLayout awayMoodContainer,
      @NonNull EllipsizingTextView cancelled, @NonNull EllipsizingTextView function,
      @NonNull LinearLayout functionContainer, @NonNull SeparatorBinding functionSeparator,
      @NonNull EllipsizingTextView home, @NonNull ImageView homeLogo,
      @NonNull LinearLayout homeLogoContainer, @NonNull LinearLayout homeMoodContainer,
      @NonNull LayoutTeamShapeBinding includeAwayTeamLatestResult,
      @NonNull IncludeEarmarkIconBinding includeEarmarkIconView,
      @NonNull IncludeEarmarkNumberBinding includeEarmarkNumberView,
      @NonNull LayoutTeamShapeBinding includeHomeTeamLatestResult,
      @NonNull LayoutTimePickerTextviewBinding includeLayoutTimePicker,
      @NonNull IncludeStatusCircleSmallBinding includeNextMatchStatusCircle,
      @NonNull TextView labelNextMatchTitle, @NonNull LinearLayout layoutStatusNextMatch,
      @NonNull ConstraintLayout listProgramContainer, @NonNull TableLayout listProgramItem,
      @NonNull TextView liveAwayScore, @NonNull TextView liveHomeScore,
      @NonNull LinearLayout liveScoreContainer, @NonNull ProgressBar loading,
      @NonNull TableRow stats, @NonNull TextView textAssemblyTimeTitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.away = away;
    this.awayLogo = awayLogo;
    this.awayLogoContainer = awayLogoContainer;
    this.awayMoodContainer = awayMoodContainer;
    this.cancelled = cancelled;
    this.function = function;
    this.functionContainer = functionContainer;
    this.functionSeparator = functionSeparator;
    this.home = home;
    this.homeLogo = homeLogo;
    this.homeLogoContainer = homeLogoContainer;
    this.homeMoodContainer = homeMoodContainer;
    this.includeAwayTeamLatestResult = includeAwayTeamLatestResult;
    this.includeEarmarkIconView = includeEarmarkIconView;
    this.includeEarmarkNumberView = includeEarmarkNumberView;
    this.includeHomeTeamLatestResult = includeHomeTeamLatestResult;
    this.includeLayoutTimePicker = includeLayoutTimePicker;
    this.includeNextMatchStatusCircle = includeNextMatchStatusCircle;
    this.labelNextMatchTitle = labelNextMatchTitle;
    this.layoutStatusNextMatch = layoutStatusNextMatch;
    this.listProgramContainer = listProgramContainer;
    this.listProgramItem = listProgramItem;
    this.liveAwayScore = liveAwayScore;
    this.liveHomeScore = liveHomeScore;
    this.liveScoreContainer = liveScoreContainer;
    this.loading = loading;
    this.stats = stats;
    this.textAssemblyTimeTitle = textAssemblyTimeTitle;
    this.time = time;
  }

  /**
   * Returns the ConstraintLayout root, meeting the ViewBinding contract with a narrower return
   * type so callers get the concrete layout class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument overload when the view will be placed into a known parent.
   */
  @NonNull
  public static LayoutMatchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent without attaching, so the parent can supply layout params, then
   * adds the root itself only when attachToParent is true.
   */
  @NonNull
  public static LayoutMatchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.layout_match_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchHeaderBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break out of the block it still names the
    // view that was not found.
    int id;
    // Labeled block: any failed lookup breaks to the code after the block, skipping the return, so
    // the method falls through to the exception.
    missingId: {
      // Lookups run in this order and stop at the first missing id; for example, if away is
      // present but away_logo is not, id is left equal to R.id.away_logo and the exception names
      // that view.
      id = R.id.away;
      EllipsizingTextView away = ViewBindings.findChildViewById(rootView, id);
      if (away == null) {
        break missingId;
      }

      id = R.id.away_logo;
      ImageView awayLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayLogo == null) {
        break missingId;
      }

      id = R.id.away_logo_container;
      LinearLayout awayLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (awayLogoContainer == null) {
        break missingId;
      }

      id = R.id.away_mood_container;
      LinearLayout awayMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (awayMoodContainer == null) {
        break missingId;
      }

      id = R.id.cancelled;
      EllipsizingTextView cancelled = ViewBindings.findChildViewById(rootView, id);
      if (cancelled == null) {
        break missingId;
      }

      id = R.id.function;
      EllipsizingTextView function = ViewBindings.findChildViewById(rootView, id);
      if (function == null) {
        break missingId;
      }

      id = R.id.function_container;
      LinearLayout functionContainer = ViewBindings.findChildViewById(rootView, id);
      if (functionContainer == null) {
        break missingId;
      }

      id = R.id.function_separator;
      // Found as a plain View because it is the root of an included layout; the next step wraps it
      // in that layout's own binding type.
      View functionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (functionSeparator == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before later ids in this layout are checked.
      SeparatorBinding binding_functionSeparator = SeparatorBinding.bind(functionSeparator);

      id = R.id.home;
      EllipsizingTextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.home_logo_container;
      LinearLayout homeLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoContainer == null) {
        break missingId;
      }

      id = R.id.home_mood_container;
      LinearLayout homeMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeMoodContainer == null) {
        break missingId;
      }

      id = R.id.include_away_team_latest_result;
      View includeAwayTeamLatestResult = ViewBindings.findChildViewById(rootView, id);
      if (includeAwayTeamLatestResult == null) {
        break missingId;
      }
      // Both team-result includes use the same binding class on different sub-roots, so the home
      // and away instances share structure but not views.
      LayoutTeamShapeBinding binding_includeAwayTeamLatestResult = LayoutTeamShapeBinding.bind(includeAwayTeamLatestResult);

      id = R.id.include_earmark_icon_view;
      View includeEarmarkIconView = ViewBindings.findChildViewById(rootView, id);
      if (includeEarmarkIconView == null) {
        break missingId;
      }
      IncludeEarmarkIconBinding binding_includeEarmarkIconView = IncludeEarmarkIconBinding.bind(includeEarmarkIconView);

      id = R.id.include_earmark_number_view;
      View includeEarmarkNumberView = ViewBindings.findChildViewById(rootView, id);
      if (includeEarmarkNumberView == null) {
        break missingId;
      }
      IncludeEarmarkNumberBinding binding_includeEarmarkNumberView = IncludeEarmarkNumberBinding.bind(includeEarmarkNumberView);

      id = R.id.include_home_team_latest_result;
      View includeHomeTeamLatestResult = ViewBindings.findChildViewById(rootView, id);
      if (includeHomeTeamLatestResult == null) {
        break missingId;
      }
      LayoutTeamShapeBinding binding_includeHomeTeamLatestResult = LayoutTeamShapeBinding.bind(includeHomeTeamLatestResult);

      id = R.id.include_layout_time_picker;
      View includeLayoutTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutTimePicker == null) {
        break missingId;
      }
      LayoutTimePickerTextviewBinding binding_includeLayoutTimePicker = LayoutTimePickerTextviewBinding.bind(includeLayoutTimePicker);

      id = R.id.includeNextMatchStatusCircle;
      View includeNextMatchStatusCircle = ViewBindings.findChildViewById(rootView, id);
      if (includeNextMatchStatusCircle == null) {
        break missingId;
      }
      IncludeStatusCircleSmallBinding binding_includeNextMatchStatusCircle = IncludeStatusCircleSmallBinding.bind(includeNextMatchStatusCircle);

      id = R.id.labelNextMatchTitle;
      TextView labelNextMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelNextMatchTitle == null) {
        break missingId;
      }

      id = R.id.layoutStatusNextMatch;
      LinearLayout layoutStatusNextMatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusNextMatch == null) {
        break missingId;
      }

      // No lookup and no id update: the root itself is taken as the container, so a root of
      // another class fails this cast with ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout listProgramContainer = (ConstraintLayout) rootView;

      id = R.id.list_program_item;
      TableLayout listProgramItem = ViewBindings.findChildViewById(rootView, id);
      if (listProgramItem == null) {
        break missingId;
      }

      id = R.id.live_away_score;
      TextView liveAwayScore = ViewBindings.findChildViewById(rootView, id);
      if (liveAwayScore == null) {
        break missingId;
      }

      id = R.id.live_home_score;
      TextView liveHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (liveHomeScore == null) {
        break missingId;
      }

      id = R.id.live_score_container;
      LinearLayout liveScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveScoreContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.stats;
      TableRow stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.text_assembly_time_title;
      TextView textAssemblyTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAssemblyTimeTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again for the root field,
      // giving the same object as listProgramContainer.
      return new LayoutMatchHeaderBinding((ConstraintLayout) rootView, away, awayLogo,
          awayLogoContainer, awayMoodContainer, cancelled, function, functionContainer,
          binding_functionSeparator, home, homeLogo, homeLogoContainer, homeMoodContainer,
          binding_includeAwayTeamLatestResult, binding_includeEarmarkIconView,
          binding_includeEarmarkNumberView, binding_includeHomeTeamLatestResult,
          binding_includeLayoutTimePicker, binding_includeNextMatchStatusCircle,
          labelNextMatchTitle, layoutStatusNextMatch, listProgramContainer, listProgramItem,
          liveAwayScore, liveHomeScore, liveScoreContainer, loading, stats, textAssemblyTimeTitle,
          time);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that the layout lacked a required view; the caller gets no
    // binding in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
