/*
 * Binds the item_person layout: plain child views are reached directly, and five included
 * sub-layouts are reached through their own binding classes. bind walks the ids in a fixed order,
 * and for each include it finds the include's root and passes it at once to that layout's bind,
 * nesting the result. The first missing id stops the walk with a NullPointerException that names
 * it. Otherwise the constructor builds the object once, exposing the root, the nested bindings and
 * the four text views.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemPersonBinding implements ViewBinding {
    /**
     * Root of the tree; bind stores the same object in rootItemPerson.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionview;

    @NonNull
    public final ConstraintLayout containerPersonPhoto;

    /**
     * Nested binding for an included badge icon layout; three fields share LayoutBadgeIconBinding,
     * each bound to a separate included copy found under its own id.
     */
    @NonNull
    public final LayoutBadgeIconBinding includeBadgeIconBottomRight;

    @NonNull
    public final LayoutBadgeIconBinding includeBadgeIconTopLeft;

    @NonNull
    public final LayoutBadgeIconBinding includeBadgeIconTopRight;

    /**
     * Nested binding for the text badge include, bound from the view found under
     * include_badge_text_bottom_left.
     */
    @NonNull
    public final LayoutBadgeTextBinding includeBadgeTextBottomLeft;

    /**
     * Nested binding for the included person photo layout.
     */
    @NonNull
    public final LayoutPersonPhotoBinding includePersonPhoto;

    @NonNull
    public final ConstraintLayout rootItemPerson;

    @NonNull
    public final TextView textPrimary;

    @NonNull
    public final TextView textQuaternary;

    @NonNull
    public final TextView textSecondary;

    @NonNull
    public final TextView textTertiary;

    /**
     * Only stores references; nothing checks that the nested bindings or views belong under
     * rootView.
     */
    public ItemPersonBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionview,
            @NonNull ConstraintLayout containerPersonPhoto,
            @NonNull LayoutBadgeIconBinding includeBadgeIconBottomRight,
            @NonNull LayoutBadgeIconBinding includeBadgeIconTopLeft,
            @NonNull LayoutBadgeIconBinding includeBadgeIconTopRight,
            @NonNull LayoutBadgeTextBinding includeBadgeTextBottomLeft,
            @NonNull LayoutPersonPhotoBinding includePersonPhoto,
            @NonNull ConstraintLayout rootItemPerson, @NonNull TextView textPrimary,
            @NonNull TextView textQuaternary, @NonNull TextView textSecondary,
            @NonNull TextView textTertiary) {
        this.rootView = rootView;
        this.actionview = actionview;
        this.containerPersonPhoto = containerPersonPhoto;
        this.includeBadgeIconBottomRight = includeBadgeIconBottomRight;
        this.includeBadgeIconTopLeft = includeBadgeIconTopLeft;
        this.includeBadgeIconTopRight = includeBadgeIconTopRight;
        this.includeBadgeTextBottomLeft = includeBadgeTextBottomLeft;
        this.includePersonPhoto = includePersonPhoto;
        this.rootItemPerson = rootItemPerson;
        this.textPrimary = textPrimary;
        this.textQuaternary = textQuaternary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false); with no parent, no layout params are created for the
     * root from its XML.
     */
    @NonNull
    public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root by hand if asked; the parent is used for
     * layout params, and attachToParent true with a null parent throws NullPointerException from
     * addView.
     */
    @NonNull
    public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a lookup failure throws with the root already added to
        // the parent.
        return bind(root);
    }

    /**
     * Resolves the eleven required ids inside the labeled block; the first null result breaks out,
     * and the code after the block reports that id. For each include, the found view goes straight
     * into the nested bind, so the nested bindings are complete before the plain text views are
     * looked up.
     */
    @NonNull
    public static ItemPersonBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.actionview;
            LinearLayout actionview = ViewBindings.findChildViewById(rootView, id);
            if (actionview == null) {
                break missingId;
            }

            id = R.id.container_person_photo;
            ConstraintLayout containerPersonPhoto = ViewBindings.findChildViewById(rootView, id);
            if (containerPersonPhoto == null) {
                break missingId;
            }

            id = R.id.include_badge_icon_bottom_right;
            // Looked up as a plain View because only the include's root is needed here; the nested
            // bind resolves its inner children.
            View includeBadgeIconBottomRight = ViewBindings.findChildViewById(rootView, id);
            if (includeBadgeIconBottomRight == null) {
                break missingId;
            }
            // Runs as soon as the include is found, so any exception from the nested bind
            // propagates before later ids here are looked up.
            LayoutBadgeIconBinding binding_includeBadgeIconBottomRight = LayoutBadgeIconBinding.bind(includeBadgeIconBottomRight);

            id = R.id.include_badge_icon_top_left;
            View includeBadgeIconTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (includeBadgeIconTopLeft == null) {
                break missingId;
            }
            LayoutBadgeIconBinding binding_includeBadgeIconTopLeft = LayoutBadgeIconBinding.bind(includeBadgeIconTopLeft);

            id = R.id.include_badge_icon_top_right;
            View includeBadgeIconTopRight = ViewBindings.findChildViewById(rootView, id);
            if (includeBadgeIconTopRight == null) {
                break missingId;
            }
            LayoutBadgeIconBinding binding_includeBadgeIconTopRight = LayoutBadgeIconBinding.bind(includeBadgeIconTopRight);

            id = R.id.include_badge_text_bottom_left;
            View includeBadgeTextBottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (includeBadgeTextBottomLeft == null) {
                break missingId;
            }
            LayoutBadgeTextBinding binding_includeBadgeTextBottomLeft = LayoutBadgeTextBinding.bind(includeBadgeTextBottomLeft);

            id = R.id.include_person_photo;
            View includePersonPhoto = ViewBindings.findChildViewById(rootView, id);
            if (includePersonPhoto == null) {
                break missingId;
            }
            LayoutPersonPhotoBinding binding_includePersonPhoto = LayoutPersonPhotoBinding.bind(includePersonPhoto);

            // The root itself doubles as rootItemPerson; this cast and the one in the constructor
            // call throw ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout rootItemPerson = (ConstraintLayout) rootView;

            id = R.id.text_primary;
            TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
            if (textPrimary == null) {
                break missingId;
            }

            id = R.id.text_quaternary;
            TextView textQuaternary = ViewBindings.findChildViewById(rootView, id);
            if (textQuaternary == null) {
                break missingId;
            }

            id = R.id.text_secondary;
            TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
            if (textSecondary == null) {
                break missingId;
            }

            id = R.id.text_tertiary;
            TextView textTertiary = ViewBindings.findChildViewById(rootView, id);
            if (textTertiary == null) {
                break missingId;
            }

            // Reached only after all eleven lookups have succeeded.
            return new ItemPersonBinding((ConstraintLayout) rootView, actionview,
                    containerPersonPhoto, binding_includeBadgeIconBottomRight,
                    binding_includeBadgeIconTopLeft, binding_includeBadgeIconTopRight,
                    binding_includeBadgeTextBottomLeft, binding_includePersonPhoto, rootItemPerson,
                    textPrimary, textQuaternary, textSecondary, textTertiary);
        }
        // id holds the value set just before the failed lookup, so the message names that view in
        // the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
