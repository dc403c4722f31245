/*
 * Adapter for a platform list view that shows each Dtap by its title in a one-line row. Item ids
 * are the Dtap codes, and rows handed back by the list are reused.
 */
package com.priverix.sportlinked.setup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priverix.sportlinked.constants.Dtap;

import java.util.List;

/**
 * The backends to choose from, by title.
 */
public class DtapListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Dtap> dtaps;

    /** The rows are inflated with the activity's inflater (the context is the same activity). */
    public DtapListAdapter(Context context, Activity activity, List<Dtap> dtaps) {
        this.activity = activity;
        this.dtaps = dtaps;
    }

    @Override
    public int getCount() {
        return dtaps.size();
    }

    @Override
    public Dtap getItem(int position) {
        return dtaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Dtap's code, not its position in the list.
        return dtaps.get(position).getCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view already has the row layout, so only a missing view is inflated.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        return view;
    }
}
