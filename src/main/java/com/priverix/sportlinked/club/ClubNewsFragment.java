/*
 * Shows one club's news as a list, with an add button that only users allowed to edit can see. The
 * club comes from the view model shared with the parent fragment. A refresh fetches the club's
 * news on an IO thread and stores the result in the news field on the main thread. It then calls
 * updateUI, which sets the add button's visibility and makes ClubNewsAdapter rebuild its single
 * section. From there, "read more" on an item opens its details, and the add button opens the
 * editor.
 */
package com.priverix.sportlinked.club;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubNews;
import com.priverix.sportlinked.club.service.ClubNewsService;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemHolderModel;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemViewHolder;
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ClubNewsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Never assigned in this class until onViewCreated, so anything that reads clubId must run
     * after that point.
     */
    public Club club;
    public FrameLayout buttonContainer;

    //model
    public ClubNews news;

    @Override
    public int getTitle() {
        return R.string.news_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_recycleview;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Read before delegating to the superclass, so code run during super.onViewCreated already
        // sees a non-null club.
        club = new ViewModelProvider(requireParentFragment()).get(ClubFragmentViewModel.class).getClub();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(new ClubNewsAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
        // Cached for updateUI, which dereferences it without a null check, so initUI must run
        // before any updateUI call.
        buttonContainer = findViewById(R.id.container_button);
        ((ButtonComponent) findViewById(R.id.button_news_add)).setOnClickListener(this::openAddNews);
    }

    private void openAddNews(View view) {
        // Opens the editor for this club, passing null in the second argument's place.
        openFragment(
                NewsItemAddEditFragment.newInstance(club.clubId, null, true)
        );
    }

    @Override
    public void refreshImpl(final boolean force, final Activity activity) {

        // The force flag is handed to the caller factory. The request runs on the IO scheduler,
        // and its callbacks are delivered on the main thread so they can touch views.
        HttpApiCallerFactory.entity(activity, force)
                .create(ClubNewsService.class)
                .getClubNews(club.clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubNews>() {

                    private void onNewsLoaded(final ClubNews news) {
                        ClubNewsFragment.this.news = news;
                        ClubNewsFragment.this.updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refresh indicator when a callback arrives, whatever its
                        // outcome.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubNews news) {
                        onNewsLoaded(news);
                    }
                });

        // Runs at once with whatever news is already held, which is null on the first refresh.
        // onNewsLoaded redraws again once the response arrives.
        updateUI();
    }

    @Override
    public void updateUI() {

        // Hidden while news is null or editing is not permitted. For example, before the first
        // load completes, the add button stays gone.
        buttonContainer.setVisibility(news != null && news.permissions.editAllowed ? View.VISIBLE : View.GONE);

        ClubNewsAdapter adapter = (ClubNewsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter();
        // Skipped if the list has no adapter yet.
        if (adapter != null) adapter.notifySectionsChanged();
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    public class ClubNewsAdapter extends AdvancedRecyclerViewAdapter {

        public ClubNewsAdapter() {
            super(false);
        }

        /**
         * Rebuilds the sections from the loaded club news items.
         */
        public void notifySectionsChanged() {

            List<AdapterSection> sections = new ArrayList<>();

            // With no news loaded, an empty section list is set. Loaded news always yields exactly
            // one section, even when it has zero items.
            if (news != null) {
                List items = news.clubNewsItemList
                        .stream()
                        .map(news -> createItemModel(news))
                        .collect(Collectors.toList());

                sections.add(new AdapterSection(items));
            }

            setSections(sections);
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // Fills the large empty-state layout with the news icon, a title and the club-news
            // message.
            holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_news,
                    getString(R.string.no_results_news),
                    getString(R.string.no_results_clubnews_message)));
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object object) {
            // These casts hold because every content item comes from createItemModel, and every
            // content holder comes from onCreateContentViewHolder.
            bindItemHolder((InternalNewsItemViewHolder) holder, (InternalNewsItemHolderModel) object);
        }

        public final InternalNewsItemHolderModel createItemModel(NewsItem newsItem) {
            // requireContext throws if the fragment is no longer attached, so sections can only be
            // rebuilt while attached.
            return InternalNewsItemHolderModel.createInternalNewsItemHolderModel(requireContext(), newsItem);
        }

        public final void openNewsDetails(InternalNewsItemHolderModel model, View view) {
            // Details are opened by club id and the item's public news id.
            openFragment(
                    InternalNewsDetailsFragment.newInstance(
                            club.clubId, model.getPublicNewsItemId(), true, false
                    )
            );
        }

        public void bindItemHolder(final InternalNewsItemViewHolder holder, final InternalNewsItemHolderModel model) {

            holder.fillWith(model);
            View button = holder.itemView.findViewById(R.id.button_read_more);
            // Set on every bind because holders are recycled. Replacing the listener makes a click
            // open the model currently bound, not an earlier one.
            button.setOnClickListener(view -> openNewsDetails(model, view));
        }

        @Override
        public InternalNewsItemViewHolder onCreateContentViewHolder(ViewGroup parentViewGroup) {
            // Inflated with attachToParent false, because RecyclerView adds the item view to the
            // parent itself.
            ListItemInternalNewsBinding binding =
                    ListItemInternalNewsBinding.inflate(LayoutInflater.from(parentViewGroup.getContext()), parentViewGroup, false);

            return new InternalNewsItemViewHolder(binding);
        }

    }

}
