/*
 * Holds the fields shared by club-activity program rows, plus a tag built from the item's details
 * key and a prefix from the subclass. The nested ClubPieChartViewModel carries the pie chart,
 * icon, function text and visibilities for the part of the row that the subclass loads lazily.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.view.View;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ui.PieChart;
import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

/**
 * Program row of a club activity (event, training, volunteer task) whose attendance pie chart is
 * loaded lazily by the subclass.
 */
public abstract class ProgramItemClubPieChartViewModel extends ProgramItemViewModel
        implements ShortCircuitViewModel<ProgramItemClubPieChartViewModel.ClubPieChartViewModel> {
    public String text;
    public String location;
    public int iconId;
    private final String tag;

    public ProgramItemClubPieChartViewModel(ProgramItem item, UserChildPerspective perspective, String text, String location, int iconId, String prefix) {
        super(item);
        this.text = text;
        this.location = location;
        this.iconId = iconId;
        // The prefix keeps tags apart for different kinds of item with the same details key: key
        // K1 with prefix event gives K1event, and with prefix training gives K1training.
        this.tag = item.detailsKey + prefix;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public static class ClubPieChartViewModel {
        @Nullable
        public PieChart pieChart;
        public int icon;
        public String function;
        public int functionVisibility;
        public int progressVisibility;
        public int pieChartVisibility;

        public ClubPieChartViewModel(@Nullable PieChart pieChart, int icon, String function, int progressVisibility, int pieChartVisibility) {
            this.pieChart = pieChart;
            this.icon = icon;
            this.function = function;
            // The function line is hidden when its text is null or empty and shown otherwise; the
            // progress and pie-chart visibilities are stored as passed.
            this.functionVisibility = function == null || function.isEmpty() ? View.GONE : View.VISIBLE;
            this.progressVisibility = progressVisibility;
            this.pieChartVisibility = pieChartVisibility;
        }
    }
}
