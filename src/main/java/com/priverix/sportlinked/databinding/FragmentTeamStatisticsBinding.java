/*
 * Wraps the team statistics screen's view tree in one object with typed references to its scroll
 * root, five image columns, the filter row, a names label, the member table and a nested binding
 * for the empty-results block. Both inflate methods end in bind, and callers who already hold the
 * tree can call bind directly. bind resolves each required view once, in a fixed order, and either
 * returns a binding with every field set or throws naming the first id it could not find. All
 * fields are final, so a binding never changes after it is built.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Built through bind, every field is non-null, because any failed lookup leaves bind with an
 * exception before the constructor runs.
 */
public final class FragmentTeamStatisticsBinding implements ViewBinding {
        @NonNull
        public final NestedScrollView rootView;
    
        /**
         * Same object as rootView: bind casts the root itself for this field instead of looking it
         * up by id.
         */
        @NonNull
        public final NestedScrollView content;
    
        @NonNull
        public final ImageView customColumn0;
    
        @NonNull
        public final ImageView customColumn1;
    
        @NonNull
        public final ImageView customColumn2;
    
        @NonNull
        public final ImageView customColumn3;
    
        @NonNull
        public final ImageView customColumn4;
    
        @NonNull
        public final TextView filter;
    
        @NonNull
        public final LinearLayout filterContainer;
    
        /**
         * Holds a binding for the included layout rather than the raw View, so callers reach the
         * included layout's children through it.
         */
        @NonNull
        public final NoResultsLargeBinding includeNoResultsLargeContainer;
    
        @NonNull
        public final TextView names;
    
        @NonNull
        public final TableLayout teamMembersDetails;
    
        public FragmentTeamStatisticsBinding(@NonNull NestedScrollView rootView,
            @NonNull NestedScrollView content, @NonNull ImageView customColumn0,
            @NonNull ImageView customColumn1, @NonNull ImageView customColumn2,
            @NonNull ImageView customColumn3, @NonNull ImageView customColumn4,
            @NonNull TextView filter, @NonNull LinearLayout filterContainer,
            @NonNull NoResultsLargeBinding includeNoResultsLargeContainer, @NonNull TextView names,
            @NonNull TableLayout teamMembersDetails) {
            this.rootView = rootView;
            this.content = content;
            this.customColumn0 = customColumn0;
            this.customColumn1 = customColumn1;
            this.customColumn2 = customColumn2;
            this.customColumn3 = customColumn3;
            this.customColumn4 = customColumn4;
            this.filter = filter;
            this.filterContainer = filterContainer;
            this.includeNoResultsLargeContainer = includeNoResultsLargeContainer;
            this.names = names;
            this.teamMembersDetails = teamMembersDetails;
        }
    
        /**
         * Narrows ViewBinding's View return type to NestedScrollView, so callers get the scroll
         * root without a cast.
         */
        @Override
        @NonNull
        public NestedScrollView getRoot() {
            return rootView;
        }
    
        @NonNull
        public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
            // Passes a null parent, so the root gets no layout parameters from a container and is
            // returned detached for the caller to place.
            return inflate(inflater, null, false);
        }
    
        @NonNull
        public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates with attach false even when attaching is requested, because inflating with
            // attach true would return parent instead of the layout's own root; parent is still
            // passed so the root's layout parameters are generated from it.
            View root = inflater.inflate(R.layout.fragment_team_statistics, parent, false);
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    
        @NonNull
        public static FragmentTeamStatisticsBinding bind(@NonNull View rootView) {
            // Leaves the block with the id of the first required view that is missing.
            int id;
            missingId: {
                // The cast comes before any lookup, so a root that is not a NestedScrollView fails
                // here with a ClassCastException rather than the missing-view exception.
                NestedScrollView content = (NestedScrollView) rootView;
    
                // Each step stores the id before the lookup so that, after a break, id still names
                // the view that failed; if custom_column_2 is absent, the first two lookups
                // succeed and the exception reports custom_column_2.
                id = R.id.custom_column_0;
                ImageView customColumn0 = ViewBindings.findChildViewById(rootView, id);
                if (customColumn0 == null) {
                    break missingId;
                }
    
                id = R.id.custom_column_1;
                ImageView customColumn1 = ViewBindings.findChildViewById(rootView, id);
                if (customColumn1 == null) {
                    break missingId;
                }
    
                id = R.id.custom_column_2;
                ImageView customColumn2 = ViewBindings.findChildViewById(rootView, id);
                if (customColumn2 == null) {
                    break missingId;
                }
    
                id = R.id.custom_column_3;
                ImageView customColumn3 = ViewBindings.findChildViewById(rootView, id);
                if (customColumn3 == null) {
                    break missingId;
                }
    
                id = R.id.custom_column_4;
                ImageView customColumn4 = ViewBindings.findChildViewById(rootView, id);
                if (customColumn4 == null) {
                    break missingId;
                }
    
                id = R.id.filter;
                TextView filter = ViewBindings.findChildViewById(rootView, id);
                if (filter == null) {
                    break missingId;
                }
    
                id = R.id.filter_container;
                LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
                if (filterContainer == null) {
                    break missingId;
                }
    
                id = R.id.include_no_results_large_container;
                // Found as a plain View first and then wrapped by NoResultsLargeBinding.bind, so a
                // missing include is reported here before the nested binding is tried.
                View includeNoResultsLargeContainer = ViewBindings.findChildViewById(rootView, id);
                if (includeNoResultsLargeContainer == null) {
                    break missingId;
                }
                NoResultsLargeBinding binding_includeNoResultsLargeContainer = NoResultsLargeBinding.bind(includeNoResultsLargeContainer);
    
                id = R.id.names;
                TextView names = ViewBindings.findChildViewById(rootView, id);
                if (names == null) {
                    break missingId;
                }
    
                id = R.id.team_members_details;
                TableLayout teamMembersDetails = ViewBindings.findChildViewById(rootView, id);
                if (teamMembersDetails == null) {
                    break missingId;
                }
    
                // Reached only when every lookup succeeded; rootView and content receive the same
                // object.
                return new FragmentTeamStatisticsBinding((NestedScrollView) rootView, content,
                    customColumn0, customColumn1, customColumn2, customColumn3, customColumn4,
                    filter, filterContainer, binding_includeNoResultsLargeContainer, names,
                    teamMembersDetails);
            }
            // Turns the numeric id into its full resource name, of the form package:id/entry, so
            // the message names the view; the local may share its name with the label because Java
            // keeps labels in a separate namespace.
            String missingId = rootView.getResources().getResourceName(id);
            // Throws instead of returning a partial binding, because every field is declared
            // non-null.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
