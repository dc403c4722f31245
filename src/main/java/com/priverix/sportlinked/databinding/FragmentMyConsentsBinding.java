/*
 * Binds fragment_my_consents, whose LinearLayout root contains one included list layout wrapped in
 * a nested FragmentListBinding. Construction goes through inflate or bind, and bind returns only
 * after both the include and the RecyclerView inside it have been found.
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
 * Binding for fragment_my_consents.
 */
public final class FragmentMyConsentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the include; its own rootView is the view found under
   * R.id.include_fragment_list.
   */
  @NonNull
  public final FragmentListBinding includeFragmentList;

  public FragmentMyConsentsBinding(@NonNull LinearLayout rootView, @NonNull FragmentListBinding includeFragmentList) {
    this.rootView = rootView;
    this.includeFragmentList = includeFragmentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyConsentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_fragment_list;
      View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentList == null) {
        break missingId;
      }
      // FragmentListBinding.bind casts the found view to FrameLayout and looks up its list,
      // throwing its own missing-view error if that RecyclerView is absent.
      FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);

      return new FragmentMyConsentsBinding((LinearLayout) rootView, binding_includeFragmentList);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
