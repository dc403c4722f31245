/*
 * Binds the match detail screen's views to typed fields. inflate builds the tree from
 * R.layout.fragment_match and passes the root to bind. bind finds five LinearLayout containers,
 * two RecyclerViews and a NestedScrollView by id, and turns five included layouts into nested
 * bindings: four LayoutMatchDetailsInformationBinding and one ItemSectionHeaderBinding. Each
 * include is found by its include id and handed to the nested class's bind before the next lookup
 * runs. The first missing id ends bind with a NullPointerException naming it, and rootView and
 * rootContainer end up as the same ConstraintLayout.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentMatchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound under R.id.ad_officials. Like the other containers it is required, so the layout must
   * contain it for bind to succeed.
   */
  @NonNull
  public final LinearLayout adOfficials;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final LinearLayout containerLocation;

  @NonNull
  public final LinearLayout containerNestedScrollViewContent;

  @NonNull
  public final LinearLayout containerOfficials;

  /**
   * Nested binding over the include under R.id.include_dressing_room_container. The other three
   * LayoutMatchDetailsInformationBinding fields each wrap a separate include of the same binding
   * type, so views inside them are reached through each nested binding's own fields.
   */
  @NonNull
  public final LayoutMatchDetailsInformationBinding includeDressingRoomContainer;

  @NonNull
  public final LayoutMatchDetailsInformationBinding includeFacilityClubInfoContainer;

  @NonNull
  public final LayoutMatchDetailsInformationBinding includeFieldContainer;

  /**
   * The only include of a different type, wrapping the view under R.id.include_header_location in
   * an ItemSectionHeaderBinding.
   */
  @NonNull
  public final ItemSectionHeaderBinding includeHeaderLocation;

  @NonNull
  public final LayoutMatchDetailsInformationBinding includeLocationContainer;

  @NonNull
  public final RecyclerView listInfo;

  @NonNull
  public final RecyclerView listOfficials;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Stores the views as given, with no checks. bind is the path that ensures none is missing.
   */
  public FragmentMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adOfficials, @NonNull LinearLayout containerInfo,
      @NonNull LinearLayout containerLocation,
      @NonNull LinearLayout containerNestedScrollViewContent,
      @NonNull LinearLayout containerOfficials,
      @NonNull LayoutMatchDetailsInformationBinding includeDressingRoomContainer,
      @NonNull LayoutMatchDetailsInformationBinding includeFacilityClubInfoContainer,
      @NonNull LayoutMatchDetailsInformationBinding includeFieldContainer,
      @NonNull ItemSectionHeaderBinding includeHeaderLocation,
      @NonNull LayoutMatchDetailsInformationBinding includeLocationContainer,
      @NonNull RecyclerView listInfo, @NonNull RecyclerView listOfficials,
      @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.adOfficials = adOfficials;
    this.containerInfo = containerInfo;
    this.containerLocation = containerLocation;
    this.containerNestedScrollViewContent = containerNestedScrollViewContent;
    this.containerOfficials = containerOfficials;
    this.includeDressingRoomContainer = includeDressingRoomContainer;
    this.includeFacilityClubInfoContainer = includeFacilityClubInfoContainer;
    this.includeFieldContainer = includeFieldContainer;
    this.includeHeaderLocation = includeHeaderLocation;
    this.includeLocationContainer = includeLocationContainer;
    this.listInfo = listInfo;
    this.listOfficials = listOfficials;
    this.nestedScrollView = nestedScrollView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id holding the missing id. For example, if
    // include_field_container is missing, the dressing room and facility club info bindings have
    // already been built but are dropped, and the message names include_field_container.
    missingId: {
      id = R.id.ad_officials;
      LinearLayout adOfficials = ViewBindings.findChildViewById(rootView, id);
      if (adOfficials == null) {
        break missingId;
      }

      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.container_location;
      LinearLayout containerLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerLocation == null) {
        break missingId;
      }

      id = R.id.container_nested_scroll_view_content;
      LinearLayout containerNestedScrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (containerNestedScrollViewContent == null) {
        break missingId;
      }

      id = R.id.container_officials;
      LinearLayout containerOfficials = ViewBindings.findChildViewById(rootView, id);
      if (containerOfficials == null) {
        break missingId;
      }

      id = R.id.include_dressing_room_container;
      View includeDressingRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeDressingRoomContainer == null) {
        break missingId;
      }
      // The include's view is bound at once, so the nested bind runs before any later id is looked
      // up.
      LayoutMatchDetailsInformationBinding binding_includeDressingRoomContainer = LayoutMatchDetailsInformationBinding.bind(includeDressingRoomContainer);

      id = R.id.include_facility_club_info_container;
      View includeFacilityClubInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeFacilityClubInfoContainer == null) {
        break missingId;
      }
      LayoutMatchDetailsInformationBinding binding_includeFacilityClubInfoContainer = LayoutMatchDetailsInformationBinding.bind(includeFacilityClubInfoContainer);

      id = R.id.include_field_container;
      View includeFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeFieldContainer == null) {
        break missingId;
      }
      LayoutMatchDetailsInformationBinding binding_includeFieldContainer = LayoutMatchDetailsInformationBinding.bind(includeFieldContainer);

      id = R.id.include_header_location;
      View includeHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderLocation == null) {
        break missingId;
      }
      ItemSectionHeaderBinding binding_includeHeaderLocation = ItemSectionHeaderBinding.bind(includeHeaderLocation);

      id = R.id.include_location_container;
      View includeLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeLocationContainer == null) {
        break missingId;
      }
      LayoutMatchDetailsInformationBinding binding_includeLocationContainer = LayoutMatchDetailsInformationBinding.bind(includeLocationContainer);

      id = R.id.list_info;
      RecyclerView listInfo = ViewBindings.findChildViewById(rootView, id);
      if (listInfo == null) {
        break missingId;
      }

      id = R.id.list_officials;
      RecyclerView listOfficials = ViewBindings.findChildViewById(rootView, id);
      if (listOfficials == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // No lookup is made here because rootContainer is the root passed in, and a search among the
      // root's children would not return it. The cast throws ClassCastException for a root that is
      // not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // rootView is cast again for the first argument, so both root fields refer to one object.
      return new FragmentMatchBinding((ConstraintLayout) rootView, adOfficials, containerInfo,
          containerLocation, containerNestedScrollViewContent, containerOfficials,
          binding_includeDressingRoomContainer, binding_includeFacilityClubInfoContainer,
          binding_includeFieldContainer, binding_includeHeaderLocation,
          binding_includeLocationContainer, listInfo, listOfficials, nestedScrollView,
          rootContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so the
    // report shows the id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
