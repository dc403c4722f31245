/*
 * Builds typed access to the fragment_announcement_details layout: two included sub-layouts, a
 * TabLayout indicator, two match text views and a SwipeRefreshLayout. bind looks the children up
 * in order. For each included layout it finds the include's root view and passes it to that
 * layout's own binding class, so the nested bindings exist before the outer one is built. A
 * missing id anywhere in the sequence ends the block and raises NullPointerException with that
 * id's resource name.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.priverix.sportlinked.R;

/**
 * Binding for fragment_announcement_details.
 */
public final class FragmentAnnouncementDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListItemProgramBinding includeListItemProgram;

  @NonNull
  public final IncludeViewpager2Binding includeViewpager2;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final TextView matchDay;

  @NonNull
  public final TextView matchTitle;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  public FragmentAnnouncementDetailsBinding(@NonNull LinearLayout rootView, @NonNull ListItemProgramBinding includeListItemProgram, @NonNull IncludeViewpager2Binding includeViewpager2, @NonNull TabLayout indicator, @NonNull TextView matchDay, @NonNull TextView matchTitle, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.includeListItemProgram = includeListItemProgram;
    this.includeViewpager2 = includeViewpager2;
    this.indicator = indicator;
    this.matchDay = matchDay;
    this.matchTitle = matchTitle;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_announcement_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_list_item_program;
      // The include is fetched as a plain View and handed to ListItemProgramBinding.bind, which
      // resolves the children inside it.
      View includeListItemProgram = ViewBindings.findChildViewById(rootView, id);
      if (includeListItemProgram == null) {
        break missingId;
      }
      // Nothing here catches a failure inside the nested bind, so any such failure propagates out
      // of this call before the later ids are checked.
      ListItemProgramBinding binding_includeListItemProgram = ListItemProgramBinding.bind(includeListItemProgram);

      id = R.id.include_viewpager2;
      View includeViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (includeViewpager2 == null) {
        break missingId;
      }
      IncludeViewpager2Binding binding_includeViewpager2 = IncludeViewpager2Binding.bind(includeViewpager2);

      id = R.id.indicator;
      // findChildViewById is generic, so the TabLayout type comes from this variable; a view of
      // another type under this id fails with ClassCastException.
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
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

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // All six children were found; the root has to be a LinearLayout for this cast.
      return new FragmentAnnouncementDetailsBinding((LinearLayout) rootView, binding_includeListItemProgram, binding_includeViewpager2, indicator, matchDay, matchTitle, swipeContainer);
    }
    // Reached only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
