/*
 * Draws one person's play-authorization summary: a pie chart of matches per team plus the matches
 * still allowed, a center color and icon taken from the status, an optional special text, a
 * yellow-card count and a nested list of the same entries. fillWith shows the loading view, hides
 * the chart and then calls updateUI, which builds the items, hides the loading view again and
 * draws everything. The one items list feeds both the chart values and the nested adapter. The
 * colors list always holds one more entry than values; that last entry is the center color and its
 * index is passed to PieChart.create.
 */
package com.priverix.sportlinked.team.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;
import com.priverix.sportlinked.team.viewmodel.PlayAuthorizationViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPlayAuthorizationViewModel;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.PieChart;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayAuthorizationViewHolder extends ViewHolder<PlayAuthorizationViewModel> {

    /**
     * One chart slice and list row: a match count, a color resource and a team; a null team marks
     * the remaining-matches entry, which the adapter binds with fillWithEmpty.
     */
    public interface PlayAuthorizationItem {

        int getNrMatches();

        int getColorId();

        Team getTeam();
    }

    public PlayAuthorizationViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * With a null authorization, items stays empty, the remainder slice is max(0, 0 - 0) = 0
     * (added unless the toggle is on), so values is [0] and colors is [separator, separator] with
     * no toggle; the icon is empty and the nested list is hidden.
     */
    public void updateUI(final PlayAuthorizationViewModel viewModel, @Nullable TeamPlayAuthorization.PersonPlayAuthorization authorIsation) {
        // Prepare data
        boolean loadData = authorIsation != null;
        int maxMatches = 0;
        if (loadData) {
            // A missing maximum counts as 0, so the remainder slice also becomes 0.
            maxMatches = authorIsation.maxMatches != null ? authorIsation.maxMatches : 0;
        }
        int teamsNrMatches = 0;
        List<PlayAuthorizationItem> items = new ArrayList<>();
        if (loadData) {
            // When an authorization is present, its teamMatchesList must be non-null for this loop
            // and for the isEmpty checks below.
            for (TeamPlayAuthorization.PersonPlayAuthorization.TeamMatches teamMatches : authorIsation.teamMatchesList) {
                teamsNrMatches += teamMatches.nrMatches != null ? teamMatches.nrMatches : 0;

                // The entry equal to the view model's team goes to index 0 in text_secondary;
                // every other team is appended in disabled. If two entries were equal to it, the
                // later one would end up first.
                if (teamMatches.equals(viewModel.team)) {
                    items.add(0, new PlayAuthorizationItem() {

                        public int getNrMatches() {
                            return teamMatches.nrMatches != null ? teamMatches.nrMatches : 0;
                        }

                        public int getColorId() {
                            return R.color.text_secondary;
                        }

                        @Override
                        public Team getTeam() {
                            return teamMatches;
                        }

                    });
                } /* add other Team at end */ else {
                    items.add(new PlayAuthorizationItem() {

                        public int getNrMatches() {
                            return teamMatches.nrMatches != null ? teamMatches.nrMatches : 0;
                        }

                        public int getColorId() {
                            return R.color.disabled;
                        }

                        @Override
                        public Team getTeam() {
                            return teamMatches;
                        }
                    });
                }
            }
        }

        // Prepare data for chart
        List<Integer> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>(); // the last one is the center color

        // Chart of team matches
        if (!loadData || !authorIsation.teamMatchesList.isEmpty()) {
            final int finalMaxMatches = maxMatches;
            final int finalHasPlayedMatches = teamsNrMatches;
            PlayAuthorizationItem unselectedTeam = new PlayAuthorizationItem() {

                public int getNrMatches() {
                    // Clamped so a player over the limit gets an empty slice, e.g. 12 played of 10
                    // gives 0 instead of -2.
                    return Math.max(0, finalMaxMatches - finalHasPlayedMatches);
                }

                public int getColorId() {
                    return R.color.separator;
                }

                @Override
                public Team getTeam() {
                    return null;
                }
            };
            // With the toggle on, the remainder entry is left out of both the chart and the nested
            // list.
            if (!FeatureToggle.HIDE_PLAY_AUTHORIZATION_EXTRA_INFORMATION.isEnabled()) {
                items.add(unselectedTeam);
            }

            for (PlayAuthorizationItem item : items) {
                values.add(item.getNrMatches());
                colors.add(item.getColorId());
            }
        } else { /* No other team that this team played for */
            values.add(0);
            colors.add(R.color.transparent);
        }

        // Center color dependend on status
        if (loadData && authorIsation.status != null) {
            // The center color and the icon below use the same status cases; an unknown or missing
            // status falls back to separator and the empty drawable.
            switch (authorIsation.status) {
                case OK:
                    colors.add(R.color.valid);
                    break;
                case NOT_OK:
                    colors.add(R.color.invalid);
                    break;
                case SPECIAL:
                    colors.add(R.color.alert);
                    break;
                default:
                    colors.add(R.color.separator); // unknown status
            }
        } else {
            colors.add(R.color.separator);
        }


        // Visualize loading
        itemView.findViewById(R.id.loading).setVisibility(View.GONE);
        ImageView imageView = itemView.findViewById(R.id.play_authorization_piechart);

        // Load center image
        if (loadData && authorIsation.status != null) {
            switch (authorIsation.status) {
                case OK:
                    imageView.setImageResource(R.drawable.check_light);
                    break;
                case NOT_OK:
                    imageView.setImageResource(R.drawable.cross_light);
                    break;
                case SPECIAL:
                    imageView.setImageResource(R.drawable.question_light);
                    break;
                default:
                    imageView.setImageResource(R.drawable.empty);
            }
        } else {
            imageView.setImageResource(R.drawable.empty);
        }

        // The last index points at the center color appended above.
        PieChart pieChart = PieChart.create(itemView.getContext().getResources(), values, colors, colors.size() - 1);

        imageView.setBackground(pieChart);
        // The chart's padding insets the status icon so it sits inside the ring.
        imageView.setPadding(pieChart.getPaddingForImage(), pieChart.getPaddingForImage(), pieChart.getPaddingForImage(), pieChart.getPaddingForImage());
        imageView.setVisibility(View.VISIBLE);


        // Show details
        ViewGroup detailView = itemView.findViewById(R.id.detailview);
        // Cleared first because the inflate below attaches a new detail layout; a reused holder
        // would otherwise stack copies.
        detailView.removeAllViews();
        // The item view's context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) itemView.getContext()).getLayoutInflater();
        // With attachToRoot true, inflate returns detailView itself, so lookups on detailRoot
        // search the whole detail container.
        View detailRoot = inflater.inflate(R.layout.details_play_authorization, detailView, true);

        // Special text
        TextView specialTextTextView = detailView.findViewById(R.id.special_text);
        // Shown only for non-empty text; an empty string is still set below but stays hidden.
        specialTextTextView.setVisibility(loadData && !TextUtils.isEmpty(authorIsation.specialText) ? View.VISIBLE : View.GONE);

        if (loadData && authorIsation.specialText != null) {
            specialTextTextView.setText(authorIsation.specialText);
        }

        // Yellow cards
        View yellowCardsView = detailView.findViewById(R.id.yellow_cards);
        View yellowCardsColorView = yellowCardsView.findViewById(R.id.color);
        TextView yellowCardNumberTextView = yellowCardsView.findViewById(R.id.number);
        // When the toggle is off and no data is loaded, the freshly inflated yellow-card view
        // keeps its layout default visibility.
        if (FeatureToggle.HIDE_PLAY_AUTHORIZATION_EXTRA_INFORMATION.isEnabled()) {
            yellowCardsView.setVisibility(View.GONE);
        } else {
            if (loadData) {
                yellowCardsView.setVisibility(View.VISIBLE);
                yellowCardsColorView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), MatchEventType.YELLOW.getBackgroundColorId()));
                yellowCardNumberTextView.setText(String.valueOf(authorIsation.yellowCards));
            }
        }

        // Other team list
        RecyclerView listView = detailRoot.findViewById(R.id.list);
        listView.setNestedScrollingEnabled(true);
        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // A new adapter is created on every bind, wrapping the same items used for the chart.
        listView.setAdapter(new PlayAuthorizationAdapter(itemView.getContext(), items));

        ((PlayAuthorizationAdapter) listView.getAdapter()).notifySectionsChanged();

        // The list is hidden when there is no data or no team entry, even though the remainder
        // entry may exist.
        listView.setVisibility(!loadData || authorIsation.teamMatchesList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The detail container's visibility follows showDetails; the chart and detail views are still
     * filled when it is hidden.
     */
    @Override
    public void fillWith(PlayAuthorizationViewModel viewModel) {
        itemView.findViewById(R.id.detailview).setVisibility(viewModel.showDetails ? View.VISIBLE : View.GONE);
        itemView.setTag(viewModel.getTag());

        // Start load
        itemView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        ImageView imageView = itemView.findViewById(R.id.play_authorization_piechart);
        imageView.setVisibility(View.GONE);

        updateUI(viewModel, viewModel.getPersonPlayAuthorization());
    }

    /**
     * Shows the items list in one section and binds each entry to a
     * TeamPlayAuthorizationViewHolder.
     */
    public static class PlayAuthorizationAdapter extends AdvancedRecyclerViewAdapter {

        public final Context context;
        /**
         * Raw list whose elements must be PlayAuthorizationItem instances, because
         * onBindContentViewHolder casts them.
         */
        public final List items;

        public PlayAuthorizationAdapter(Context context, List items) {
            super(false);
            this.items = items;
            this.context = context;
        }

        /**
         * Wraps the whole items list in one AdapterSection and hands it to setSections; updateUI
         * calls this right after setting the adapter.
         */
        public void notifySectionsChanged() {
            List sections = new ArrayList<>();
            sections.add(new AdapterSection(null, items, false));
            setSections(sections);
        }

        @Override
        public TeamPlayAuthorizationViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TeamPlayAuthorizationViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            bindItem((TeamPlayAuthorizationViewHolder) holder, (PlayAuthorizationItem) item);
        }

        public void bindItem(TeamPlayAuthorizationViewHolder viewHolder, final PlayAuthorizationItem item) {
            // The remainder entry has no team, so it gets the fixed-label empty row; team entries
            // get the full row. Both pass the current isScrolling state to the view model.
            if (item.getTeam() == null) {
                viewHolder.fillWithEmpty((new TeamPlayAuthorizationViewModel(item, this.context, isScrolling())));
            } else {
                viewHolder.fillWith((new TeamPlayAuthorizationViewModel(item, this.context, isScrolling())));
            }
        }
    }
}
