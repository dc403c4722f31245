/*
 * Holds typed references to the views of the navigation activity layout. inflate builds the layout
 * and hands its root to bind, which looks up each view by id under that root. A missing required
 * view aborts with a NullPointerException naming its id, while views marked nullable are stored
 * even when absent. The constructor only stores references and does no lookup.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Toolbar actionToolbar;

  /**
   * Optional: bind stores null here without failing when the view is absent, so callers must check
   * before use.
   */
  @Nullable
  public final Toolbar actionToolbar2;

  @NonNull
  public final ImageView backgroundImage;

  @Nullable
  public final LinearLayout contentContainer2;

  @NonNull
  public final FrameLayout contentFrame;

  @Nullable
  public final FrameLayout contentFrame2;

  /**
   * Nullable like the other optional views, so drawer handling must cope with its absence.
   */
  @Nullable
  public final DrawerLayout drawerLayout;

  @Nullable
  public final View fragmentSeperator;

  @Nullable
  public final View fragmentSeperatorMenu;

  @NonNull
  public final ScrollView leftDrawer;

  @NonNull
  public final Button loginAgain;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final LinearLayout menuFailedLoading;

  @NonNull
  public final Button reloadMenu;

  @NonNull
  public final Toolbar toolbar;

  @Nullable
  public final Toolbar toolbar2;

  @NonNull
  public final LinearLayout toolbarContainerCollapseHeader;

  @NonNull
  public final LinearLayout toolbarContainerCollapseHeaderPicture;

  public ActivityNavigationBinding(@NonNull View rootView, @NonNull Toolbar actionToolbar,
      @Nullable Toolbar actionToolbar2, @NonNull ImageView backgroundImage,
      @Nullable LinearLayout contentContainer2, @NonNull FrameLayout contentFrame,
      @Nullable FrameLayout contentFrame2, @Nullable DrawerLayout drawerLayout,
      @Nullable View fragmentSeperator, @Nullable View fragmentSeperatorMenu,
      @NonNull ScrollView leftDrawer, @NonNull Button loginAgain, @NonNull LinearLayout menu,
      @NonNull LinearLayout menuFailedLoading, @NonNull Button reloadMenu, @NonNull Toolbar toolbar,
      @Nullable Toolbar toolbar2, @NonNull LinearLayout toolbarContainerCollapseHeader,
      @NonNull LinearLayout toolbarContainerCollapseHeaderPicture) {
    this.rootView = rootView;
    this.actionToolbar = actionToolbar;
    this.actionToolbar2 = actionToolbar2;
    this.backgroundImage = backgroundImage;
    this.contentContainer2 = contentContainer2;
    this.contentFrame = contentFrame;
    this.contentFrame2 = contentFrame2;
    this.drawerLayout = drawerLayout;
    this.fragmentSeperator = fragmentSeperator;
    this.fragmentSeperatorMenu = fragmentSeperatorMenu;
    this.leftDrawer = leftDrawer;
    this.loginAgain = loginAgain;
    this.menu = menu;
    this.menuFailedLoading = menuFailedLoading;
    this.reloadMenu = reloadMenu;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.toolbarContainerCollapseHeader = toolbarContainerCollapseHeader;
    this.toolbarContainerCollapseHeaderPicture = toolbarContainerCollapseHeaderPicture;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Labelled block: each failed required lookup breaks out with id still holding that view's id,
    // and the code after the block turns it into the error message.
    missingId: {
      id = R.id.action_toolbar;
      Toolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionToolbar == null) {
        break missingId;
      }

      // Optional view with no null check; id is simply overwritten by the next lookup.
      id = R.id.action_toolbar_2;
      Toolbar actionToolbar2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content_container_2;
      LinearLayout contentContainer2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_frame_2;
      FrameLayout contentFrame2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);

      // These lookups do not set id, because no break follows them.
      View fragmentSeperator = ViewBindings.findChildViewById(rootView, R.id.fragment_seperator);

      View fragmentSeperatorMenu = ViewBindings.findChildViewById(rootView, R.id.fragment_seperator_menu);

      id = R.id.left_drawer;
      ScrollView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.login_again;
      Button loginAgain = ViewBindings.findChildViewById(rootView, id);
      if (loginAgain == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_failed_loading;
      LinearLayout menuFailedLoading = ViewBindings.findChildViewById(rootView, id);
      if (menuFailedLoading == null) {
        break missingId;
      }

      id = R.id.reload_menu;
      Button reloadMenu = ViewBindings.findChildViewById(rootView, id);
      if (reloadMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar_container_collapse_header;
      LinearLayout toolbarContainerCollapseHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerCollapseHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_container_collapse_header_picture;
      LinearLayout toolbarContainerCollapseHeaderPicture = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerCollapseHeaderPicture == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view.
      return new ActivityNavigationBinding(rootView, actionToolbar, actionToolbar2, backgroundImage,
          contentContainer2, contentFrame, contentFrame2, drawerLayout, fragmentSeperator,
          fragmentSeperatorMenu, leftDrawer, loginAgain, menu, menuFailedLoading, reloadMenu,
          toolbar, toolbar2, toolbarContainerCollapseHeader, toolbarContainerCollapseHeaderPicture);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
