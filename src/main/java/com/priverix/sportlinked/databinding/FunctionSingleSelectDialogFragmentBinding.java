/*
 * Wraps a single-select dialog layout whose root is a LinearLayout holding two included layouts, a
 * bottom-sheet title and a list, each exposed as its own nested binding. Both inflate methods end
 * in bind, which resolves the two includes in order and throws naming the first one it cannot
 * find. The root appears in two fields, once as rootView and once under its own layout id.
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

public final class FunctionSingleSelectDialogFragmentBinding implements ViewBinding {
        @NonNull
        public final LinearLayout rootView;
    
        @NonNull
        public final LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle;
    
        @NonNull
        public final FragmentListBinding includeFragmentList;
    
        /**
         * Same object as rootView; bind assigns the root to both fields rather than looking this
         * one up.
         */
        @NonNull
        public final LinearLayout rootOfficialSingleSelectDialogFragment;
    
        public FunctionSingleSelectDialogFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutBottomSheetDialogTitleBinding includeBottomSheetDialogTitle,
            @NonNull FragmentListBinding includeFragmentList,
            @NonNull LinearLayout rootOfficialSingleSelectDialogFragment) {
            this.rootView = rootView;
            this.includeBottomSheetDialogTitle = includeBottomSheetDialogTitle;
            this.includeFragmentList = includeFragmentList;
            this.rootOfficialSingleSelectDialogFragment = rootOfficialSingleSelectDialogFragment;
        }
    
        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }
    
        /**
         * Passes a null parent, so the root is returned detached and without container layout
         * parameters.
         */
        @NonNull
        public static FunctionSingleSelectDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }
    
        @NonNull
        public static FunctionSingleSelectDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates with attach false so the returned View is the layout root, not parent;
            // attaching, if asked for, happens on the next lines and needs a non-null parent.
            View root = inflater.inflate(R.layout.function_single_select_dialog_fragment, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    
        @NonNull
        public static FunctionSingleSelectDialogFragmentBinding bind(@NonNull View rootView) {
            // Leaves the block with the id of the first required view that is missing.
            int id;
            missingId: {
                // The id is stored before each lookup so a break reports that view; if the title
                // include is present but include_fragment_list is absent, the message names
                // include_fragment_list.
                id = R.id.include_bottom_sheet_dialog_title;
                View includeBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
                if (includeBottomSheetDialogTitle == null) {
                    break missingId;
                }
                // The nested bind runs as soon as its include is found, so it runs before the list
                // include is looked up.
                LayoutBottomSheetDialogTitleBinding binding_includeBottomSheetDialogTitle = LayoutBottomSheetDialogTitleBinding.bind(includeBottomSheetDialogTitle);
    
                id = R.id.include_fragment_list;
                View includeFragmentList = ViewBindings.findChildViewById(rootView, id);
                if (includeFragmentList == null) {
                    break missingId;
                }
                FragmentListBinding binding_includeFragmentList = FragmentListBinding.bind(includeFragmentList);
    
                // Cast only after both includes are found, so a root that is not a LinearLayout
                // fails with a ClassCastException rather than the missing-view message.
                LinearLayout rootOfficialSingleSelectDialogFragment = (LinearLayout) rootView;
    
                return new FunctionSingleSelectDialogFragmentBinding((LinearLayout) rootView,
                    binding_includeBottomSheetDialogTitle, binding_includeFragmentList,
                    rootOfficialSingleSelectDialogFragment);
            }
            // Converts the id to its full resource name, of the form package:id/entry, so the
            // message names the missing include.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
