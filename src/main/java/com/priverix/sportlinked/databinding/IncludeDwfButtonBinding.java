/*
 * Wraps a layout whose LinearLayout root holds one ButtonComponent, exposing the root twice, as
 * rootView and as dwfButtonContainer, and the button as dwfButton. Both inflate methods end in
 * bind, which looks up dwf_button and either returns a full binding or throws naming that id. The
 * root cast happens only after the button is found.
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
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

public final class IncludeDwfButtonBinding implements ViewBinding {
        @NonNull
        public final LinearLayout rootView;
    
        @NonNull
        public final ButtonComponent dwfButton;
    
        /**
         * Same object as rootView; bind assigns the root to this field rather than looking it up
         * by id.
         */
        @NonNull
        public final LinearLayout dwfButtonContainer;
    
        public IncludeDwfButtonBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonComponent dwfButton, @NonNull LinearLayout dwfButtonContainer) {
            this.rootView = rootView;
            this.dwfButton = dwfButton;
            this.dwfButtonContainer = dwfButtonContainer;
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
        public static IncludeDwfButtonBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }
    
        @NonNull
        public static IncludeDwfButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates with attach false so the result is the layout root, not parent; a true
            // attachToParent then adds it and needs a non-null parent.
            View root = inflater.inflate(R.layout.include_dwf_button, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    
        @NonNull
        public static IncludeDwfButtonBinding bind(@NonNull View rootView) {
            // Leaves the block with the id of the required view if it is missing.
            int id;
            missingId: {
                // The id is set before the lookup so the exception can name dwf_button if it is
                // absent.
                id = R.id.dwf_button;
                ButtonComponent dwfButton = ViewBindings.findChildViewById(rootView, id);
                if (dwfButton == null) {
                    break missingId;
                }
    
                // Cast only after the button is found, so a root that is not a LinearLayout fails
                // with a ClassCastException, not the missing-view message.
                LinearLayout dwfButtonContainer = (LinearLayout) rootView;
    
                return new IncludeDwfButtonBinding((LinearLayout) rootView, dwfButton,
                    dwfButtonContainer);
            }
            // Converts the id to its full resource name, of the form package:id/entry, so the
            // message names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
