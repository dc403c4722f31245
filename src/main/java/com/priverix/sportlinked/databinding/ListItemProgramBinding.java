/*
 * Holds typed references to the views of the list_item_program layout so a list row can be filled
 * without repeated id lookups. inflate builds the view tree and passes its root to bind, and bind
 * can also be called directly on a root inflated elsewhere. bind resolves each required child in a
 * fixed order and wraps each included layout in its own binding. It then either hands every
 * reference to the constructor or throws, naming the first id it could not find. All fields are
 * final, so a binding never changes after construction.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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
 * Implementing ViewBinding lets code that only knows the interface reach the row's top view
 * through getRoot.
 */
public final class ListItemProgramBinding implements ViewBinding {
  /**
   * Top-level view of the row; bind fills it by casting the view it was given, so a root that is
   * not a ConstraintLayout fails with ClassCastException.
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
  public final RatingBar awayMood;

  @NonNull
  public final LinearLayout awayMoodContainer;

  @NonNull
  public final TextView awayPosition;

  @NonNull
  public final EllipsizingTextView cancelled;

  @NonNull
  public final EllipsizingTextView function;

  @NonNull
  public final LinearLayout functionContainer;

  /**
   * A binding for an included layout rather than a View; the include's own views are reached
   * through this object, and its root was located by the id function_separator.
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
  public final RatingBar homeMood;

  @NonNull
  public final LinearLayout homeMoodContainer;

  @NonNull
  public final TextView homePosition;

  @NonNull
  public final IncludeEarmarkIconBinding includeEarmarkIconView;

  @NonNull
  public final IncludeEarmarkNumberBinding includeEarmarkNumberView;

  @NonNull
  public final LayoutTimePickerTextviewBinding includeLayoutTimePicker;

  @NonNull
  public final IncludeStatusCircleSmallBinding includeNextMatchStatusCircle;

  @NonNull
  public final TextView labelNextMatchTitle;

  @NonNull
  public final LinearLayout layoutStatusNextMatch;

  /**
   * The same object as rootView, since bind fills both from the one root view; it is not a
   * separate child found by id.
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

  public ListItemProgramBinding(@NonNull ConstraintLayout rootView, @NonNull EllipsizingTextView away,
      @NonNull ImageView awayLogo, @NonNull LinearLayout awayLogoContainer,
      @NonNull RatingBar awayMood, @NonNull LinearLayout awayMoodContainer,
      @NonNull TextView awayPosition, @NonNull EllipsizingTextView cancelled,
      @NonNull EllipsizingTextView function, @NonNull LinearLayout functionContainer,
      @NonNull SeparatorBinding functionSeparator, @NonNull EllipsizingTextView home,
      @NonNull ImageView homeLogo, @NonNull LinearLayout homeLogoContainer,
      @NonNull RatingBar homeMood, @NonNull LinearLayout homeMoodContainer,
      @NonNull TextView homePosition, @NonNull IncludeEarmarkIconBinding includeEarmarkIconView,
      @NonNull IncludeEarmarkNumberBinding includeEarmarkNumberView,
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
    this.awayMood = awayMood;
    this.awayMoodContainer = awayMoodContainer;
    this.awayPosition = awayPosition;
    this.cancelled = cancelled;
    this.function = function;
    this.functionContainer = functionContainer;
    this.functionSeparator = functionSeparator;
    this.home = home;
    this.homeLogo = homeLogo;
    this.homeLogoContainer = homeLogoContainer;
    this.homeMood = homeMood;
    this.homeMoodContainer = homeMoodContainer;
    this.homePosition = homePosition;
    this.includeEarmarkIconView = includeEarmarkIconView;
    this.includeEarmarkNumberView = includeEarmarkNumberView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container from which to build layout parameters
    // for the root; the returned row has none until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because inflating with true would return parent instead of the
    // row's root, which bind needs. Here the parent only supplies layout parameters, and attaching
    // is done below.
    View root = inflater.inflate(R.layout.list_item_program, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws for a missing view the root stays added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ListItemProgramBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step sets it before searching, so when a search
    // returns null and the break leaves the block, it names exactly the view that was absent.
    int id;
    // Labeled block acting as a single failure exit: every null check breaks here, skipping the
    // return and falling through to the throw. Example: if away and away_logo are found but
    // away_logo_container is not, id still holds R.id.away_logo_container at the break and the
    // message names that entry.
    missingId: {
      id = R.id.away;
      // The lookup's return type is inferred from the local variable, so a view with this id but a
      // different class fails here with ClassCastException rather than reaching the null check.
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

      id = R.id.away_mood;
      RatingBar awayMood = ViewBindings.findChildViewById(rootView, id);
      if (awayMood == null) {
        break missingId;
      }

      id = R.id.away_mood_container;
      LinearLayout awayMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (awayMoodContainer == null) {
        break missingId;
      }

      id = R.id.away_position;
      TextView awayPosition = ViewBindings.findChildViewById(rootView, id);
      if (awayPosition == null) {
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
      View functionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (functionSeparator == null) {
        break missingId;
      }
      // The include is found as a plain View and replaced by the result of SeparatorBinding.bind.
      // Nothing here catches an exception from that call, so one would leave this method before
      // the remaining ids are checked.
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

      id = R.id.home_mood;
      RatingBar homeMood = ViewBindings.findChildViewById(rootView, id);
      if (homeMood == null) {
        break missingId;
      }

      id = R.id.home_mood_container;
      LinearLayout homeMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeMoodContainer == null) {
        break missingId;
      }

      id = R.id.home_position;
      TextView homePosition = ViewBindings.findChildViewById(rootView, id);
      if (homePosition == null) {
        break missingId;
      }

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

      id = R.id.include_layout_time_picker;
      View includeLayoutTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutTimePicker == null) {
        break missingId;
      }
      LayoutTimePickerTextviewBinding binding_includeLayoutTimePicker = LayoutTimePickerTextviewBinding.bind(includeLayoutTimePicker);

      // Lookups run in declaration order, so when several views are absent only the first one in
      // this sequence is reported.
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

      // No lookup here: the container is the root itself, cast directly, so it needs no null
      // check. A root of another type throws ClassCastException here even when later children such
      // as list_program_item are also missing.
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

      // Reached only after every lookup succeeded; the root is cast again for the rootView field,
      // so both it and listProgramContainer hold the same object.
      return new ListItemProgramBinding((ConstraintLayout) rootView, away, awayLogo,
          awayLogoContainer, awayMood, awayMoodContainer, awayPosition, cancelled, function,
          functionContainer, binding_functionSeparator, home, homeLogo, homeLogoContainer, homeMood,
          homeMoodContainer, homePosition, binding_includeEarmarkIconView,
          binding_includeEarmarkNumberView, binding_includeLayoutTimePicker,
          binding_includeNextMatchStatusCircle, labelNextMatchTitle, layoutStatusNextMatch,
          listProgramContainer, listProgramItem, liveAwayScore, liveHomeScore, liveScoreContainer,
          loading, stats, textAssemblyTimeTitle, time);
    }
    // getResourceName gives the package:type/entry form, so the message carries the id's name
    // instead of its raw integer; it throws Resources.NotFoundException if the root's resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported by throwing, never by returning null, so a caller always gets a binding
    // with every field set or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
