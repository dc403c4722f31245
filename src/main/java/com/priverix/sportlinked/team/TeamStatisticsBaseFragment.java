/*
 * Base for the team statistics tabs. A subclass reports its value column count, loads data into
 * statistics and calls updateUI. initUI shows only the header views whose ids are among the first
 * getColumnCount() entries of TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS, and makes each
 * shown header sort on its index. updateUI rebuilds the table from scratch: one row per person
 * with a name cell and one cell per column, sorted in descending order when sortColumn is set,
 * with column maxima in bold.
 */
package com.priverix.sportlinked.team;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.viewholder.TeamPersonStatisticsViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A tab of the team screen with a table of statistics per team member: a name column and
 * getColumnCount() value columns, under the header images of TeamPersonStatisticsViewHolder's
 * custom columns. Tapping a header sorts on that column; the highest values are bold.
 */
public abstract class TeamStatisticsBaseFragment extends RefreshableSubFragment {
    public TeamFragmentViewModel viewModel;
    @Nullable public TeamPersonStatisticsWithMax statistics;
    /**
     * A value of -1 means unsorted, so rows keep the order of statistics.getList(). A header tap
     * sets it to that header's column index.
     */
    public int sortColumn = -1;

    public abstract int getColumnCount();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_statistics;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Stored before the base class continues, because subclasses read the team from it when
        // they refresh.
        viewModel = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        super.initUI();
        int[] ids = TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS;
        // Each of the five header views stays hidden unless its id is among the first
        // getColumnCount() ids. For example, with 3 columns, a header whose id sits at index 4 is
        // hidden.
        for (int id : new int[]{R.id.custom_column_0, R.id.custom_column_1, R.id.custom_column_2, R.id.custom_column_3, R.id.custom_column_4}) {
            boolean shown = false;
            for (int i = 0; i < ids.length && i < getColumnCount(); i++) {
                if (ids[i] == id) {
                    shown = true;
                    // The index i in CUSTOM_COLUMN_IDS becomes the sort column, and it is also the
                    // index into each person's statisticList.
                    setupColumnHeader(findViewById(id), i);
                }
            }
            findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Makes the header of a column sort the table on it. */
    public void setupColumnHeader(View header, int column) {
        header.setOnClickListener(v -> {
            sortColumn = column;
            updateUI();
        });
    }

    public void updateUI() {
        TableLayout table = findViewById(R.id.team_members_details);
        if (table == null) {
            return;
        }
        // The table is cleared before the null check, so with no statistics it ends up empty
        // instead of showing stale rows.
        table.removeAllViews();
        if (statistics == null) {
            return;
        }
        // Sorting works on a copy, so the list held by statistics keeps its order.
        List<TeamPersonStatistics> rows = new ArrayList<>(statistics.getList());
        if (sortColumn >= 0) {
            // Sorts from high to low on the chosen column, with a missing entry counting as 0.
            // List.sort is stable, so tied rows keep their previous relative order.
            rows.sort(Comparator.comparingDouble((TeamPersonStatistics s) -> value(s, sortColumn)).reversed());
        }
        // Shows at most one decimal and drops a trailing zero: 2.0 prints as 2 and 1.75 as 1.8.
        DecimalFormat format = new DecimalFormat("0.#");
        for (TeamPersonStatistics person : rows) {
            TableRow row = new TableRow(requireContext());
            TextView name = new TextView(requireContext());
            name.setText(person.getFullName(false));
            row.addView(name);
            for (int column = 0; column < getColumnCount(); column++) {
                TextView cell = new TextView(requireContext());
                cell.setPadding(24, 8, 24, 8);
                // A column beyond the person's statisticList gets an empty cell, and the check on
                // the next line keeps that cell from turning bold.
                cell.setText(column < person.statisticList.size() ? format.format(value(person, column)) : "");
                if (column < person.statisticList.size() && statistics.isMax(person, column)) {
                    cell.setTypeface(null, Typeface.BOLD);
                }
                row.addView(cell);
            }
            table.addView(row);
        }
    }

    private static double value(TeamPersonStatistics person, int column) {
        // Missing columns count as 0 for sorting, which places such persons below anyone with a
        // positive value.
        return column < person.statisticList.size() ? person.statisticList.get(column).value : 0;
    }
}
