/*
 * Inflates a team row from a chosen layout, optionally places an action view layout inside
 * R.id.actionview, and fills the row from a TeamViewModel. Person-oriented views such as last_name
 * and name_separator are hidden, because a team uses only the first name slot. Each lookup is
 * null-checked, so layouts without a view still work.
 */
package com.priverix.sportlinked.team.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A team row: club logo in R.id.image, team name in R.id.first_name and details in R.id.function.
 */
public class TeamViewHolder<T extends TeamViewModel> extends ViewHolder<T> {
    /**
     * Built once per row on R.id.image and reused on every fill.
     */
    public final ImageViewHolder imageViewHolder;

    /** The standard team row with the given action view. */
    public TeamViewHolder(ViewGroup parent, @LayoutRes int actionViewLayoutId) {
        // Defaults to the small square detail layout.
        this(R.layout.list_item_detail_square_small, parent, actionViewLayoutId);
    }

    public TeamViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
        // -1 fails the check for a positive id below, so no action view is inflated.
        this(layoutId, parent, -1);
    }

    public TeamViewHolder(@LayoutRes int layoutId, ViewGroup parent, @LayoutRes int actionViewLayoutId) {
        // Inflated with attachToRoot false, so the parent's layout parameters apply without adding
        // the view to the parent yet.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        imageViewHolder = new ImageViewHolder(itemView.findViewById(R.id.image));
        // Only a positive layout id inflates an action view.
        if (actionViewLayoutId > 0) {
            // The action layout is attached straight into the R.id.actionview container.
            LayoutInflater.from(parent.getContext()).inflate(actionViewLayoutId, (ViewGroup) itemView.findViewById(R.id.actionview), true);
        }
    }

    @Override
    public void fillWith(T viewModel) {
        if (viewModel.clubLogoViewModel != null) {
            imageViewHolder.fillWith(viewModel.clubLogoViewModel);
        }
        TextView name = itemView.findViewById(R.id.first_name);
        if (name != null) {
            name.setText(viewModel.teamName);
        }
        // The last name and its separator are hidden, so the team name stands alone.
        View lastName = itemView.findViewById(R.id.last_name);
        if (lastName != null) {
            lastName.setVisibility(View.GONE);
        }
        View separator = itemView.findViewById(R.id.name_separator);
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
        TextView function = itemView.findViewById(R.id.function);
        if (function != null) {
            function.setText(viewModel.details);
            // A null or empty details string hides the line; otherwise it is shown.
            function.setVisibility(TextUtils.isEmpty(viewModel.details) ? View.GONE : View.VISIBLE);
        }
    }
}
