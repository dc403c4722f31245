/*
 * Binds the simple favorite screen's fourteen child views, from the app bar and tab indicator to
 * the swipe-refresh container, to typed fields. inflate builds the tree from
 * R.layout.fragment_favorite_simple and defers to bind. bind looks up each id under the root in
 * the order the constructor takes them and aborts with a NullPointerException naming the first id
 * not found. The root must be a LinearLayout, which the final cast enforces. favoriteOn and
 * favoriteOff are both required, so a layout lacking either fails to bind.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFavoriteSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound as a LinearLayout, not an image view; the round image is the separate personImage field.
   */
  @NonNull
  public final LinearLayout clubLogo;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView details;

  @NonNull
  public final LinearLayout favoriteContainer;

  @NonNull
  public final ImageView favoriteOff;

  @NonNull
  public final ImageView favoriteOn;

  @NonNull
  public final ImageView image;

  /**
   * A Material TabLayout, exposed under the name indicator because that is its id.
   */
  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final CircleImageView personImage;

  /**
   * Held as a plain View, so any widget the layout places under R.id.separator matches.
   */
  @NonNull
  public final View separator;

  /**
   * Named after the camel-case id R.id.swipeContainer, the only id in this layout not written in
   * snake case.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppBarLayout topBar;

  public FragmentFavoriteSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clubLogo, @NonNull LinearLayout content, @NonNull TextView details,
      @NonNull LinearLayout favoriteContainer, @NonNull ImageView favoriteOff,
      @NonNull ImageView favoriteOn, @NonNull ImageView image, @NonNull TabLayout indicator,
      @NonNull LinearLayout info, @NonNull CircleImageView personImage, @NonNull View separator,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView title,
      @NonNull AppBarLayout topBar) {
    this.rootView = rootView;
    this.clubLogo = clubLogo;
    this.content = content;
    this.details = details;
    this.favoriteContainer = favoriteContainer;
    this.favoriteOff = favoriteOff;
    this.favoriteOn = favoriteOn;
    this.image = image;
    this.indicator = indicator;
    this.info = info;
    this.personImage = personImage;
    this.separator = separator;
    this.swipeContainer = swipeContainer;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorite_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id holding the id that was missing. For example, if
    // favorite_on is absent, the eight later lookups from image to top_bar are skipped and the
    // message names favorite_on.
    missingId: {
      id = R.id.club_logo;
      LinearLayout clubLogo = ViewBindings.findChildViewById(rootView, id);
      if (clubLogo == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.favorite_container;
      LinearLayout favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favorite_off;
      ImageView favoriteOff = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOff == null) {
        break missingId;
      }

      id = R.id.favorite_on;
      ImageView favoriteOn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.person_image;
      CircleImageView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.separator;
      // findChildViewById is generic, so the plain View type accepts whatever view is found under
      // this id.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException instead of
      // returning a binding.
      return new FragmentFavoriteSimpleBinding((LinearLayout) rootView, clubLogo, content, details,
          favoriteContainer, favoriteOff, favoriteOn, image, indicator, info, personImage, separator,
          swipeContainer, title, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
