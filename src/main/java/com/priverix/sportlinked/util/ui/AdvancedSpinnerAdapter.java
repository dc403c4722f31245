package com.priverix.sportlinked.util.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * An AdvancedRecyclerViewAdapter that also serves a Spinner: each entry is drawn by the same view
 * holders as in a list.
 */
public abstract class AdvancedSpinnerAdapter<VH extends RecyclerView.ViewHolder, T> extends AdvancedRecyclerViewAdapter<VH, T>
        implements SpinnerAdapter {

    private final Map<DataSetObserver, RecyclerView.AdapterDataObserver> observers = new HashMap<>();

    public AdvancedSpinnerAdapter(boolean supportsHeader) {
        super(supportsHeader);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }

    /**
     * Built from the view holders, also where a subclass draws the closed spinner (getView) itself.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RecyclerView.ViewHolder holder = onCreateViewHolder(parent, getItemViewType(position));
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * The element shown at this position (sections without titles), or null for other rows.
     */
    @Override
    public Object getItem(int position) {
        SectionLocation location = locateItem(position);
        if (location.section == null || location.offset >= location.section.getElements().size()) {
            return null;
        }
        return location.section.getElements().get(location.offset);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observer.onChanged();
            }
        };
        observers.put(observer, adapterObserver);
        registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        RecyclerView.AdapterDataObserver adapterObserver = observers.remove(observer);
        if (adapterObserver != null) {
            unregisterAdapterDataObserver(adapterObserver);
        }
    }
}
