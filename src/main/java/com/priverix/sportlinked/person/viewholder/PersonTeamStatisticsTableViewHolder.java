/*
 * Rebuilds a TableLayout of per-pool statistics entirely in code on every fill.
 */
package com.priverix.sportlinked.person.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.priverix.sportlinked.person.viewmodel.PersonPoolStatisticsViewModel;

import java.util.List;

/**
 * The table of a person's statistics per pool: a header with the statistics' names, then one row
 * per pool; the team's highest values are bold.
 */
public class PersonTeamStatisticsTableViewHolder {
    public final TableLayout table;

    public PersonTeamStatisticsTableViewHolder(View table) {
        this.table = (TableLayout) table;
    }

    /**
     * Clears earlier rows first, so refilling never stacks tables; an empty list hides the table
     * and stops. The header takes its names from the first pool only, so every pool must list its
     * statistics in the same order. Example: one pool A with values 3 and 1 and highest flags true
     * and false gives a header of a blank cell plus the names, then a row of A, a bold 3 and a
     * plain 1.
     */
    public void fillWith(Context context, List<PersonPoolStatisticsViewModel> pools) {
        table.removeAllViews();
        table.setVisibility(pools.isEmpty() ? View.GONE : View.VISIBLE);
        if (pools.isEmpty()) {
            return;
        }
        TableRow header = new TableRow(context);
        header.addView(cell(context, "", false));
        for (String name : pools.get(0).names) {
            header.addView(cell(context, name, true));
        }
        table.addView(header);
        for (PersonPoolStatisticsViewModel pool : pools) {
            TableRow row = new TableRow(context);
            row.addView(cell(context, pool.poolName, false));
            for (int i = 0; i < pool.values.size(); i++) {
                row.addView(cell(context, pool.values.get(i), pool.highest.get(i)));
            }
            table.addView(row);
        }
    }

    /**
     * setPadding takes pixels, so each cell keeps 8 by 4 pixels whatever the screen density.
     */
    private static TextView cell(Context context, String text, boolean bold) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setPadding(8, 4, 8, 4);
        cell.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return cell;
    }
}
