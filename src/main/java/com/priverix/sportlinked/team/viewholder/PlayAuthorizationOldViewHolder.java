/*
 * Shows a person's play authorization as a pie chart with a status icon, plus a detail panel that
 * lists matches per team. fillWith uses the view's tag to skip reloading the same model and to
 * ignore results that arrive after the row was rebound. It loads on the io scheduler, observes on
 * the main thread and passes the result to updateUI. updateUI turns the per-team counts into pie
 * slices and colors and fills a nested list through PlayAuthorizationAdapter.
 */
package com.priverix.sportlinked.team.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.PlayAuthorizationOldViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPlayAuthorizationOldViewModel;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.PieChart;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayAuthorizationOldViewHolder extends ViewHolder<PlayAuthorizationOldViewModel> {

    public PlayAuthorizationOldViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * One pie slice and list row: its match count, a color resource id and a team. A null team
     * marks the remaining-matches entry, which bindItem renders with fillWithEmpty.
     */
    public interface PlayAuthorizationItem {
        int getNrMatches();

        int getColorId();

        Team getTeam();
    }

    /**
     * Shows every item in one section without a title. items is a raw List whose elements are cast
     * to PlayAuthorizationItem when bound.
     */
    public static class PlayAuthorizationAdapter extends AdvancedRecyclerViewAdapter {

        public final List items;
        public final Context context;

        public PlayAuthorizationAdapter(Context context, List items) {
            super(false);
            this.items = items;
            this.context = context;
        }

        /**
         * Must be called after construction to hand the items to the adapter as a section;
         * updateUI calls it right after setting the adapter.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            AdapterSection section = new AdapterSection(null, items, false);
            sections.add(section);
            setSections(sections);
        }

        public void bindItem(TeamPlayAuthorizationOldViewHolder viewHolder, PlayAuthorizationItem item) {
            if (item.getTeam() == null) {
                viewHolder.fillWithEmpty(new TeamPlayAuthorizationOldViewModel(item, context, isScrolling()));
            } else {
                viewHolder.fillWith(new TeamPlayAuthorizationOldViewModel(item, context, isScrolling()));
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            bindItem((TeamPlayAuthorizationOldViewHolder) holder, (PlayAuthorizationItem) item);
        }

        @Override
        public TeamPlayAuthorizationOldViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TeamPlayAuthorizationOldViewHolder<>(parent);
        }

    }

    public void updateUI(PlayAuthorizationOldViewModel model, @Nullable PersonPlayAuthorization personPlayAuthorization) {

        // A null authorization means not loaded: maxMatches stays 0 and no team items are built.
        boolean loaded = personPlayAuthorization != null;
        int maxMatches = loaded ? personPlayAuthorization.maxMatches : 0;
        int totalMatches = 0;
        List<PlayAuthorizationItem> items = new ArrayList<>();
        if (loaded) {
            for (final PersonPlayAuthorization.TeamMatches teamMatches : personPlayAuthorization.teamMatchesList) {
                totalMatches += teamMatches.nrMatches;
                // The model's own team is inserted at index 0 with the secondary color, so it
                // leads both the chart and the list. The other teams follow in their original
                // order with the disabled color.
                if (teamMatches.equals(model.team)) {
                    items.add(0, new PlayAuthorizationItem() {
                        @Override
                        public int getNrMatches() {
                            return teamMatches.nrMatches;
                        }

                        @Override
                        public int getColorId() {
                            return R.color.text_secondary;
                        }

                        @Override
                        public Team getTeam() {
                            return teamMatches;
                        }
                    });
                } else {
                    items.add(new PlayAuthorizationItem() {
                        @Override
                        public int getNrMatches() {
                            return teamMatches.nrMatches;
                        }

                        @Override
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

        List<Integer> matches = new ArrayList<>();
        List<Integer> colorsId = new ArrayList<>();

        // When loaded with no teams, the chart gets one zero-sized transparent slice. Otherwise
        // the remaining slice is max(0, max - total). For example, max 10 with teams of 3 and 4
        // gives 3, while totals of 12 give 0.
        if (loaded && personPlayAuthorization.teamMatchesList.isEmpty()) {
            matches.add(0);
            colorsId.add(R.color.transparent);
        } else {
            int finalMaxMatches = maxMatches;
            int finalTotalMatches = totalMatches;
            PlayAuthorizationItem remainingItem = new PlayAuthorizationItem() {
                @Override
                public int getNrMatches() {
                    return Math.max(0, finalMaxMatches - finalTotalMatches);
                }

                @Override
                public int getColorId() {
                    return R.color.separator;
                }

                @Override
                public Team getTeam() {
                    return null;
                }
            };
            // The remaining entry is added to the same items list, so it also becomes a list row,
            // but only while the extra-information toggle is off.
            if (!FeatureToggle.HIDE_PLAY_AUTHORIZATION_EXTRA_INFORMATION.isEnabled()) {
                items.add(remainingItem);
            }
            for (PlayAuthorizationItem item : items) {
                matches.add(item.getNrMatches());
                colorsId.add(item.getColorId());
            }
        }

        // One extra color is appended after the slice colors for the status, so colorsId ends up
        // one longer than matches. For example, two teams plus the remaining slice give 3 counts
        // and 4 colors.
        if (loaded && personPlayAuthorization.status != null) {
            switch (personPlayAuthorization.status) {
                case OK:
                    colorsId.add(R.color.valid);
                    break;
                case NOT_OK:
                    colorsId.add(R.color.invalid);
                    break;
                case SPECIAL:
                    colorsId.add(R.color.alert);
                    break;
                default:
                    colorsId.add(R.color.separator);
            }
        } else {
            colorsId.add(R.color.separator);
        }

        itemView.findViewById(R.id.loading).setVisibility(View.GONE);
        ImageView imageView = itemView.findViewById(R.id.play_authorization_piechart);
        if (loaded && personPlayAuthorization.status != null) {
            switch (personPlayAuthorization.status) {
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
                    break;
            }
        } else {
            imageView.setImageResource(R.drawable.empty);
        }

        // The last argument is the index of that appended status color, which is colorsId.size() -
        // 1.
        PieChart pieChart = PieChart.create(itemView.getContext().getResources(), matches, colorsId,
                colorsId.size() - 1);
        imageView.setBackground(pieChart);
        imageView.setPadding(pieChart.getPaddingForImage(), pieChart.getPaddingForImage(), pieChart.getPaddingForImage(), pieChart.getPaddingForImage());
        imageView.setVisibility(View.VISIBLE);

        final ViewGroup detailview = itemView.findViewById(R.id.detailview);
        // Old content is removed before inflating, so repeated updates do not stack copies.
        // Casting the context requires the row to live in an Activity. With attachToRoot true,
        // inflate returns detailview itself.
        detailview.removeAllViews();
        View view = ((Activity) itemView.getContext()).getLayoutInflater().inflate(R.layout.details_play_authorization, detailview, true);

        TextView specialText = detailview.findViewById(R.id.special_text);
        // The special text is shown only when it is non-empty.
        specialText.setVisibility(loaded && !TextUtils.isEmpty(personPlayAuthorization.specialText)
                ? View.VISIBLE : View.GONE);
        if (loaded && personPlayAuthorization.specialText != null)
            specialText.setText(personPlayAuthorization.specialText);

        View yellowcardsView = detailview.findViewById(R.id.yellow_cards);
        View colorView = yellowcardsView.findViewById(R.id.color);
        TextView numberView = yellowcardsView.findViewById(R.id.number);
        // With the toggle on, the yellow cards row is always hidden. When not loaded and the
        // toggle is off, its inflated visibility is kept.
        if (FeatureToggle.HIDE_PLAY_AUTHORIZATION_EXTRA_INFORMATION.isEnabled()) {
            yellowcardsView.setVisibility(View.GONE);
        } else if (loaded) {
            yellowcardsView.setVisibility(View.VISIBLE);
            colorView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), MatchEventType.YELLOW.getBackgroundColorId()));
            numberView.setText(String.valueOf(personPlayAuthorization.yellowCards));
        }

        RecyclerView listView = view.findViewById(R.id.list);
        listView.setNestedScrollingEnabled(true);
        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        listView.setAdapter(new PlayAuthorizationAdapter(itemView.getContext(), items));
        ((PlayAuthorizationAdapter) listView.getAdapter()).notifySectionsChanged();
        // The list is shown only for a loaded authorization with at least one team, so a lone
        // remaining row is never displayed.
        listView.setVisibility(loaded && !personPlayAuthorization.teamMatchesList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fillWith(PlayAuthorizationOldViewModel model) {
        // Detail visibility is refreshed on every bind, even when the reload below is skipped.
        itemView.findViewById(R.id.detailview).setVisibility(model.showDetails ? View.VISIBLE : View.GONE);

        // The first bind always loads, because the view's tag starts out null and equals(null) is
        // false for the model's tag.
        if (model.getTag().equals(itemView.getTag())) {
            return;
        }

        itemView.setTag(model.getTag());
        itemView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.play_authorization_piechart).setVisibility(View.GONE);
        model.getPersonPlayAuthorization(itemView.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    // The tag check drops results that belong to a model this recycled row no
                    // longer shows.
                    public void onAuthorizationLoaded(PersonPlayAuthorization authorization) {
                        if (!model.getTag().equals(itemView.getTag())) {
                            return;
                        }
                        updateUI(model, authorization);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return itemView.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        if (!model.getTag().equals(itemView.getTag())) {
                            return;
                        }
                        itemView.findViewById(R.id.loading).setVisibility(View.GONE);
                        itemView.findViewById(R.id.play_authorization_piechart).setVisibility(View.VISIBLE);
                        ((ImageView) itemView.findViewById(R.id.play_authorization_piechart)).setImageResource(R.drawable.empty);
                    }

                    @Override
                    public void onDone(Object o) {
                        onAuthorizationLoaded((PersonPlayAuthorization) o);
                    }
                });
    }

}
