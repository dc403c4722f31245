/*
 * Binds a program row that shows an icon, text and location beside a club pie chart. The outer
 * fillWith sets the plain fields, then hands the same model to the nested pieChartHolder. That
 * holder's fillWith casts the model to ClubPieChartViewModel and sets the function, progress and
 * chart views. The cast only succeeds when the bound model is also a ClubPieChartViewModel.
 */
package com.priverix.sportlinked.program.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubPieChartViewModel;
import com.priverix.sportlinked.util.viewholder.ShortCircuitViewHolder;

public class ProgramItemClubPieChartViewHolder<T extends ProgramItemClubPieChartViewModel> extends ProgramItemViewHolder<T> {
    /**
     * Anonymous holder over the same itemView. Its lookups go through the outer itemView, so it
     * works on views inflated from list_item_program_piechart.
     */
    public final ShortCircuitViewHolder pieChartHolder = new ShortCircuitViewHolder(itemView) {
        public void bindClubPieChart(ProgramItemClubPieChartViewModel.ClubPieChartViewModel viewModel) {
            ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.function_container).setVisibility(viewModel.functionVisibility);
            ((TextView) ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.function)).setText(viewModel.function);
            ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.loading).setVisibility(viewModel.progressVisibility);
            ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.piechart).setVisibility(viewModel.pieChartVisibility);
            // The three visibilities are set on every bind. With a null chart, the background,
            // icon and padding stay as they were last set.
            if (viewModel.pieChart != null) {
                ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.piechart).setBackground(viewModel.pieChart);
                ((ImageView) ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.piechart)).setImageResource(viewModel.icon);
                // The same padding from the chart drawable goes on all four sides, so the icon is
                // inset evenly within the chart background.
                ProgramItemClubPieChartViewHolder.this.itemView.findViewById(R.id.piechart).setPadding(viewModel.pieChart.getPaddingForImage(),
                        viewModel.pieChart.getPaddingForImage(),
                        viewModel.pieChart.getPaddingForImage(),
                        viewModel.pieChart.getPaddingForImage());
            }
        }

        @Override
        public void fillWith(Object object) {
            bindClubPieChart((ProgramItemClubPieChartViewModel.ClubPieChartViewModel) object);
        }
    };

    public ProgramItemClubPieChartViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_program_piechart);
    }

    @Override
    public void fillWith(T viewModel) {
        super.fillWith(viewModel);

        ((ImageView) itemView.findViewById(R.id.icon)).setImageResource(viewModel.iconId);
        ((TextView) itemView.findViewById(R.id.text)).setText(viewModel.text);
        ((TextView) itemView.findViewById(R.id.location)).setText(viewModel.location);

        // Runs last, after the plain fields, and passes the whole row model on to the nested
        // holder.
        pieChartHolder.fillWith(viewModel);
    }
}
