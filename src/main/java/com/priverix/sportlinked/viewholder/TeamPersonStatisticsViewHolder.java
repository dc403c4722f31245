package com.priverix.sportlinked.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;

/**
 * A team member's row in the statistics table; its custom columns have these view ids.
 */
public class TeamPersonStatisticsViewHolder extends RecyclerView.ViewHolder {

    public static final int[] CUSTOM_COLUMN_IDS = {R.id.custom_column_2, R.id.custom_column_3, R.id.custom_column_4};

    public TeamPersonStatisticsViewHolder(View itemView) {
        super(itemView);
    }
}
