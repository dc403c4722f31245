/*
 * Wraps a layout whose root is itself a single TextView, exposing it both as the root and as
 * textValue so callers can set the badge text without a lookup. bind has no child lookups, so it
 * fails only on a null root or a root that is not a TextView.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class IncludeBadgeErrorCountBinding implements ViewBinding {
        @NonNull
        public final TextView rootView;
    
        /**
         * Same object as rootView, since the layout's only view is its root.
         */
        @NonNull
        public final TextView textValue;
    
        public IncludeBadgeErrorCountBinding(@NonNull TextView rootView,
            @NonNull TextView textValue) {
            this.rootView = rootView;
            this.textValue = textValue;
        }
    
        @Override
        @NonNull
        public TextView getRoot() {
            return rootView;
        }
    
        /**
         * Passes a null parent, so the TextView is returned detached and without container layout
         * parameters.
         */
        @NonNull
        public static IncludeBadgeErrorCountBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }
    
        @NonNull
        public static IncludeBadgeErrorCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates with attach false so the result is the TextView itself; attaching with a
            // true attachToParent needs a non-null parent.
            View root = inflater.inflate(R.layout.include_badge_error_count, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    
        @NonNull
        public static IncludeBadgeErrorCountBinding bind(@NonNull View rootView) {
            // There is no id to report here, so a null root gets its own message instead of the
            // missing-view text used by bindings with child lookups.
            if (rootView == null) {
                throw new NullPointerException("rootView");
            }
    
            // A root of any other type fails this cast with a ClassCastException.
            TextView textValue = (TextView) rootView;
    
            return new IncludeBadgeErrorCountBinding((TextView) rootView, textValue);
        }
    }
