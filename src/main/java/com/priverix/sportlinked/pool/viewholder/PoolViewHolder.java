/*
 * Binds a PoolViewModel to a RecyclerView row inflated from list_item_name_with_details. It sets
 * the name and details texts and changes the name container's size depending on whether details
 * are visible.
 */
package com.priverix.sportlinked.pool.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;

public class PoolViewHolder extends RecyclerView.ViewHolder {
    public PoolViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The parent supplies the layout params for inflation. attachToRoot stays false because
     * RecyclerView attaches the row when it is laid out.
     */
    public PoolViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_name_with_details,
                parent,
                false
        ));
    }

    /**
     * A recycled row still carries the previous item's state, so every bind sets both the details
     * visibility and the name container params.
     */
    public void fillWith(@NonNull PoolViewModel poolViewModel) {
        // name
        ((TextView) itemView.findViewById(R.id.name)).setText(poolViewModel.name);

        // details
        ((TextView) itemView.findViewById(R.id.details)).setText(poolViewModel.details);
        itemView.findViewById(R.id.details).setVisibility(poolViewModel.detailsVisibility);

        // Hidden details switch the name container to new wrap_content params, dropping the params
        // it had from the layout; visible details put the layout's match_parent x wrap_content back.
        if (poolViewModel.detailsVisibility == View.GONE) {
            itemView.findViewById(R.id.name_with_holder_parent).setLayoutParams(
                    new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT)
            );
        } else {
            itemView.findViewById(R.id.name_with_holder_parent).setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        }

    }
}
