/*
 * Binds the tab-header layout: inflate builds it from the resource, and bind resolves the included
 * separator, wrapping it in SeparatorTabHeaderBinding, and then the title text view. The
 * LinearLayout root is exposed as both rootView and rootTabHeader, and a missing id ends bind with
 * a NullPointerException that names it.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutTabHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding over the included separator sub-tree rather than a plain view.
   */
  @NonNull
  public final SeparatorTabHeaderBinding includeSeparator;

  @NonNull
  public final LinearLayout rootTabHeader;

  @NonNull
  public final AppCompatTextView textTabTitle;

  public LayoutTabHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull SeparatorTabHeaderBinding includeSeparator,
      @NonNull LinearLayout rootTabHeader, @NonNull AppCompatTextView textTabTitle) {
    this.rootView = rootView;
    this.includeSeparator = includeSeparator;
    this.rootTabHeader = rootTabHeader;
    this.textTabTitle = textTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The separator is looked up and bound first, then the root is cast, then the title is found;
    // the first failing lookup leaves its id for the message after the block.
    missingId: {
      id = R.id.include_separator;
      View includeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeSeparator == null) {
        break missingId;
      }
      SeparatorTabHeaderBinding binding_includeSeparator = SeparatorTabHeaderBinding.bind(includeSeparator);

      // No id change here, so id still names include_separator; a root of another type fails this
      // cast with ClassCastException rather than reaching the message.
      LinearLayout rootTabHeader = (LinearLayout) rootView;

      id = R.id.text_tab_title;
      AppCompatTextView textTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTabTitle == null) {
        break missingId;
      }

      return new LayoutTabHeaderBinding((LinearLayout) rootView, binding_includeSeparator,
          rootTabHeader, textTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
