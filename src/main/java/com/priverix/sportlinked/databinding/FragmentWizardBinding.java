/*
 * Binds fragment_wizard, which pairs an included view-pager layout with a TabLayout under a
 * LinearLayout root. bind resolves the include first and wraps it in IncludeViewpager2Binding,
 * then finds the tab layout. Both must exist for an instance to be returned, and the first absent
 * one is named in the thrown NullPointerException.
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

import com.google.android.material.tabs.TabLayout;
import com.priverix.sportlinked.R;

/**
 * Binding for fragment_wizard.
 */
public final class FragmentWizardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeViewpager2Binding includeViewpager2;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentWizardBinding(@NonNull LinearLayout rootView, @NonNull IncludeViewpager2Binding includeViewpager2, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.includeViewpager2 = includeViewpager2;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wizard, parent, false);
    // attachToParent true with a null parent fails with NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_viewpager2;
      View includeViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (includeViewpager2 == null) {
        break missingId;
      }
      // The include is bound before the TabLayout lookup, so anything thrown while binding the
      // included layout comes before a check of tab_layout.
      IncludeViewpager2Binding binding_includeViewpager2 = IncludeViewpager2Binding.bind(includeViewpager2);

      // Reassigning id before each lookup keeps the error message pointing at the view that was
      // actually not found.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentWizardBinding((LinearLayout) rootView, binding_includeViewpager2, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
