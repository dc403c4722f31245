/*
 * Shows the app's home feed: a single-column list that mixes news items, club notifications,
 * competition data, season-change cards and ad cells, with a favorites bar above it unless a
 * Config flag turns the bar off. HomeViewModel owns the item list. refreshImpl either rebuilds the
 * list from the view model's current items or first runs the view model's network refresh, and
 * updateUI then copies the result into HomeAdapter. HomeAdapter maps each item class to an integer
 * view type, a view holder and a view model, and wires taps, long presses and share buttons back
 * to the fragment. A static flag, set by a local broadcast or by the fragment arguments, forces
 * the next refresh to fetch from the network instead of only redrawing.
 */
package com.priverix.sportlinked.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.model.Ad;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.club.InternalNewsDetailsFragment;
import com.priverix.sportlinked.club.NewsItemAddEditFragment;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemHolderModel;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemViewHolder;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding;
import com.priverix.sportlinked.home.helper.HideableHomeItem;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;
import com.priverix.sportlinked.home.viewholder.BaseHomeItemViewHolder;
import com.priverix.sportlinked.home.viewholder.CrowdFundingNewsItemViewHolder;
import com.priverix.sportlinked.home.viewholder.FinalizeMatchUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.GenericNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.HomeCompetitionDataViewHolder;
import com.priverix.sportlinked.home.viewholder.ManOfTheMatchRequestToVoteUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.ManOfTheMatchVotedUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.ManOfTheMatchWinnerUserNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.ProgramItemNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.QuestionnaireNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.QuestionnaireReminderNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.QuestionnaireThankYouNotificationViewHolder;
import com.priverix.sportlinked.home.viewholder.SeasonChangeHomeItemViewHolder;
import com.priverix.sportlinked.home.viewholder.UserNotificationTextViewHolder;
import com.priverix.sportlinked.home.viewholder.UserNotificationViewHolder;
import com.priverix.sportlinked.home.viewmodel.ClubNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.CrowdFundingNewsItemViewModel;
import com.priverix.sportlinked.home.viewmodel.FinalizeMatchNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.GenericNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeCompetitionDataViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeItemViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchRequestToVoteNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchVotedNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchWinnerNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.MatchChangeNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.MatchTransportPersonDriveNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.MatchTransportTeamManagerNoDriveNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.OfficialAssignmentNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemClubEventNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemMatchNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemTrainingNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.ProgramItemVolunteerTaskNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.QuestionnaireNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.QuestionnaireReminderNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.QuestionnaireThankYouNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.SeasonChangeViewModel;
import com.priverix.sportlinked.home.viewmodel.TransferNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.VolunteerChangeNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.VolunteerDeleteNotificationViewModel;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.share.PlayerOfTheMatchShareDialogFragment;
import com.priverix.sportlinked.share.model.PlayerOfTheMatchShareInputModel;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.fragments.SingleColumnFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class HomeFragment extends RefreshFragment implements ScrollFragment, SingleColumnFragment, AdsReloadable {
    
    public HomeFragment() {
    }
    
    /**
     * Static, so it is shared by every HomeFragment instance. It is set by
     * sendBroadCastToRefreshHomeScreen or setArguments and consumed by refreshImpl, which resets
     * it. At most one refresh per request is therefore turned into a full fetch.
     */
    public static boolean forceSyncHomeContent;
    
    /**
     * Kept so that refreshImpl can update the add-news item's visibility after a fetch. It stays
     * null until onCreateOptionsMenuImpl has run, which is why refreshImpl checks it for null.
     */
    public MenuItem newsAddMenuItem;
    /**
     * A single instance is created with the fragment. getSubFragments returns it and
     * initUIAfterRefresh attaches it, so both refer to the same object.
     */
    public final Fragment favoritesBarFragment = new FavoritesBarFragment();
    public final HomeAdapter adapter = new HomeAdapter();
    /**
     * Holds the most recently created delete-confirmation dialog; each long press on a hideable
     * item replaces it with a new one.
     */
    public AlertDialog deleteDialog = null;

    /**
     * Force an update of the home content
     *
     * @param context activity or application context
     */
    public static void sendBroadCastToRefreshHomeScreen(Context context) {
        // The flag is set before the broadcast goes out, so the refresh the broadcast triggers
        // sees it and does a network fetch instead of a redraw.
        forceSyncHomeContent = true;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // The action string must match the "FORCE_SYNC_HOME_CONTENT" entry returned by refreshFor.
        Intent syncRequestIntent = new Intent("FORCE_SYNC_HOME_CONTENT");
        localBroadcastManager.sendBroadcast(syncRequestIntent);
    }

    @Override
    public void reloadAds() {
        adapter.reloadAds();
    }

    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments) {
        super.setArguments(arguments, fromSetArguments);

        // Overwrites the static flag on every call, so arguments without the key clear a pending
        // forced sync. The bundle must be non-null because getBoolean is called on it directly.
        forceSyncHomeContent = arguments.getBoolean("FORCE_SYNC_HOME_CONTENT", false);
    }

    @Override
    public void updateUI() {
        // A null error means the list is always rebuilt from the view model's items and no error
        // state is shown.
        adapter.refreshItems(null);
    }

    /**
     * Feeds the home list. The items list is refilled from HomeViewModel on every refreshItems
     * call, and each item's class decides the view type, the view holder and the view model used
     * to bind it.
     */
    public class HomeAdapter extends AdvancedRecyclerViewAdapter {
        public final ArrayList<HomeItem> items = new ArrayList();

        {
            // Runs in the instance initializer, so it executes right after the super(false) call
            // and before the rest of the constructor body. The ad cells for the HOME location are
            // therefore in place before the first sections are set.
            AdvertisingContext advertisingContext = AdvertisingContext.INSTANCE;
            setAds(advertisingContext.adCellsFor(IAdvertisingContext.Location.HOME, null, null));
            reloadAds();
        }

        public HomeAdapter() {
            super(false);
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        public void refreshItems(Throwable error) {
            // Called outside the try block, so a detached fragment makes requireActivity throw to
            // the caller instead of being logged below.
            FragmentActivity activity = requireActivity();
            try {
                HomeViewModel homeViewModel = HomeViewModel.getInstance(activity);

                // Clearing and refilling keeps the same list object, which notifySectionsChanged
                // hands to the section.
                items.clear();
                items.addAll(homeViewModel.items);

                // An error replaces the list with an error state only when nothing is left to
                // show. With error set and three cached items, the cached items are drawn instead.
                // With error set and zero items, setError shows the server or connection error
                // view.
                if (error != null && items.isEmpty()) {
                    adapter.setError(error, getAnalyticsScreenName());
                } else {
                    notifySectionsChanged();
                }
            } catch (Throwable throwable) {
                // Any failure while reading the view model or updating sections is logged, and the
                // list keeps whatever it showed before.
                LOGGER.log(Level.SEVERE, "", throwable);
            }
        }

        @Override
        public BaseHomeItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            // Content holders here are built by onCreateCustomContentViewHolder from the view type
            // instead of by this method.
            return null;
        }

        @Override
        public int getContentItemViewType(Object item) {
            return getItemViewType((HomeItem) item);
        }

        public void notifySectionsChanged() {
            // The whole feed goes into one section, so items appear in exactly the order
            // HomeViewModel supplies them.
            List<AdapterSection> sections = new ArrayList<>();
            sections.add(new AdapterSection(this.items));
            setSections(sections);
        }

        public void bindHomeItem(BaseHomeItemViewHolder viewHolder, HomeItem item) {
            // The view model comes from createItemViewModel and matches the holder chosen for the
            // same item's view type.
            viewHolder.fillWith(createItemViewModel(item));
            if (item instanceof NewsItem) {
                NewsItem newsItem = (NewsItem)item;
                // External news opens its URL when the card is tapped. Internal news clears the
                // listener because holders are reused, so a listener left from an earlier external
                // item would otherwise still fire.
                if (!newsItem.isNewsTypeInternal()) {
                    viewHolder.itemView.setOnClickListener(v -> onNewsItemClick(newsItem, v));
                } else {
                    viewHolder.itemView.setOnClickListener(null);
                }
                View buttonReadMore = viewHolder.itemView.findViewById(R.id.button_read_more);
                // The read-more button is shown only for internal news, which have no card tap and
                // rely on this button to open their details.
                buttonReadMore.setVisibility(newsItem.isNewsTypeInternal() ? View.VISIBLE : View.GONE);
                viewHolder.itemView.findViewById(R.id.button_read_more).setOnClickListener(v -> onReadMoreClick(newsItem, v));
            }

            // Every item gets a long-press handler, but onHideableItemLongClick only opens the
            // delete dialog for HideableHomeItem instances.
            viewHolder.itemView.setOnLongClickListener(v -> onHideableItemLongClick(item, v));
            // Only winner notifications get a visible share button; its tap loads match details
            // before showing the share dialog.
            if(item instanceof UserHomeContent.Notifications.ManOfTheMatchWinnerNotification) {
                View view = viewHolder.itemView.findViewById(R.id.share);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(v -> onShareWinnerClick(item, v));
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            bindHomeItem((BaseHomeItemViewHolder) holder, (HomeItem)item);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            holder.fillWith(new NoResultsLargeModel(
                    R.drawable.no_results_news, getString(R.string.no_results_news),
                    getString(R.string.no_results_news_message)
            ));
        }

        @Override
        public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder holder) {
            holder.setButtonClickListener(this::onServerErrorRetry);
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {
            holder.setButtonClickListener(this::onConnectionErrorRetry);
        }

        /**
         * Checks run top to bottom and the first match wins, so an item that matches several
         * classes gets the earliest one. The final UserNotification check catches notification
         * classes not listed above it. The returned numbers must agree with the cases in
         * onCreateCustomContentViewHolder; for example a TransferNotification gives 18, which maps
         * to UserNotificationTextViewHolder.
         */
        public int getItemViewType(HomeItem item) {
            // Ad items get type 0, which has no case in onCreateCustomContentViewHolder and falls
            // to its default branch.
            if (item instanceof Ad) {
                return 0;
            }

            else if (item instanceof UserHomeContent.Notifications.ClubNotification) {
                return 3;
            }

            if (item instanceof UserHomeContent.Notifications.MatchTransportPersonDriveNotification) {
                return 4;
            }

            if (item instanceof UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification) {
                return 5;
            }

            if (item instanceof UserHomeContent.Notifications.FinalizeMatchNotification) {
                return 8;
            }

            if (item instanceof UserHomeContent.Notifications.MatchChangeNotification) {
                return 9;
            }

            if (item instanceof UserHomeContent.Notifications.OfficialAssignmentNotification) {
                return 10;
            }

            if (item instanceof UserHomeContent.Notifications.VolunteerDeleteNotification) {
                return 19;
            }

            if (item instanceof UserHomeContent.Notifications.VolunteerChangeNotification) {
                return 11;
            }

            if (item instanceof UserHomeContent.HomeCompetitionData) {
                return 12;
            }

            if (item instanceof UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) {
                return 13;
            }

            if (item instanceof UserHomeContent.Notifications.ManOfTheMatchVotedNotification) {
                return 14;
            }

            if (item instanceof UserHomeContent.Notifications.ManOfTheMatchWinnerNotification) {
                return 15;
            }

            if (item instanceof NewsItem) {
                return 16;
            }

            if (item instanceof CrowdFundingNewsItem) {
                return 17;
            }

            if (item instanceof UserHomeContent.Notifications.TransferNotification) {
                return 18;
            }

            // Program items are split by their type string. For example, "PROGRAMITEM_TRAINING"
            // gives 25, which maps to ProgramItemNotificationViewHolder, and createItemViewModel
            // then builds a ProgramItemTrainingNotificationViewModel for it. Any other string
            // gives -1.
            if (item instanceof UserNotificationProgramItem) {
                String type = ((UserNotificationProgramItem)item).type;
                switch (type) {
                    case "PROGRAMITEM_MATCH":
                        return 24;
                    case "PROGRAMITEM_VOLUNTEERTASK":
                        return 22;
                    case "PROGRAMITEM_TRAINING":
                        return 25;
                    case "PROGRAMITEM_CLUBEVENT":
                        return 23;
                    default:
                        return -1;
                }
            }

            if (item instanceof UserHomeContent.Notifications.QuestionnaireNotification) {
                return 20;
            }

            if (item instanceof UserHomeContentEntity.NotificationsEntity.QuestionnaireReminderNotificationEntity) {
                return 29;
            }

            if (item instanceof UserHomeContent.Notifications.QuestionnaireThankYouNotification) {
                return 21;
            }

            if (item instanceof UserHomeContent.SeasonChangeHomeItem) {
                return 26;
            }

            if (item instanceof UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification) {
                return 27;
            }

            if (item instanceof UserHomeContent.Notifications.SportlinkClubMatchChangeNotification) {
                return 28;
            }

            if (item instanceof UserNotification) {
                return 30;
            }

            // Items matching none of the checks also get -1, the same type as an unrecognized
            // program item.
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // Several view types share a holder class. The nine plain-text notification types all
            // use UserNotificationTextViewHolder, and both finalize-match variants (8 and 27) use
            // FinalizeMatchUserNotificationViewHolder.
            switch (viewType) {
                case -1:
                    // Type -1 covers items that getItemViewType did not recognize and binds them
                    // with the news layout.
                    return new UserNotificationViewHolder(parent, R.layout.home_item_news);

                case 3:
                case 4:
                case 5:
                case 9:
                case 10:
                case 11:
                case 18:
                case 19:
                case 28:
                    return new UserNotificationTextViewHolder(parent);

                case 8:
                case 27:
                    return new FinalizeMatchUserNotificationViewHolder(parent);

                case 12:
                    return new HomeCompetitionDataViewHolder(parent);

                case 13:
                    return new ManOfTheMatchRequestToVoteUserNotificationViewHolder(parent);

                case 14:
                    return new ManOfTheMatchVotedUserNotificationViewHolder(parent);

                case 15:
                    return new ManOfTheMatchWinnerUserNotificationViewHolder(parent);

                case 16:
                    // News uses a view-binding inflate with attachToRoot false, because
                    // RecyclerView attaches the holder's view itself.
                    final ListItemInternalNewsBinding inflate = ListItemInternalNewsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    return new InternalNewsItemViewHolder(inflate);

                case 17:
                    return new CrowdFundingNewsItemViewHolder(parent);


                case 22:
                case 23:
                case 24:
                case 25:
                    return new ProgramItemNotificationViewHolder(parent);

                case 20:
                    return new QuestionnaireNotificationViewHolder(parent);

                case 29:
                    return new QuestionnaireReminderNotificationViewHolder(parent);

                case 21:
                    return new QuestionnaireThankYouNotificationViewHolder(parent);

                case 26:
                    return new SeasonChangeHomeItemViewHolder(parent);

                case 30:
                    return new GenericNotificationViewHolder(parent);

                default:
                    return null;
            }
        }

        /**
         * Follows the same kind of class checks as getItemViewType, so each item's view model
         * matches the holder created for its view type. Most notification view models also receive
         * isScrolling(), the scroll state at the moment of binding. Items matching no branch reach
         * the final null return.
         */
        public HomeItemViewModel createItemViewModel(HomeItem item) {
            Context context = requireContext();

            if(item instanceof NewsItem) {
                // News view models are built by InternalNewsItemHolderModel, which is the model
                // InternalNewsItemViewHolder, the type-16 holder, is given.
                return InternalNewsItemHolderModel.createInternalNewsItemHolderModel(requireContext(), (NewsItem) item);

            }if (item instanceof CrowdFundingNewsItem) {
                return new CrowdFundingNewsItemViewModel((CrowdFundingNewsItem)item);

            } else if (item instanceof UserHomeContent.HomeCompetitionData) {
                return new HomeCompetitionDataViewModel((UserHomeContent.HomeCompetitionData)item);

            } else if (item instanceof UserHomeContent.SeasonChangeHomeItem) {
                return new SeasonChangeViewModel();

            }
            /*
            ------------------------ NOTIFICATIONS -------------------------------
             */

            else if (item instanceof UserHomeContent.Notifications.ClubNotification) {
                return new ClubNotificationViewModel(context, (UserHomeContent.Notifications.ClubNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.MatchTransportPersonDriveNotification) {
                return new MatchTransportPersonDriveNotificationViewModel(context, (UserHomeContent.Notifications.MatchTransportPersonDriveNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification) {
                return new MatchTransportTeamManagerNoDriveNotificationViewModel(context, (UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.FinalizeMatchNotification) {
                return new FinalizeMatchNotificationViewModel(context, (UserHomeContent.Notifications.FinalizeMatchNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.MatchChangeNotification) {
                return new MatchChangeNotificationViewModel(context, (UserHomeContent.Notifications.MatchChangeNotification)item);

            } else if (item instanceof UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification) {
                // This notification variant reuses FinalizeMatchNotificationViewModel, just as its
                // view type 27 reuses the type-8 holder.
                return new FinalizeMatchNotificationViewModel(context, (UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.SportlinkClubMatchChangeNotification) {
                return new MatchChangeNotificationViewModel(context, (UserHomeContent.Notifications.SportlinkClubMatchChangeNotification)item);

            } else if (item instanceof UserHomeContent.Notifications.OfficialAssignmentNotification) {
                return new OfficialAssignmentNotificationViewModel(context, (UserHomeContent.Notifications.OfficialAssignmentNotification)item);

            } else if (item instanceof UserHomeContent.Notifications.VolunteerDeleteNotification) {
                return new VolunteerDeleteNotificationViewModel(context, (UserHomeContent.Notifications.VolunteerDeleteNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.VolunteerChangeNotification) {
                return new VolunteerChangeNotificationViewModel(context, (UserHomeContent.Notifications.VolunteerChangeNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) {
                return new ManOfTheMatchRequestToVoteNotificationViewModel(context, (UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.ManOfTheMatchVotedNotification) {
                return new ManOfTheMatchVotedNotificationViewModel(context, (UserHomeContent.Notifications.ManOfTheMatchVotedNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.ManOfTheMatchWinnerNotification) {
                return new ManOfTheMatchWinnerNotificationViewModel(context, (UserHomeContent.Notifications.ManOfTheMatchWinnerNotification)item, isScrolling());

            } else if (item instanceof UserHomeContent.Notifications.TransferNotification) {
                return new TransferNotificationViewModel(context, (UserHomeContent.Notifications.TransferNotification)item, isScrolling());

            } else if (item instanceof UserNotificationProgramItem) {
                UserNotificationProgramItem notificationProgramItem = (UserNotificationProgramItem)item;
                // The switch has no default, so a program item with an unknown type string leaves
                // it and returns null at the end of the method.
                switch (notificationProgramItem.type) {
                    case "PROGRAMITEM_MATCH":
                        return new ProgramItemMatchNotificationViewModel(context, notificationProgramItem, isScrolling());

                    case "PROGRAMITEM_VOLUNTEERTASK":
                        return new ProgramItemVolunteerTaskNotificationViewModel(context, notificationProgramItem, isScrolling());

                    case "PROGRAMITEM_TRAINING":
                        return new ProgramItemTrainingNotificationViewModel(context, notificationProgramItem, isScrolling());

                    case "PROGRAMITEM_CLUBEVENT":
                        return new ProgramItemClubEventNotificationViewModel(context, notificationProgramItem, isScrolling());
                }

            } else if (item instanceof UserHomeContent.Notifications.QuestionnaireNotification) {
                return new QuestionnaireNotificationViewModel(context, (UserHomeContent.Notifications.QuestionnaireNotification)item);

            } else if (item instanceof UserHomeContent.Notifications.QuestionnaireReminderNotification) {
                return new QuestionnaireReminderNotificationViewModel(context, (UserHomeContent.Notifications.QuestionnaireReminderNotification)item);

            } else if (item instanceof UserHomeContent.Notifications.QuestionnaireThankYouNotification) {
                return new QuestionnaireThankYouNotificationViewModel(context, (UserHomeContent.Notifications.QuestionnaireThankYouNotification)item);

            } else if (item instanceof UserNotification) {
                return new GenericNotificationViewModel(context, (UserNotification)item);
            }

            return null;
        }

        private void onConnectionErrorRetry(View view) {
            // Both retry buttons call refresh with false, which makes refreshImpl run the network
            // fetch instead of only redrawing.
            HomeFragment.this.refresh(false);
        }

        private void onServerErrorRetry(View view) {
            HomeFragment.this.refresh(false);
        }

        /*
        ------------------------------------------------------------------------
                                         EVENT HANDLING
        ------------------------------------------------------------------------
         */

        private void onNewsItemClick(NewsItem newsItem, View view) {
            // The analytics event is logged on every tap, even when the item has no URL to open.
            AnalyticsLogger.logNewsFeedCardClick(newsItem.getAnalyticsContentType(), newsItem.getAnalyticsContent());

            // The web view is opened only when the URL is non-empty. The author's name is passed
            // along, or null when the item has no author.
            if (!TextUtils.isEmpty(newsItem.url) && Uri.parse(newsItem.url) != null) {
                openFragment(InternalWebViewFragment.newInstance(newsItem.url, newsItem.author != null ? newsItem.author.name : null));
            }
        }

        private void onReadMoreClick(NewsItem newsItem, View view) {
            // The details screen gets the club id, the public news id, the club-news flag and the
            // view model's current association news editor permission, read at tap time.
            openFragment(InternalNewsDetailsFragment.newInstance(newsItem.getClubId(), newsItem.publicNewsItemId, newsItem.isClubNews(), HomeViewModel.getInstance(requireContext()).isAssociationNewsEditorAllowed));
        }

        private boolean onHideableItemLongClick(HomeItem item, View view) {
            // Only HideableHomeItem instances get the dialog; other items do nothing on long
            // press.
            if (item instanceof HideableHomeItem) {
                Activity activity = requireActivity();
                deleteDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.delete_item)
                        .setMessage(R.string.delete_item_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> onDeleteConfirmed(activity, item, dialog, which))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                deleteDialog.show();
            }

            // Returning true for every item consumes the long press, so no further long-click
            // handling runs even for items that are not hideable.
            return true;
        }

        /**
         * Confirming hides the item through HomeViewModel and then rebuilds the adapter, whose
         * refreshed items come from the view model.
         */
        private void onDeleteConfirmed(Activity activity, HomeItem homeItem, DialogInterface dialog, int which) {
            HomeViewModel homeViewModel = HomeViewModel.getInstance(activity);
            homeViewModel.setHidden(activity, homeItem);
            adapter.refreshItems(null);
        }

        private void onShareWinnerClick(HomeItem item, View view) {
            // The cast holds because the share listener is attached only to
            // ManOfTheMatchWinnerNotification items in bindHomeItem.
            UserHomeContent.Notifications.ManOfTheMatchWinnerNotification notification = (UserHomeContent.Notifications.ManOfTheMatchWinnerNotification) item;
            HomeFragment.this.showPlayerOfTheMatchShare(notification.publicMatchId, notification.winnerList);
        }
    }

    @Override
    public void onDestroy() {
        // requireContext throws IllegalStateException when the fragment is no longer attached. The
        // exception is logged so that super.onDestroy still runs.
        try {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireContext());
            // Unregisters the inherited receiver from the LocalBroadcastManager.
            manager.unregisterReceiver(receiver);
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }

        super.onDestroy();
    }

    /**
     * Loads match result details for the given public match id and shows the player-of-the-match
     * share dialog with the winners list. A progress dialog covers the request.
     */
    private void showPlayerOfTheMatchShare(String publicMatchId, List winners) {
        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(requireContext().getString(R.string.loading));
        // The progress dialog is shown before the request starts and dismissed in onBeforeCallback
        // of the observer.
        progressDialog.show();

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the dialog work in the callbacks must run on the UI thread. It passes through
        // autoDisposeConverter before subscribing.
        HttpApiCallerFactory.entity(requireContext(), LoadingPolicy.cachedOrRefresh())
                .create(MatchResultDetailsService.class)
                .getMatchResultDetails(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchResultDetails>(){

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onDone(MatchResultDetails matchResultDetailsViewModel) {
                        showShare(matchResultDetailsViewModel);
                    }

                    void showShare(MatchResultDetails matchResultDetailsViewModel) {
                        // The pattern gives the full weekday name, the day number without padding
                        // and the full month name, with no year.
                        String matchDate = DateUtil.createClientDateString(matchResultDetailsViewModel.matchDateTime, "EEEE d MMMM");
                        PlayerOfTheMatchShareDialogFragment shareDialog = PlayerOfTheMatchShareDialogFragment.newInstance(
                                new PlayerOfTheMatchShareInputModel(matchDate, matchResultDetailsViewModel, winners));
                        // The dialog is shown through the activity's support fragment manager
                        // rather than this fragment's child manager.
                        shareDialog.show(requireActivity().getSupportFragmentManager(), shareDialog.getTag());
                    }
                });
    }
   
    // -------------------------------------------------------------------------------------------
    // Menu
    // -------------------------------------------------------------------------------------------

    @Override
    @SuppressLint("InflateParams")
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenuImpl(menu, inflater);

        // Clearing first removes items added by the super call or by an earlier inflate, so the
        // home menu is not duplicated.
        menu.clear();
        inflater.inflate(R.menu.home_menu, menu);
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

        // The details item and both show toggles depend on the same Config flag. When the flag is
        // true and no preference is stored, the details item is hidden and both toggles start
        // unchecked; when it is false, both start checked.
        menu.findItem(R.id.details_menu).setVisible(!Config.isKNVB());
        menu.findItem(R.id.show_news).setChecked(sharedPreferences.getBoolean("homeShowNews", !Config.isKNVB()));
        menu.findItem(R.id.show_notifications).setChecked(sharedPreferences.getBoolean("homeShowNotifications", !Config.isKNVB()));

        newsAddMenuItem = menu.findItem(R.id.menu_news_add);
        // Visibility reflects the view model's current permission; refreshImpl updates it again
        // when a fetch completes.
        newsAddMenuItem.setVisible(HomeViewModel.getInstance(requireContext()).isAssociationNewsEditorAllowed);
        newsAddMenuItem.setOnMenuItemClickListener(this::onNewsAddClicked);
    }

    public final boolean onNewsAddClicked(MenuItem item) {
        // Returning true marks the click as handled, so it does not also reach
        // onOptionsItemSelected.
        openFragment(NewsItemAddEditFragment.newInstance("", null,false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        Context context = getContext();

        // When the fragment is detached, activity or context is null and the selection goes
        // straight to the super implementation.
        if (activity != null && context != null) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            boolean itemChecked = item.isChecked();

            // Items that open a submenu are passed on unchanged; only leaf items toggle
            // preferences.
            if (item.getSubMenu() == null) {
                switch (item.getItemId()) {
                    case R.id.show_news:
                        // The stored value becomes the opposite of the current check state. For
                        // example, a checked show_news stores false, and after
                        // invalidateOptionsMenu the item is drawn unchecked from that preference.
                        sharedPreferences.edit().putBoolean("homeShowNews", !itemChecked).apply();
                        // The combined feed is rebuilt with the new preference before updateUI
                        // copies the view model's items into the adapter.
                        HomeViewModel.getInstance(context).updateCombinedFeed(context);
                        updateUI();
                        // Only the news toggle also calls refresh(true). That redraws locally
                        // unless a forced sync is pending, in which case refreshImpl fetches from
                        // the network.
                        refresh(true);
                        invalidateOptionsMenu();
                        return true;

                    case R.id.show_notifications:
                        sharedPreferences.edit().putBoolean("homeShowNotifications", !itemChecked).apply();
                        HomeViewModel.getInstance(context).updateCombinedFeed(context);
                        updateUI();
                        // invalidateOptionsMenu makes onCreateOptionsMenuImpl run again, so the
                        // check marks are read back from SharedPreferences.
                        invalidateOptionsMenu();
                        return true;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // -------------------------------------------------------------------------------------------
    // Content
    // -------------------------------------------------------------------------------------------

    @Override
    public String[] refreshFor() {
        // Broadcast actions that should trigger a refresh. "FORCE_SYNC_HOME_CONTENT" is the action
        // sent by sendBroadCastToRefreshHomeScreen.
        return new String[] {"PUSH_RECEIVED", "MATCH_FINALIZED", "FORCE_SYNC_HOME_CONTENT"};
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }    

    @Override
    public int getRootLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public List<Fragment> getSubFragments() {
        List<Fragment> fragments = new ArrayList<>();

        // The favorites bar is a sub-fragment only when the Config flag checked here is false;
        // initUIAfterRefresh checks the same flag before attaching it.
        if (!Config.isWedstrijdzakenApp()) {
            // Add the static favorites bar fragment.
            fragments.add(favoritesBarFragment);
        }
        return fragments;
    }

    @Override
    public void initUIAfterRefresh() {
        // The list gets a vertical LinearLayoutManager and the shared adapter each time this runs.
        FragmentActivity context = requireActivity();
        ((RecyclerView)findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView)findViewById(R.id.list)).setAdapter(adapter);

        // Add the static favorites bar fragment.
        if (!Config.isWedstrijdzakenApp() && getChildFragmentManager().getFragments().isEmpty()) {
            // The bar is added only while the child fragment manager holds no fragments, so
            // repeated calls do not add the same fragment twice.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.favorites_bar_fragment, favoritesBarFragment, favoritesBarFragment.getClass().toString());
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved, and executePendingTransactions applies it right away instead of on a
            // later pass.
            fragmentTransaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }


    @Override
    public void refreshImpl(boolean refreshOnly, Activity activity) {
        // A pending forced sync turns this call into a full fetch and clears the flag. For
        // example, refreshImpl(true) with the flag true runs HomeViewModel.refresh, and the next
        // refreshImpl(true) only redraws.
        if (forceSyncHomeContent) {
            refreshOnly = false;
            forceSyncHomeContent = false;
        }

        // A refresh-only call skips the network and redraws from the view model's current items.
        if (refreshOnly) {
            updateUI();
            doneRefreshing();

        } else {
            HomeViewModel homeViewModel = HomeViewModel.getInstance(activity);
            // Passing refreshOnly here always passes false, because this branch runs only when
            // refreshOnly is false.
            homeViewModel.refresh(activity, refreshOnly)
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver() {
                        @Override
                        public boolean showAlertDialog() {
                            // Returning false stops the observer from showing its own alert
                            // dialog, so errors appear in the list's error state instead.
                            return false;
                        }

                        @Override
                        public void onDone(Object value) {
                            // -> see method onComplete
                        }

                        @Override
                        public Context getContextForObserver() {
                            return activity;
                        }

                        @Override
                        public void onComplete() {
                            // The UI is updated on completion rather than in onDone, so the list
                            // is rebuilt once after the stream finishes.
                            updateUI();
                            doneRefreshing();

                            // The menu item may not exist yet if the menu has not been created, so
                            // its visibility is updated only when it is set.
                            if (newsAddMenuItem != null) {
                                newsAddMenuItem.setVisible(homeViewModel.isAssociationNewsEditorAllowed);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // An error shows the error view only if the view model has no items;
                            // otherwise the cached items stay visible.
                            adapter.refreshItems(error);
                            doneRefreshing();
                        }
                    });

            // Ads are reloaded as soon as the fetch starts, without waiting for it to finish.
            reloadAds();
        }
    }

    // -------------------------------------------------------------------------------------------
    // ScrollFragment
    // -------------------------------------------------------------------------------------------

    @Override
    public RecyclerView getScrollRecyclerView() {
        // Returns the same list view that initUIAfterRefresh set up with the adapter.
        return (RecyclerView) findViewById(R.id.list);
    }
    
}
