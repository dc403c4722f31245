/*
 * Gives typed access to one list_item_internal_news row under a LinearLayout root: a read-more
 * button, a FrameLayout media container holding a media image, a left logo image, a title and a
 * description. inflate builds the tree and bind resolves six required children in a fixed order.
 * bind stops at the first missing view and reports only that id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for list_item_internal_news.
 */
public final class ListItemInternalNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonReadMore;

  /**
   * A FrameLayout child found by id; bind does not check whether imageMedia is inside it.
   */
  @NonNull
  public final FrameLayout frameContainerMedia;

  @NonNull
  public final ImageView imageLeftLogo;

  @NonNull
  public final ImageView imageMedia;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  /**
   * The constructor stores each reference exactly as bind passes it and does no lookups or checks
   * of its own.
   */
  public ListItemInternalNewsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonReadMore, @NonNull FrameLayout frameContainerMedia, @NonNull ImageView imageLeftLogo, @NonNull ImageView imageMedia, @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonReadMore = buttonReadMore;
    this.frameContainerMedia = frameContainerMedia;
    this.imageLeftLogo = imageLeftLogo;
    this.imageMedia = imageMedia;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInternalNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInternalNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params unless attachToParent is true, in which case the row
    // is added as the parent's last child.
    View root = inflater.inflate(R.layout.list_item_internal_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInternalNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button, media container, left logo, media image, description, title. For
    // example, if both text_description and text_title are missing, id still equals
    // R.id.text_description at the break, so only that view is named.
    missingId: {
      id = R.id.button_read_more;
      Button buttonReadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadMore == null) {
        break missingId;
      }

      id = R.id.frame_container_media;
      FrameLayout frameContainerMedia = ViewBindings.findChildViewById(rootView, id);
      if (frameContainerMedia == null) {
        break missingId;
      }

      id = R.id.image_left_logo;
      ImageView imageLeftLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftLogo == null) {
        break missingId;
      }

      id = R.id.image_media;
      ImageView imageMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageMedia == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws before any binding is returned.
      return new ListItemInternalNewsBinding((LinearLayout) rootView, buttonReadMore, frameContainerMedia, imageLeftLogo, imageMedia, textDescription, textTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
