/*
 * Binds the fragment_auto_planner_available_drivers layout, which has the same structure as the
 * always-driving screen: next and previous buttons from one button layout plus a list layout.
 * inflate sets up the view tree, and bind walks the three include ids in order, wrapping each
 * include root in its own binding. The first id that is not found stops the walk and is named in
 * the thrown NullPointerException. The returned object holds the nested bindings, not the raw
 * include views.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for fragment_auto_planner_available_drivers.
 */
public final class FragmentAutoPlannerAvailableDriversBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutButtonBinding includeButtonNext;

  @NonNull
  public final LayoutButtonBinding includeButtonPrevious;

  @NonNull
  public final FragmentListBinding includeFragmentList;

  public FragmentAutoPlannerAvailableDriversBinding(@NonNull LinearLayout rootView, @NonNull LayoutButtonBinding includeButtonNext, @NonNull LayoutButtonBinding includeButtonPrevious, @NonNull FragmentListBinding includeFragmentList) {
    this.rootView = rootView;
    this.includeButtonNext = includeButtonNext;
    this.includeButtonPrevious = includeButtonPrevious;
    this.includeFragmentList = includeFragmentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoPlannerAvailableDriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoPlannerAvailableDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auto_planner_available_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoPlannerAvailableDriversBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_button_next;
      View includeButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonNext == null) {
        break missingId;
      }
      LayoutButtonBinding binding_includeButtonNext = LayoutButtonBinding.bind(includeButtonNext);

      id = R.id.include_button_previous;
      View includeButtonPrevious = ViewBindings.findChildViewById(rootView, id);
      // The previous button is looked up only after the next button was found and bound; a miss
      // here reports include_button_previous.
      if (includeButtonPrevious == null) {
        break missingId;
      }
      LayoutButtonBinding binding_includeButtonPrevious = LayoutButtonBinding.bind(includeButtonPrevious);

      id = R.id.include_fragment_list;
      View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      // Reached only with all three includes bound; a root of another type fails the cast.
      return new FragmentAutoPlannerAvailableDriversBinding((LinearLayout) rootView, binding_includeButtonNext, binding_includeButtonPrevious, binding_includeFragmentList);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
