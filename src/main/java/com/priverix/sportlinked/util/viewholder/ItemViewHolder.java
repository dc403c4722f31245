package com.priverix.sportlinked.util.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row built from a view binding's root that shows one model.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void fillWith(T model);
}
