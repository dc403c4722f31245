/*
 * Wraps the layout_filter_title_grey layout in typed view references. inflate builds the view tree
 * from that layout resource, and bind looks up each required child by ID and passes the views it
 * finds to the constructor, which stores them in final fields. bind checks the container, the
 * drop-down image, the subtitle and the title in that order, and at the first one absent it throws
 * with that view's resource name. The root must be a FrameLayout, and it is exposed twice, as
 * rootView and as rootContainer.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutFilterTitleGreyBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; when built through bind this is the
   * same object as rootContainer.
   */
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerFilter;

  @NonNull
  public final ImageView imageDropDown;

  /**
   * Not a looked-up child: bind casts the root itself, so this is the root under a second name.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  public LayoutFilterTitleGreyBinding(FrameLayout rootView,
      ConstraintLayout containerFilter, ImageView imageDropDown,
      FrameLayout rootContainer, TextView textSubTitle,
      TextView textTitle) {
    this.rootView = rootView;
    this.containerFilter = containerFilter;
    this.imageDropDown = imageDropDown;
    this.rootContainer = rootContainer;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterTitleGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterTitleGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the inflater returns the layout's own root rather than the
    // parent; the parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_filter_title_grey, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterTitleGreyBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.container_filter;
      ConstraintLayout containerFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerFilter == null) {
        break missingId;
      }

      id = R.id.image_drop_down;
      ImageView imageDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDropDown == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, but only after the
      // container and image lookups have passed.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutFilterTitleGreyBinding((FrameLayout) rootView, containerFilter, imageDropDown,
          rootContainer, textSubTitle, textTitle);
    }
    // Example: if only text_sub_title is absent, id still holds R.id.text_sub_title, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
