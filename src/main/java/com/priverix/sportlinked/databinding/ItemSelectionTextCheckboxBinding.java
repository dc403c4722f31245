/*
 * Binds the item_selection_text_checkbox layout: a ConstraintLayout root holding a checkbox and a
 * title text view. inflate builds the layout and hands its root to bind, which looks up the two
 * children in order and throws a NullPointerException naming the first one missing. The
 * constructed object exposes the root twice, as rootView and rootSelectionTextCheckbox.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemSelectionTextCheckboxBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    /**
     * Same object as rootView, set from the cast root in bind.
     */
    @NonNull
    public final ConstraintLayout rootSelectionTextCheckbox;

    @NonNull
    public final TextView textTitle;

    /**
     * Only stores references, with no checks.
     */
    public ItemSelectionTextCheckboxBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkBox,
            @NonNull ConstraintLayout rootSelectionTextCheckbox, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.rootSelectionTextCheckbox = rootSelectionTextCheckbox;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false), so no parent is used for layout params.
     */
    @NonNull
    public static ItemSelectionTextCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root by hand if asked; the parent must be non-null
     * when attachToParent is true.
     */
    @NonNull
    public static ItemSelectionTextCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selection_text_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up check_box first, then text_title; if both are missing, check_box is the one
     * reported, because the first null breaks out of the labeled block.
     */
    @NonNull
    public static ItemSelectionTextCheckboxBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.check_box;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout rootSelectionTextCheckbox = (ConstraintLayout) rootView;

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new ItemSelectionTextCheckboxBinding((ConstraintLayout) rootView, checkBox,
                    rootSelectionTextCheckbox, textTitle);
        }
        // id still holds the id of the failed lookup, which getResourceName turns into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
