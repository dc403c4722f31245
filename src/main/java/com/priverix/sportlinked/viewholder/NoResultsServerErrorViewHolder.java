package com.priverix.sportlinked.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;

/**
 * The row shown instead of a list's content when the server answered with an error; its button retries.
 */
public class NoResultsServerErrorViewHolder extends RecyclerView.ViewHolder {

    public NoResultsServerErrorViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        View button = itemView.findViewById(R.id.button_retry);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }
}
