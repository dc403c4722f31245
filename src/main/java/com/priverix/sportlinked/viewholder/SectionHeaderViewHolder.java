package com.priverix.sportlinked.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;

/**
 * The title row of a list section: the "header" text view, or the row itself when it is one.
 */
public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public SectionHeaderViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public void fillWith(String title) {
        View header = itemView.findViewById(R.id.header);
        if (header == null) {
            header = itemView;
        }
        if (header instanceof TextView) {
            ((TextView) header).setText(title);
        }
    }
}
