/*
 * Shows the news list of one club tournament and lets users with edit permission add, edit and
 * delete items. The tournament and user perspective come from the fragment arguments;
 * `refreshImpl` fetches the tournament's news for that perspective, stores it in `news`, and
 * `updateUI` has `NewsAdapter` rebuild its single section from it. The adapter shows an "add"
 * header and per-item edit and delete controls only when the loaded news allows editing. Adding
 * and editing both open `ClubTournamentNewsItemFragment` with this fragment's arguments plus the
 * item. Deleting asks for confirmation, calls the remove endpoint behind a blocking progress
 * dialog, then refreshes the list.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNews;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNewsItem;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentNewsItemService;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentNewsService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.news.viewholder.NewsItemViewHolder;
import com.priverix.sportlinked.news.viewmodel.NewsItemViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class ClubTournamentNewsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Read from the arguments; its `publicTournamentId` keys the news request and seeds newly
     * created items.
     */
    @Nullable
    public ClubTournament tournament;

    /**
     * Last loaded news; stays null until the first successful load, and while null
     * `notifySectionsChanged` sets an empty section list.
     */
    @Nullable
    public ClubTournamentNews news;

    /**
     * Supplies the domain and person id sent with the news request.
     */
    @Nullable
    public UserChildPerspective userPerspective;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        // The base class is given the bundle first, then both values are read from the same
        // bundle.
        super.setArguments(args, fromSetArguments);
        tournament = ArgsUtil.fromArgs(args, ClubTournament.class);
        userPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.news_allcaps;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        // Exposes the list for `ScrollFragment`, the same view that `initUI` configures.
        return (RecyclerView) findViewById(R.id.list);
    }

    /**
     * The cast assumes `initUI` has already installed a `NewsAdapter` on the list.
     */
    @Override
    public void updateUI() {
        ((NewsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public void initUI() {
        // Nested scrolling is enabled so the list can scroll inside a scrolling parent; the sticky
        // header decoration is added after the divider decoration.
        findViewById(R.id.list).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new NewsAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * The dialog is not cancelable, so the user cannot act on the list while the removal is
     * pending; it is dismissed in `onBeforeCallback`.
     */
    public final void deleteNewsItem(NewsItem newsItem) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // since they touch dialogs and the list.
        HttpApiCallerFactory.entity(getContext(), true)
                .create(ClubTournamentNewsItemService.class)
                .removeClubTournamentNewsItem(newsItem.publicNewsItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<NewsItem>() {
                    public void onItemDeleted(NewsItem item) {
                        // After a removal the list is reloaded with `refresh(false)`, so the
                        // deleted item drops out of the rebuilt sections.
                        ClubTournamentNewsFragment.this.refresh(false);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentNewsFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(NewsItem result) {
                        onItemDeleted(result);
                    }
                });
    }

    @Override
    public void refreshImpl(boolean force, Activity activity) {
        HttpApiCallerFactory.entity(getContext(), force)
                .create(ClubTournamentNewsService.class)
                .getClubTournamentNews(userPerspective.getDomain(), userPerspective.getPersonId(), tournament.publicTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentNews>() {
                    public void onNewsLoaded(ClubTournamentNews news) {
                        ClubTournamentNewsFragment.this.news = news;
                        ClubTournamentNewsFragment.this.updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentNewsFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        ClubTournamentNewsFragment.this.doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubTournamentNews result) {
                        onNewsLoaded(result);
                    }
                });
    }

    public final void openNewsItemEditor(NewsItem newsItem) {
        Fragment f = new ClubTournamentNewsItemFragment();
        // Starting from a copy of this fragment's arguments passes the tournament and user
        // perspective on to the editor, which needs them to clear the list's cache after saving.
        Bundle args = new Bundle(getArguments());
        // The item is bundled under the `ClubTournamentNewsItem` type so that the editor's
        // `fromArgs` lookup for that class finds it.
        args.putAll(ArgsUtil.asBundle(newsItem, ClubTournamentNewsItem.class));
        f.setArguments(args);
        openFragment(f);
    }

    /**
     * Holds at most one section, the loaded news items; the header row serves as the button for
     * adding a new item.
     */
    public class NewsAdapter extends AdvancedRecyclerViewAdapter {

        public NewsAdapter() {
            super(false);
        }

        /**
         * Same argument path as `openNewsItemEditor`, but with a fresh item made by
         * `ClubTournamentNewsItem.create(tournament)`.
         */
        private void openNewItemEditor(View view) {
            Fragment f = new ClubTournamentNewsItemFragment();
            Bundle args = new Bundle(getArguments());
            args.putAll(ArgsUtil.asBundle(ClubTournamentNewsItem.create(tournament), ClubTournamentNewsItem.class));
            f.setArguments(args);
            openFragment(f);
        }

        public void notifySectionsChanged() {
            // An `IllegalStateException` from updating the sections is logged at SEVERE instead of
            // crashing the screen.
            try {
                List<AdapterSection> sections = new ArrayList<>();
                if (news != null) {
                    sections.add(new AdapterSection(news.clubTournamentNewsItemList));
                    // The header, and with it the add action, is supported only when the server
                    // grants edit permission.
                    setSupportsHeader(news.permissions.editAllowed);
                }
                setSections(sections);
            } catch (IllegalStateException e) {
                LOGGER.log(Level.SEVERE, "", e);
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object content) {
            // Both casts rely on `onCreateContentViewHolder` returning `NewsItemViewHolder` and on
            // the sections holding only `ClubTournamentNewsItem` objects.
            bindNewsItem((NewsItemViewHolder) holder, ((ClubTournamentNewsItem) content));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            holder.itemView.setOnClickListener(this::openNewItemEditor);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_news, getString(R.string.no_results_news), getString(R.string.no_results_tournamentnews_message)));
        }

        public final void openNewsUrl(ClubTournamentNewsItem newsItem, View view) {
            // The web view opens only for a non-empty URL that `Uri.parse` returns non-null for;
            // the author's name is passed along, or null when the item has no author.
            if (!TextUtils.isEmpty(newsItem.url) && Uri.parse(newsItem.url) != null) {
                openFragment(InternalWebViewFragment.newInstance(newsItem.url, newsItem.author != null ? newsItem.author.name : null));
            }
        }

        public final void onEditClicked(ClubTournamentNewsItem newsItem, View view) {
            openNewsItemEditor(newsItem);
        }

        /**
         * Runs from the confirmation dialog's positive button.
         */
        public final void onDeleteConfirmed(ClubTournamentNewsItem newsItem, DialogInterface dialogInterface, int i) {
            deleteNewsItem(newsItem);
        }

        public final void confirmDeleteNewsItem(ClubTournamentNewsItem newsItem, View view) {
            // The negative button has a null listener, so choosing cancel just closes the dialog
            // without deleting.
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.newsitem_delete_areyousure_title)
                    .setMessage(R.string.newsitem_delete_areyousure_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onDeleteConfirmed(newsItem, dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }

        /**
         * Every item opens its URL on tap; the edit and delete controls are made visible and wired
         * only when `news.permissions.editAllowed` is true.
         */
        public void bindNewsItem(NewsItemViewHolder holder, ClubTournamentNewsItem newsItem) {
            holder.fillWith(new NewsItemViewModel(newsItem, isScrolling(), requireContext()));
            holder.itemView.setOnClickListener(view -> openNewsUrl(newsItem, view));
            if (news.permissions.editAllowed) {
                holder.itemView.findViewById(R.id.edit_container).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.edit).setOnClickListener(view -> onEditClicked(newsItem, view));
                holder.itemView.findViewById(R.id.delete).setOnClickListener(view -> confirmDeleteNewsItem(newsItem, view));
            }
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_newsfilter;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public NewsItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new NewsItemViewHolder(parent);
        }
    }
}
