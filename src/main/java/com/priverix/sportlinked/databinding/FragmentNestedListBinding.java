/*
 * Gives typed access to a layout whose root is a NestedScrollView holding a RecyclerView. inflate
 * builds the tree and calls bind, which finds the list by id and reuses the root itself for
 * rootNestedScrollview, throwing with the id's resource name if the list is absent.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentNestedListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Same object as rootView, reached by casting the root rather than by an id lookup.
   */
  @NonNull
  public final NestedScrollView rootNestedScrollview;

  public FragmentNestedListBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView list, @NonNull NestedScrollView rootNestedScrollview) {
    this.rootView = rootView;
    this.list = list;
    this.rootNestedScrollview = rootNestedScrollview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNestedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNestedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; with attachToParent true
    // the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_nested_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNestedListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // list is the only lookup, so a missing-view failure here always names list; a root that is
    // not a NestedScrollView fails with ClassCastException instead.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      NestedScrollView rootNestedScrollview = (NestedScrollView) rootView;

      return new FragmentNestedListBinding((NestedScrollView) rootView, list,
          rootNestedScrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
