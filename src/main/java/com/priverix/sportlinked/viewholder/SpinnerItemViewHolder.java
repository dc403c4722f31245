/*
 * Inflates the platform's simple spinner dropdown layout and writes the label into its built-in
 * text1 view; the cast expects that view to be a TextView.
 */
package com.priverix.sportlinked.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * One entry of a filter spinner: its label.
 */
public class SpinnerItemViewHolder extends ViewHolder<String> {

    public SpinnerItemViewHolder(ViewGroup parent) {
        super(parent, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void fillWith(String label) {
        ((TextView) itemView.findViewById(android.R.id.text1)).setText(label);
    }
}
