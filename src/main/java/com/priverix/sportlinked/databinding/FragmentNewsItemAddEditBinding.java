/*
 * Holds typed references to the views of the fragment_news_item_add_edit layout, so callers do not
 * need repeated lookups. Callers get an instance through inflate, which builds the view tree from
 * the layout and hands its root to bind, or they call bind directly on a tree that already exists.
 * bind finds each required child by id in a fixed order, wraps the separator view in its own
 * SeparatorBinding, and passes everything to the constructor. The first id that cannot be found
 * ends the lookup with a NullPointerException naming that id. getRoot returns the ScrollView at
 * the top of the tree, which is also exposed as scrollview.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Every field is final and set once by the constructor, and each one refers to a view, or a
 * binding over a view, inside the tree whose root is rootView.
 */
public final class FragmentNewsItemAddEditBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the same object as scrollview, because bind casts the root it
   * receives into both.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ButtonComponent buttonCancel;

  @NonNull
  public final ButtonComponent buttonPost;

  @NonNull
  public final LinearLayout containerButtonsCancelPost;

  @NonNull
  public final FrameLayout containerMedia;

  @NonNull
  public final LinearLayout containerMessageOptionsLanguageDropdown;

  @NonNull
  public final LinearLayout containerNoMedia;

  @NonNull
  public final TextInputEditText edittextSectionValue;

  @NonNull
  public final TextInputEditText edittextTitleValue;

  @NonNull
  public final TextInputEditText edittextUrlDisplayNameValue;

  @NonNull
  public final TextInputEditText edittextUrlValue;

  @NonNull
  public final CircleImageViewNoBorder imageAddMedia;

  @NonNull
  public final CircleImageViewNoBorder imageDeleteMedia;

  @NonNull
  public final ImageView media;

  @NonNull
  public final LinearLayout messageOptions;

  @NonNull
  public final ScrollView scrollview;

  /**
   * A nested binding over the view with id separator rather than a plain view, so that view's own
   * children are reached through it.
   */
  @NonNull
  public final SeparatorBinding separator;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textNewsItemLanguageKey;

  @NonNull
  public final TextView textNewsItemLanguageValue;

  @NonNull
  public final TextView textNewsItemSection;

  @NonNull
  public final TextView textNewsItemTitle;

  @NonNull
  public final TextView textNewsItemUrl;

  @NonNull
  public final TextView textNewsItemUrlDisplayName;

  /**
   * Stores the given references without checking them; bind is the path that confirms every one is
   * present before calling this.
   */
  public FragmentNewsItemAddEditBinding(@NonNull ScrollView rootView,
      @NonNull ButtonComponent buttonCancel, @NonNull ButtonComponent buttonPost,
      @NonNull LinearLayout containerButtonsCancelPost, @NonNull FrameLayout containerMedia,
      @NonNull LinearLayout containerMessageOptionsLanguageDropdown,
      @NonNull LinearLayout containerNoMedia, @NonNull TextInputEditText edittextSectionValue,
      @NonNull TextInputEditText edittextTitleValue,
      @NonNull TextInputEditText edittextUrlDisplayNameValue,
      @NonNull TextInputEditText edittextUrlValue,
      @NonNull CircleImageViewNoBorder imageAddMedia,
      @NonNull CircleImageViewNoBorder imageDeleteMedia, @NonNull ImageView media,
      @NonNull LinearLayout messageOptions, @NonNull ScrollView scrollview,
      @NonNull SeparatorBinding separator, @NonNull Space spacer,
      @NonNull TextView textNewsItemLanguageKey, @NonNull TextView textNewsItemLanguageValue,
      @NonNull TextView textNewsItemSection, @NonNull TextView textNewsItemTitle,
      @NonNull TextView textNewsItemUrl, @NonNull TextView textNewsItemUrlDisplayName) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPost = buttonPost;
    this.containerButtonsCancelPost = containerButtonsCancelPost;
    this.containerMedia = containerMedia;
    this.containerMessageOptionsLanguageDropdown = containerMessageOptionsLanguageDropdown;
    this.containerNoMedia = containerNoMedia;
    this.edittextSectionValue = edittextSectionValue;
    this.edittextTitleValue = edittextTitleValue;
    this.edittextUrlDisplayNameValue = edittextUrlDisplayNameValue;
    this.edittextUrlValue = edittextUrlValue;
    this.imageAddMedia = imageAddMedia;
    this.imageDeleteMedia = imageDeleteMedia;
    this.media = media;
    this.messageOptions = messageOptions;
    this.scrollview = scrollview;
    this.separator = separator;
    this.spacer = spacer;
    this.textNewsItemLanguageKey = textNewsItemLanguageKey;
    this.textNewsItemLanguageValue = textNewsItemLanguageValue;
    this.textNewsItemSection = textNewsItemSection;
    this.textNewsItemTitle = textNewsItemTitle;
    this.textNewsItemUrl = textNewsItemUrl;
    this.textNewsItemUrlDisplayName = textNewsItemUrlDisplayName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsItemAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsItemAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // attaching; attaching happens on the next lines, once, and only when asked. Callers that pass
    // true must pass a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_news_item_add_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child view makes bind throw, so inflate throws too, after the view has been
    // inflated and, if requested, already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewsItemAddEditBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so when a lookup returns null and the block is left, id
    // names exactly the view that was not found.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the error at the
    // end. Lookups run in the order written and stop at the first missing id, so only that one is
    // reported: if edittext_url_value and media are both absent, the message names
    // edittext_url_value because it is checked first.
    missingId: {
      id = R.id.button_cancel;
      ButtonComponent buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_post;
      ButtonComponent buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.container_buttons_cancel_post;
      LinearLayout containerButtonsCancelPost = ViewBindings.findChildViewById(rootView, id);
      if (containerButtonsCancelPost == null) {
        break missingId;
      }

      id = R.id.container_media;
      FrameLayout containerMedia = ViewBindings.findChildViewById(rootView, id);
      if (containerMedia == null) {
        break missingId;
      }

      id = R.id.container_message_options_language_dropdown;
      LinearLayout containerMessageOptionsLanguageDropdown = ViewBindings.findChildViewById(rootView, id);
      if (containerMessageOptionsLanguageDropdown == null) {
        break missingId;
      }

      id = R.id.container_no_media;
      LinearLayout containerNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (containerNoMedia == null) {
        break missingId;
      }

      id = R.id.edittext_section_value;
      TextInputEditText edittextSectionValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextSectionValue == null) {
        break missingId;
      }

      id = R.id.edittext_title_value;
      TextInputEditText edittextTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextTitleValue == null) {
        break missingId;
      }

      id = R.id.edittext_url_display_name_value;
      TextInputEditText edittextUrlDisplayNameValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextUrlDisplayNameValue == null) {
        break missingId;
      }

      id = R.id.edittext_url_value;
      TextInputEditText edittextUrlValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextUrlValue == null) {
        break missingId;
      }

      id = R.id.image_add_media;
      CircleImageViewNoBorder imageAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageAddMedia == null) {
        break missingId;
      }

      id = R.id.image_delete_media;
      CircleImageViewNoBorder imageDeleteMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteMedia == null) {
        break missingId;
      }

      id = R.id.media;
      ImageView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.message_options;
      LinearLayout messageOptions = ViewBindings.findChildViewById(rootView, id);
      if (messageOptions == null) {
        break missingId;
      }

      // The root is not looked up by id; it is the scrollview itself, so no null check is needed
      // here.
      ScrollView scrollview = (ScrollView) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // If the separator view lacks a child that SeparatorBinding needs, the exception comes from
      // inside that call, not from this method's message.
      SeparatorBinding binding_separator = SeparatorBinding.bind(separator);

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.text_news_item_language_key;
      TextView textNewsItemLanguageKey = ViewBindings.findChildViewById(rootView, id);
      if (textNewsItemLanguageKey == null) {
        break missingId;
      }

      id = R.id.text_news_item_language_value;
      TextView textNewsItemLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (textNewsItemLanguageValue == null) {
        break missingId;
      }

      id = R.id.text_news_item_section;
      TextView textNewsItemSection = ViewBindings.findChildViewById(rootView, id);
      if (textNewsItemSection == null) {
        break missingId;
      }

      id = R.id.text_news_item_title;
      TextView textNewsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNewsItemTitle == null) {
        break missingId;
      }

      id = R.id.text_news_item_url;
      TextView textNewsItemUrl = ViewBindings.findChildViewById(rootView, id);
      if (textNewsItemUrl == null) {
        break missingId;
      }

      id = R.id.text_news_item_url_display_name;
      TextView textNewsItemUrlDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (textNewsItemUrlDisplayName == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is passed twice, once as the root and
      // once as scrollview.
      return new FragmentNewsItemAddEditBinding((ScrollView) rootView, buttonCancel, buttonPost,
          containerButtonsCancelPost, containerMedia, containerMessageOptionsLanguageDropdown,
          containerNoMedia, edittextSectionValue, edittextTitleValue, edittextUrlDisplayNameValue,
          edittextUrlValue, imageAddMedia, imageDeleteMedia, media, messageOptions, scrollview,
          binding_separator, spacer, textNewsItemLanguageKey, textNewsItemLanguageValue,
          textNewsItemSection, textNewsItemTitle, textNewsItemUrl, textNewsItemUrlDisplayName);
    }
    // Turns the stored id into its resource name, in the form
    // "com.priverix.sportlinked:id/button_post", so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and propagates to callers of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
