/*
 * Wraps a layout that is inflated straight into a caller-supplied parent, so the binding's root is
 * that parent rather than a view the layout creates. The one inflate method requires the parent,
 * and bind then finds the text_title TextView beneath it or throws naming that id.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeCircleTextBinding implements ViewBinding {
        @NonNull
        public final View rootView;
    
        @NonNull
        public final TextView textTitle;
    
        /**
         * Takes rootView as a plain View because the root is whatever parent the caller passed in,
         * not a type fixed by the layout.
         */
        public IncludeCircleTextBinding(@NonNull View rootView, @NonNull TextView textTitle) {
            this.rootView = rootView;
            this.textTitle = textTitle;
        }
    
        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    
        /**
         * No overload without a parent exists, because the layout is added to parent during
         * inflation and the parent then serves as the root.
         */
        @NonNull
        public static IncludeCircleTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
            // Fails at once with the parameter name, before the inflater is called, instead of
            // failing inside inflate.
            if (parent == null) {
                throw new NullPointerException("parent");
            }
            // The two-argument inflate attaches the inflated views to parent, so no separate
            // addView is needed.
            inflater.inflate(R.layout.include_circle_text, parent);
            // Binds on parent rather than on the inflate result, so text_title is searched among
            // parent's descendants; if parent already held another view with id text_title, the
            // lookup may find that one.
            return bind(parent);
        }
    
        @NonNull
        public static IncludeCircleTextBinding bind(@NonNull View rootView) {
            // Leaves the block with the id of the required view if it is missing.
            int id;
            missingId: {
                // The only required view; if it is absent, the exception names text_title.
                id = R.id.text_title;
                TextView textTitle = ViewBindings.findChildViewById(rootView, id);
                if (textTitle == null) {
                    break missingId;
                }
    
                return new IncludeCircleTextBinding(rootView, textTitle);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
