package com.priverix.sportlinked.home.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.helper.HideableHomeItem;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.home.service.UserHomeContentService;
import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;
import com.priverix.sportlinked.home.unionnews.service.CrowdFundingNewsItemService;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;

/**
 * The home feed of the signed-in user, shared by the whole app: the loaded home content and the
 * list of items that the home screen shows from it, with the items the user hid.
 */
public class HomeViewModel {

    private static HomeViewModel instance;

    public static synchronized HomeViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new HomeViewModel();
        }
        return instance;
    }

    /**
     * Forgets the loaded content and the hidden items (sign-out, "login again").
     */
    public static synchronized void clearCache() {
        instance = null;
    }

    /**
     * The home content as the server sends it, with the union's news editor permission.
     */
    public static class HomeContent extends UserHomeContent {
        @SerializedName("IsAssociationNewsEditorAllowed")
        public boolean isAssociationNewsEditorAllowed;
    }

    /** What the home screen lists, in order. Rebuilt by updateCombinedFeed. */
    public List<HomeItem> items = new ArrayList<>();

    public boolean isAssociationNewsEditorAllowed;

    @Nullable
    private UserHomeContent homeContent;
    private CrowdFundingNewsItem crowdFundingNewsItem = new CrowdFundingNewsItem();
    /** Hidden items stay hidden in later loads: a notification equals its newer copy. */
    private final List<HomeItem> hiddenItems = new ArrayList<>();

    @Nullable
    public UserHomeContent getHomeContent() {
        return homeContent;
    }

    /**
     * The first image of the home content, shown behind the competition card.
     */
    @Nullable
    public Image getSentimentImage() {
        return homeContent == null || homeContent.imageList == null || homeContent.imageList.isEmpty() ? null : homeContent.imageList.get(0);
    }

    /**
     * Loads the user, the home content and the crowdfunding news, then rebuilds the feed on the
     * main thread. With refreshOnly the cached answers are used where there are any.
     */
    public Completable refresh(Context context, boolean refreshOnly) {
        Context appContext = context.getApplicationContext();
        Retrofit retrofit = HttpApiCallerFactory.entity(context, refreshOnly);

        Single<User> user = retrofit.create(UserService.class).getUser();
        Single<HomeContent> content = retrofit.create(UserHomeContentService.class).getUserHomeContent();
        // The crowdfunding card is optional: without it the feed still shows.
        Single<CrowdFundingNewsItem> crowdFunding = retrofit.create(CrowdFundingNewsItemService.class)
                .getCrowdFundingNewsItem()
                .onErrorReturnItem(new CrowdFundingNewsItem());

        return Single.zip(user, content, crowdFunding, (loadedUser, loadedContent, loadedCrowdFunding) -> {
                    if (loadedContent.homeCompetitionData != null) {
                        UserChildPerspective perspective = new UserChildPerspective(0, loadedUser);
                        loadedContent.homeCompetitionData.nextMatchUserChildPerspective = perspective;
                        loadedContent.homeCompetitionData.previousMatchUserChildPerspective = perspective;
                        loadedContent.homeCompetitionData.standingSnippetUserChildPerspective = perspective;
                    }
                    return new Object[]{loadedContent, loadedCrowdFunding};
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(loaded -> {
                    HomeContent loadedContent = (HomeContent) loaded[0];
                    homeContent = loadedContent;
                    isAssociationNewsEditorAllowed = loadedContent.isAssociationNewsEditorAllowed;
                    crowdFundingNewsItem = (CrowdFundingNewsItem) loaded[1];
                    updateCombinedFeed(appContext);
                })
                .ignoreElement();
    }

    /**
     * Rebuilds items from the loaded content and the feed toggles (preferences homeShowNews and
     * homeShowNotifications): the competition card, the season change card and the crowdfunding
     * card on top, then the news and the notifications that are not hidden, newest first.
     */
    public void updateCombinedFeed(Context context) {
        List<HomeItem> feed = new ArrayList<>();
        if (homeContent == null) {
            items = feed;
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        boolean showNews = preferences.getBoolean("homeShowNews", !Config.isKNVB());
        boolean showNotifications = preferences.getBoolean("homeShowNotifications", !Config.isKNVB());

        if (homeContent.shouldShowHomeCompetitionData()) {
            feed.add(homeContent.homeCompetitionData);
        }
        if (homeContent.homeCompetitionData != null && homeContent.homeCompetitionData.showSeasonChangeMessage) {
            feed.add(new UserHomeContent.SeasonChangeHomeItem());
        }
        if (showNews && crowdFundingNewsItem.size() > 0) {
            feed.add(crowdFundingNewsItem);
        }

        List<HomeItem> dated = new ArrayList<>();
        if (showNews) {
            dated.addAll(homeContent.newsItemList);
        }
        if (showNotifications) {
            for (UserNotification notification : homeContent.getNotifications()) {
                if (hiddenItems.contains(notification)) {
                    notification.hide();
                }
                if (!notification.isHidden()) {
                    dated.add(notification);
                }
            }
        }
        Collections.sort(dated, (first, second) -> Long.compare(second.getTimestamp(), first.getTimestamp()));
        feed.addAll(dated);

        items = feed;
    }

    /**
     * Hides a hideable item from the feed, also in later loads, and rebuilds the feed.
     */
    public void setHidden(Activity activity, HomeItem item) {
        if (item instanceof HideableHomeItem) {
            ((HideableHomeItem) item).hide();
            hiddenItems.add(item);
            updateCombinedFeed(activity);
        }
    }
}
