/*
 * Binds the item_single_select layout: a ConstraintLayout root with a radio button, a subtitle and
 * a title. bind checks radio_button, text_sub_title and text_title in that order, and the first
 * missing one ends the lookups with a NullPointerException naming it. inflate creates the layout
 * and routes its root through bind. The finished object holds the root under both rootView and
 * rootSingleSelect.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemSingleSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioButton radioButton;

    /**
     * Same object as rootView, set from the cast root in bind.
     */
    @NonNull
    public final ConstraintLayout rootSingleSelect;

    @NonNull
    public final TextView textSubTitle;

    @NonNull
    public final TextView textTitle;

    /**
     * Only stores references, with no checks.
     */
    public ItemSingleSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioButton radioButton, @NonNull ConstraintLayout rootSingleSelect,
            @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.rootSingleSelect = rootSingleSelect;
        this.textSubTitle = textSubTitle;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false), so the root gets no parent-based layout params.
     */
    @NonNull
    public static ItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root by hand when asked; attachToParent true with a
     * null parent throws NullPointerException.
     */
    @NonNull
    public static ItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_single_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with the root already in the parent.
        return bind(root);
    }

    /**
     * Three lookups run inside the labeled block; a null result breaks out to the error code after
     * it. If only text_title is missing, the first two succeed, and id is left at text_title for
     * the report.
     */
    @NonNull
    public static ItemSingleSelectBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout rootSingleSelect = (ConstraintLayout) rootView;

            id = R.id.text_sub_title;
            TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubTitle == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups have found a view.
            return new ItemSingleSelectBinding((ConstraintLayout) rootView, radioButton,
                    rootSingleSelect, textSubTitle, textTitle);
        }
        // id holds the failed lookup's id, turned into a package:id/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
