package com.priverix.sportlinked.viewholder.viewmodel;

import androidx.annotation.StringRes;

import com.priverix.sportlinked.R;

/**
 * The "add" row at the end of a section: its text.
 */
public class AddViewModel {

    @StringRes
    public final int text;

    public AddViewModel() {
        this(R.string.util_add);
    }

    public AddViewModel(@StringRes int text) {
        this.text = text;
    }
}
