/*
 * Extends a person row with the team member's function text and shirt number, filling each only
 * when the layout has the view. It also keeps the watcher registered on the row's input field, so
 * the adapter can reach it later through getTextWatcher.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;

/**
 * A person row with the team member's function and, where the layout has one, the shirt number.
 */
public class TeamPersonViewHolder<T extends TeamPersonViewModel> extends PersonViewHolder<T> {
    /**
     * Stays null until setRecyclerViewTextWatcher is called.
     */
    @Nullable private RecyclerViewTextWatcher textWatcher;

    public TeamPersonViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
        this(layoutId, parent, -1);
    }

    public TeamPersonViewHolder(@LayoutRes int layoutId, ViewGroup parent, @LayoutRes int actionViewLayoutId) {
        super(layoutId, parent, actionViewLayoutId);
    }

    /**
     * Unlike the other constructors, this one takes the parent first; note that super receives
     * hasFunction before actionViewLayoutId.
     */
    public TeamPersonViewHolder(ViewGroup parent, @LayoutRes int actionViewLayoutId, boolean hasFunction) {
        super(parent, hasFunction, actionViewLayoutId);
    }

    /** Lets an input field of the row (the shirt number) report its edits for the person shown. */
    public void setRecyclerViewTextWatcher(EditText editText, RecyclerViewTextWatcher watcher) {
        // Each call adds one more text listener to the field but replaces its focus listener, so a
        // call per EditText is expected.
        textWatcher = watcher;
        editText.addTextChangedListener(watcher);
        editText.setOnFocusChangeListener(watcher);
    }

    @Nullable
    public RecyclerViewTextWatcher getTextWatcher() {
        return textWatcher;
    }

    @Override
    public void fillWith(T viewModel) {
        super.fillWith(viewModel);
        // Layouts differ, so each view is looked up and filled only when it exists.
        TextView function = itemView.findViewById(R.id.function);
        if (function != null) {
            function.setText(viewModel.functionText);
            function.setVisibility(viewModel.functionVisibility);
        }
        TextView shirtNumber = itemView.findViewById(R.id.shirt_number_edit);
        if (shirtNumber != null) {
            // setText also notifies a watcher already attached through setRecyclerViewTextWatcher.
            shirtNumber.setText(viewModel.shirtNumber);
        }
    }
}
