/*
 * Wraps the item_section_header layout, whose root is itself the AppCompatTextView used as the
 * header, so no child lookups are needed. inflate builds the view and bind casts it, leaving
 * rootView and header as the same object.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.priverix.sportlinked.R;

public final class ItemSectionHeaderBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView header;

    public ItemSectionHeaderBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root by hand; attachToParent true with a null parent
     * throws NullPointerException.
     */
    @NonNull
    public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSectionHeaderBinding bind(@NonNull View rootView) {
        // Without this check, a null rootView would pass both casts and yield a binding holding
        // null, so it is rejected here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not an AppCompatTextView.
        AppCompatTextView header = (AppCompatTextView) rootView;
        return new ItemSectionHeaderBinding((AppCompatTextView) rootView, header);
    }
}
