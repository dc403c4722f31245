/*
 * Base for wizard pages that show their choices as tappable text rows in R.id.create_list;
 * subclasses rebuild the rows in updateUI with clearRows and addRow, and each row's listener
 * records the choice.
 */
package com.priverix.sportlinked.matchform;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;

/**
 * A wizard page that lists choices, one row each; a tap picks it and moves on.
 */
public abstract class MatchEventCreateListPage extends BaseMatchEventCreateFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_event_create_list;
    }

    @Override
    public void initUI() {
        // Builds the rows as soon as the view exists, using the same updateUI that later refreshes
        // call.
        updateUI();
    }

    public final void clearRows() {
        ((LinearLayout) findViewById(R.id.create_list)).removeAllViews();
    }

    public final void addRow(String text, View.OnClickListener onClick) {
        LinearLayout list = (LinearLayout) findViewById(R.id.create_list);
        // Inflated without attaching, so the list's layout parameters apply, then added by hand;
        // rows appear in the order they are added.
        TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(android.R.layout.simple_list_item_1, list, false);
        row.setText(text);
        row.setOnClickListener(onClick);
        list.addView(row);
    }
}
