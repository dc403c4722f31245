/*
 * Binds a PoolViewModel to a RecyclerView row inflated from list_item_name_with_details. It fills
 * the name and details texts and sizes the name container according to whether the details are
 * shown.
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

public class PoolFilterViewHolder extends RecyclerView.ViewHolder {
    public PoolFilterViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflating against the parent gives the row the parent's layout params. attachToRoot is false
     * because RecyclerView adds the row itself.
     */
    public PoolFilterViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_name_with_details,
                parent,
                false
        ));
    }

    /**
     * Runs on every bind of a row that may be recycled, so visibility and layout params are set
     * each time. Skipping either branch would leave the previous item's values in place.
     */
    public void fillWith(@NonNull PoolViewModel poolViewModel) {
        // name
        ((TextView) itemView.findViewById(R.id.name)).setText(poolViewModel.name);

        // details
        ((TextView) itemView.findViewById(R.id.details)).setText(poolViewModel.details);
        itemView.findViewById(R.id.details).setVisibility(poolViewModel.detailsVisibility);

        // With details gone, the name container gets fresh wrap_content params, replacing the
        // params it had from the layout; otherwise the layout's match_parent x wrap_content is put back.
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
