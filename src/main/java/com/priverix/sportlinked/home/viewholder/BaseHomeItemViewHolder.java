package com.priverix.sportlinked.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.home.viewmodel.HomeItemViewModel;

/**
 * A row of the home feed, filled with the view model that HomeFragment builds for its item.
 */
public class BaseHomeItemViewHolder<VM extends HomeItemViewModel> extends RecyclerView.ViewHolder {

    public BaseHomeItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the layout for the parent, without attaching it.
     */
    public BaseHomeItemViewHolder(ViewGroup parent, @LayoutRes int layout) {
        this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public void fillWith(VM homeItemViewModel) {
    }
}
