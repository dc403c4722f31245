/*
 * Wraps the layout R.layout.news_item_add_edit_language_dialog in typed fields, so callers reach
 * its title block and list without their own view lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds each required child, wraps the included title block
 * in its own binding object, and passes everything to the constructor. If a child is absent, bind
 * throws an exception that names it.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class NewsItemAddEditLanguageDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the same LinearLayout object as rootView, because bind passes the one cast root for both
   * parameters.
   */
  @NonNull
  public final LinearLayout rootNewsItemAddEditLanguageDialog;

  public NewsItemAddEditLanguageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
      @NonNull RecyclerView list, @NonNull LinearLayout rootNewsItemAddEditLanguageDialog) {
    this.rootView = rootView;
    this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
    this.list = list;
    this.rootNewsItemAddEditLanguageDialog = rootNewsItemAddEditLanguageDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemAddEditLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemAddEditLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply only layout parameters. The view is added below only
    // when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.news_item_add_edit_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemAddEditLanguageDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each lookup stores its id before searching and breaks out on null. Control therefore reaches
    // the throw after this block only with id naming the first absent view. A full match returns
    // from inside the block instead.
    missingId: {
      View includeBottomSheetDialogTitle;
      id = R.id.include_bottom_sheet_dialog_title;
      includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetDialogTitle == null) {
        break missingId;
      }
      // The include's root view goes to the nested binding's bind, which does its own lookups
      // inside that subtree. That call can throw before the list is ever checked.
      LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException. It runs after both
      // lookups, so an absent child is reported before a wrong root type.
      LinearLayout rootNewsItemAddEditLanguageDialog = (LinearLayout) rootView;

      return new NewsItemAddEditLanguageDialogBinding((LinearLayout) rootView,
          binding_includeBottomSheetDialogTitle, list, rootNewsItemAddEditLanguageDialog);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
