/*
 * Holds typed references to the views of the item_official_black_out_day layout, so callers reach
 * them without repeated lookups. Either inflate builds the layout and passes its root to bind, or
 * a caller hands an already inflated root straight to bind. bind resolves every required child in
 * a fixed order and then builds the instance once through the constructor. All fields are final
 * and point into the single view tree that getRoot returns.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ItemOfficialBlackOutDayBinding implements ViewBinding {
    /**
     * Root of the tree; bind stores this same ConstraintLayout object in rootContainer as well.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerIcon;

    @NonNull
    public final ImageView imageCenterIcon;

    @NonNull
    public final ImageView imageRight;

    /**
     * Typed as the app's CircleImageViewNoBorder, so in bind a view of another class under
     * image_top_left fails the implicit cast with ClassCastException.
     */
    @NonNull
    public final CircleImageViewNoBorder imageTopLeft;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView textSubtitle1;

    @NonNull
    public final TextView textSubtitle2;

    @NonNull
    public final TextView textSubtitle3;

    @NonNull
    public final TextView textTitle;

    /**
     * Only stores references and checks nothing, so a caller other than bind must pass views from
     * one consistent tree.
     */
    public ItemOfficialBlackOutDayBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerIcon,
            @NonNull ImageView imageCenterIcon, @NonNull ImageView imageRight,
            @NonNull CircleImageViewNoBorder imageTopLeft, @NonNull ConstraintLayout rootContainer,
            @NonNull TextView textSubtitle1, @NonNull TextView textSubtitle2, @NonNull TextView textSubtitle3,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.containerIcon = containerIcon;
        this.imageCenterIcon = imageCenterIcon;
        this.imageRight = imageRight;
        this.imageTopLeft = imageTopLeft;
        this.rootContainer = rootContainer;
        this.textSubtitle1 = textSubtitle1;
        this.textSubtitle2 = textSubtitle2;
        this.textSubtitle3 = textSubtitle3;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false); with no parent, the inflater does not create layout
     * params for the root from its XML attributes.
     */
    @NonNull
    public static ItemOfficialBlackOutDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the root by hand when asked, so the
     * parent serves only to build layout params; if attachToParent is true, parent must be
     * non-null or addView throws NullPointerException.
     */
    @NonNull
    public static ItemOfficialBlackOutDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_official_black_out_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only once the root is already
        // inside the parent.
        return bind(root);
    }

    /**
     * Each required child is looked up inside the labeled block, and the first null result breaks
     * out to the code after it, which reports the last id assigned. Order decides what is
     * reported: if both image_right and text_title are missing, image_right is checked first and
     * is the one named.
     */
    @NonNull
    public static ItemOfficialBlackOutDayBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.container_icon;
            ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
            if (containerIcon == null) {
                break missingId;
            }

            id = R.id.image_center_icon;
            ImageView imageCenterIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageCenterIcon == null) {
                break missingId;
            }

            id = R.id.image_right;
            ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) {
                break missingId;
            }

            id = R.id.image_top_left;
            CircleImageViewNoBorder imageTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageTopLeft == null) {
                break missingId;
            }

            // The root itself doubles as rootContainer; this cast, and the one in the constructor
            // call below, throw ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.text_subtitle1;
            TextView textSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle1 == null) {
                break missingId;
            }

            id = R.id.text_subtitle2;
            TextView textSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle2 == null) {
                break missingId;
            }

            id = R.id.text_subtitle3;
            TextView textSubtitle3 = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle3 == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only after all eight lookups have found a view.
            return new ItemOfficialBlackOutDayBinding((ConstraintLayout) rootView, containerIcon,
                    imageCenterIcon, imageRight, imageTopLeft, rootContainer, textSubtitle1, textSubtitle2,
                    textSubtitle3, textTitle);
        }
        // id still holds the value set just before the failed lookup, so getResourceName yields
        // that view's name in the form package:id/entry, e.g. ending in id/text_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
