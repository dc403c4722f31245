/*
 * Base holder for program list rows. It inflates list_item_program by default, or a given layout
 * or view, and binds the two things every program row shares: the time text and the row click
 * listener.
 */
package com.priverix.sportlinked.program.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.program.viewmodel.ProgramItemViewModel;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

public class ProgramItemViewHolder<T extends ProgramItemViewModel> extends ViewHolder<T> {

    public ProgramItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_program);
    }

    public ProgramItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public ProgramItemViewHolder(View view) {
        super(view);
    }

    @Override
    public void fillWith(T viewModel) {
        // Layouts without a time view skip this step, which lets subclasses with other layouts
        // reuse this bind.
        if (itemView.findViewById(R.id.time) != null) {
            ((TextView) itemView.findViewById(R.id.time)).setText(viewModel.time);
        }
        // A null listener clears any listener set by an earlier bind on a recycled view.
        if (viewModel.onClickListener != null)
            itemView.setOnClickListener(viewModel.onClickListener);
        else
            itemView.setOnClickListener(null);
    }
}
