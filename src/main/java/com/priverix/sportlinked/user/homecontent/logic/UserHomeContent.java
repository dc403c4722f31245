/*
 * Holds what a user's home screen shows, along with the notification kinds that content carries
 * and the side effects some kinds run when handled. The content object gets its timestamp, news,
 * images, notifications and competition data from its entity base class. getNotifications merges
 * the twenty-two per-kind notification lists into one list ordered by creation time. The two
 * competition checks decide whether a competition block exists and whether it should be shown.
 * Several notification kinds override handleNotification to clear cached service responses keyed
 * by user, team, club or pool, or to prune related notifications from the lists of the home
 * content currently held by HomeViewModel.
 */
package com.priverix.sportlinked.user.homecontent.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.service.ClubProgramService;
import com.priverix.sportlinked.club.service.ClubWinStatisticsPerSportService;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.team.service.TeamProgramService;
import com.priverix.sportlinked.team.service.TeamWinStatisticsService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home content as the screen uses it. It adds to the entity base only derived views (the merged
 * notification list and the competition checks) and the nested item and notification types; all
 * state lives in the base class.
 */
public class UserHomeContent extends UserHomeContentEntity {

    public UserHomeContent(@NonNull String timestamp, @NonNull List<NewsItem> newsItems, @NonNull List<Image> images, @NonNull Notifications notifications) {

        super(timestamp, newsItems, images, notifications);
    }

    /**
     * Orders two notifications by their created server timestamps. It converts both through
     * DateUtil to unix timestamps rather than comparing the strings, so the result depends on the
     * parsed instant and not on the text format.
     */
    public static int compareByCreated(UserNotification thisUserNotification, UserNotification thatUserNotification) {

        long thisUnixTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(thisUserNotification.created);
        long thatUnixTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(thatUserNotification.created);

        // Long.compare returns a sign without subtracting, so there is no overflow or int
        // truncation. For example, 1000 against 2000 gives a negative value, so the first
        // notification sorts earlier.
        return Long.compare(thisUnixTimestamp, thatUnixTimestamp);
    }

    /**
     * Builds a fresh merged list on every call and holds this instance's monitor while doing it.
     * The handlers further down remove entries from these per-kind lists through HomeViewModel
     * without taking this lock, so the lock only orders calls to this method against each other.
     */
    public synchronized List<UserNotification> getNotifications() {

        // The returned list is new, so a caller that adds to or removes from it leaves the
        // per-kind lists untouched. The notification objects inside are the same instances, not
        // copies.
        List<UserNotification> notificationList = new ArrayList<>();
        notificationList.addAll(notifications.matchTransportPersonDriveNotificationList);
        notificationList.addAll(notifications.matchTransportTeamManagerNoDriveNotificationList);
        notificationList.addAll(notifications.clubNotificationList);
        notificationList.addAll(notifications.finalizeMatchNotificationList);
        notificationList.addAll(notifications.finalizeSportlinkClubMatchNotificationList);
        notificationList.addAll(notifications.manOfTheMatchRequestToVoteNotificationList);
        notificationList.addAll(notifications.manOfTheMatchVotedNotificationList);
        notificationList.addAll(notifications.manOfTheMatchWinnerNotificationList);
        notificationList.addAll(notifications.matchChangeNotificationList);
        notificationList.addAll(notifications.sportlinkClubMatchChangeNotificationList);
        notificationList.addAll(notifications.officialAssignmentNotificationList);
        notificationList.addAll(notifications.programItemClubEventNotificationList);
        notificationList.addAll(notifications.programItemMatchNotificationList);
        notificationList.addAll(notifications.programItemTrainingNotificationList);
        notificationList.addAll(notifications.programItemVolunteerTaskNotificationList);
        notificationList.addAll(notifications.questionnaireNotificationList);
        notificationList.addAll(notifications.questionnaireReminderNotificationList);
        notificationList.addAll(notifications.questionnaireThankYouNotificationList);
        notificationList.addAll(notifications.transferNotificationList);
        notificationList.addAll(notifications.volunteerChangeNotificationList);
        notificationList.addAll(notifications.volunteerDeleteNotificationList);
        notificationList.addAll(notifications.userNotificationList);

        // Sorts oldest first. Collections.sort is a stable merge sort, so notifications with equal
        // created times keep the concatenation order above. For example, a transport and a club
        // notification created at the same moment stay transport first, so reordering the addAll
        // lines changes how ties display.
        Collections.sort(notificationList, (thisUserNotification, thatUserNotification) -> UserHomeContent.compareByCreated(thisUserNotification, thatUserNotification));

        return notificationList;
    }

    /**
     * Reports whether there is any competition block at all, which includes the case where only a
     * season change message is pending.
     */
    public boolean hasHomeCompetitionData() {

        boolean result = false;

        // Reading the field once into a local means the null check and the three reads below all
        // use the same object, even if the field is reassigned between them.
        HomeCompetitionDataEntity homeCompetitionDataEntity = homeCompetitionData;

        if (homeCompetitionDataEntity != null) {

            // For example, no previous match, no next match and showSeasonChangeMessage true gives
            // true here. With a null homeCompetitionData the method stays false.
            result = (homeCompetitionDataEntity.previousMatch != null || homeCompetitionDataEntity.nextMatch != null || homeCompetitionDataEntity.showSeasonChangeMessage);
        }

        return result;
    }

    /**
     * Same null handling as hasHomeCompetitionData, but ignores showSeasonChangeMessage. With only
     * a season change message pending, that method returns true while this one returns false, so
     * the two can disagree and are not interchangeable.
     */
    public boolean shouldShowHomeCompetitionData() {

        boolean result = false;

        HomeCompetitionDataEntity homeCompetitionDataEntity = homeCompetitionData;

        if (homeCompetitionDataEntity != null) {

            result = (homeCompetitionDataEntity.previousMatch != null || homeCompetitionDataEntity.nextMatch != null);
        }

        return result;
    }

    // Empty content with the latest possible timestamp and no items or notifications
    public UserHomeContent() {

        // Every list is a mutable ArrayList, so the in-place removals done by the handlers below
        // also work when this empty content is the one HomeViewModel holds. The twenty-two empty
        // lists are positional and map onto the Notifications constructor parameters in order.
        super(DateUtil.createServerTimestampString(Long.MAX_VALUE), new ArrayList<>(), new ArrayList<>(),
                new Notifications(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
    }

    /**
     * Competition block placed among home items. Besides the inherited match and season data, it
     * carries three perspective fields that the constructor does not set; they stay null until
     * assigned from outside.
     */
    public static class HomeCompetitionData extends HomeCompetitionDataEntity implements HomeItem {

        /**
         * Perspective attached to the previous match; public and mutable, with no default value.
         */
        public UserChildPerspective previousMatchUserChildPerspective;
        public UserChildPerspective nextMatchUserChildPerspective;
        public UserChildPerspective standingSnippetUserChildPerspective;

        /**
         * Only the season flag and season id are required at construction; previous match, next
         * match and snippet data are left to the base class defaults.
         */
        public HomeCompetitionData(@NonNull Boolean showSeasonChangeMessage, @NonNull Integer seasonId) {
            super(showSeasonChangeMessage, seasonId);
        }

        /**
         * Returns a fixed 0 instead of a time derived from its matches, so any timestamp-based
         * handling of home items treats this block as having no time of its own.
         */
        @Override
        public long getTimestamp() {
            return 0;
        }

        /**
         * Standing table excerpt; its only behaviour beyond the base entity is the emptiness
         * check.
         */
        public static class StandingSnippet extends StandingSnippetEntity {

            public StandingSnippet(@NonNull List<PoolStandingTeam> poolStandingTeamList) {
                super(poolStandingTeamList);
            }

            /**
             * Delegates to the team list, which the constructor requires to be non-null. A snippet
             * with zero teams therefore reports empty rather than failing.
             */
            public boolean isEmpty() {
                return poolStandingTeamList.isEmpty();
            }
        }
    }

    /**
     * Stateless home item marking the season change message. It carries no data, and like the
     * competition block it reports timestamp 0.
     */
    public static class SeasonChangeHomeItem implements HomeItem {

        @Override
        public long getTimestamp() {
            return 0;
        }
    }

    /**
     * Container of one list per notification kind. It adds nothing to its entity base but the
     * concrete nested types and the handlers that act on them.
     */
    public static class Notifications extends NotificationsEntity {

        /**
         * Parameter order differs from the order getNotifications merges in. The four program item
         * lists share one element type, so swapping two of them at a call site compiles but puts
         * items in the wrong list.
         */
        public Notifications(@NonNull List<UserNotification> userNotificationList,
                             @NonNull List<ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList,
                             @NonNull List<ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList,
                             @NonNull List<ManOfTheMatchWinnerNotification> manOfTheMatchWinnerNotificationList,
                             @NonNull List<FinalizeMatchNotification> finalizeMatchNotificationList,
                             @NonNull List<MatchChangeNotification> matchChangeNotificationList,
                             @NonNull List<FinalizeSportlinkClubMatchNotification> finalizeSportlinkClubMatchNotificationList,
                             @NonNull List<SportlinkClubMatchChangeNotification> sportlinkClubMatchChangeNotificationList,
                             @NonNull List<MatchTransportTeamManagerNoDriveNotification> matchTransportTeamManagerNoDriveNotificationList,
                             @NonNull List<MatchTransportPersonDriveNotification> matchTransportPersonDriveNotificationList,
                             @NonNull List<VolunteerDeleteNotification> volunteerDeleteNotificationList,
                             @NonNull List<VolunteerChangeNotification> volunteerChangeNotificationList,
                             @NonNull List<ClubNotification> clubNotificationList,
                             @NonNull List<OfficialAssignmentNotification> officialAssignmentNotificationList,
                             @NonNull List<TransferNotification> transferNotificationList,
                             @NonNull List<QuestionnaireNotification> questionnaireNotificationList,
                             @NonNull List<QuestionnaireReminderNotification> questionnaireReminderNotificationList,
                             @NonNull List<QuestionnaireThankYouNotification> questionnaireThankYouNotificationList,
                             @NonNull List<UserNotificationProgramItem> programItemClubEventNotificationList,
                             @NonNull List<UserNotificationProgramItem> programItemMatchNotificationList,
                             @NonNull List<UserNotificationProgramItem> programItemTrainingNotificationList,
                             @NonNull List<UserNotificationProgramItem> programItemVolunteerTaskNotificationList) {

            // Forwards the lists positionally in the same order as the parameters; the base class
            // decides how they are stored.
            super(userNotificationList,
                    manOfTheMatchRequestToVoteNotificationList,
                    manOfTheMatchVotedNotificationList,
                    manOfTheMatchWinnerNotificationList,
                    finalizeMatchNotificationList,
                    matchChangeNotificationList,
                    finalizeSportlinkClubMatchNotificationList,
                    sportlinkClubMatchChangeNotificationList,
                    matchTransportTeamManagerNoDriveNotificationList,
                    matchTransportPersonDriveNotificationList,
                    volunteerDeleteNotificationList,
                    volunteerChangeNotificationList,
                    clubNotificationList,
                    officialAssignmentNotificationList,
                    transferNotificationList,
                    questionnaireNotificationList,
                    questionnaireReminderNotificationList,
                    questionnaireThankYouNotificationList,
                    programItemClubEventNotificationList,
                    programItemMatchNotificationList,
                    programItemTrainingNotificationList,
                    programItemVolunteerTaskNotificationList);
        }

        /**
         * Request for the user to vote for the man of the match. It has no handler of its own;
         * entries of this kind are removed by the voted and winner handlers when their key prefix
         * matches.
         */
        public static class ManOfTheMatchRequestToVoteNotification extends ManOfTheMatchRequestToVoteNotificationEntity {

            public ManOfTheMatchRequestToVoteNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String vote, @NonNull String voteDeadline, @NonNull Team team) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, vote, voteDeadline, team);
            }
        }

        /**
         * Confirmation that a vote was cast; handling it also drops the outstanding vote requests
         * for the same match.
         */
        public static class ManOfTheMatchVotedNotification extends ManOfTheMatchVotedNotificationEntity {

            public ManOfTheMatchVotedNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String loadKey, @NonNull String tokenUrl, @NonNull String useRefreshToken, @NonNull Team team) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, loadKey, tokenUrl, useRefreshToken, team);
            }

            /**
             * Runs the inherited handling first, then prunes requests. The removal only affects
             * the content currently held by HomeViewModel, not this object's own lists.
             */
            @Override
            public void handleNotification(Context context) {

                super.handleNotification(context);

                // Without home content there is nothing to prune, and only the inherited handling
                // takes effect.
                if (HomeViewModel.getInstance(context).getHomeContent() != null) {

                    NotificationsEntity notificationsEntity = HomeViewModel.getInstance(context).getHomeContent().notifications;

                    List<ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList = notificationsEntity.manOfTheMatchRequestToVoteNotificationList;

                    // Walks backwards so removing index i only shifts entries already visited. For
                    // example, in a list of three where indexes 2 and 1 match, removing 2 and then
                    // 1 leaves index 0 untouched, whereas a forward loop would skip the entry that
                    // slides into a removed slot.
                    for (int i = (manOfTheMatchRequestToVoteNotificationList.size()) - 1; i >= 0; i--) {

                        // Prefix match: a request is removed when its detailsKey begins with this
                        // notification's detailsKey, so one voted notification can clear several
                        // requests that share the leading key.
                        if (manOfTheMatchRequestToVoteNotificationList.get(i).detailsKey.startsWith(detailsKey)) {

                            manOfTheMatchRequestToVoteNotificationList.remove(i);
                        }
                    }
                }
            }
        }

        /**
         * Announcement of the man of the match winner; handling it clears both the open vote
         * requests and the voted confirmations for that match.
         */
        public static class ManOfTheMatchWinnerNotification extends ManOfTheMatchWinnerNotificationEntity {

            public ManOfTheMatchWinnerNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String poll, @NonNull String date, @NonNull Team team, @NonNull List<Person> personList) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, poll, date, team, personList);
            }

            @Override
            public void handleNotification(Context context) {

                // The inherited handling runs before the pruning, as in the voted notification.
                super.handleNotification(context);

                if (HomeViewModel.getInstance(context).getHomeContent() != null) {

                    NotificationsEntity notificationsEntity = HomeViewModel.getInstance(context).getHomeContent().notifications;

                    List<ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList = notificationsEntity.manOfTheMatchRequestToVoteNotificationList;

                    for (int i = (manOfTheMatchRequestToVoteNotificationList.size()) - 1; i >= 0; i--) {

                        if (manOfTheMatchRequestToVoteNotificationList.get(i).detailsKey.startsWith(detailsKey)) {

                            manOfTheMatchRequestToVoteNotificationList.remove(i);
                        }
                    }

                    // Second pass with the same backwards prefix-match rule, applied to voted
                    // confirmations so none remains once the winner is known.
                    List<ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList = notificationsEntity.manOfTheMatchVotedNotificationList;

                    for (int i = (manOfTheMatchVotedNotificationList.size()) - 1; i >= 0; i--) {

                        if (manOfTheMatchVotedNotificationList.get(i).detailsKey.startsWith(detailsKey)) {

                            manOfTheMatchVotedNotificationList.remove(i);
                        }
                    }
                }
            }
        }

        /**
         * Final result of a match; handling it invalidates every cached response the result can
         * change before running the inherited handling.
         */
        public static class FinalizeMatchNotification extends FinalizeMatchNotificationEntity {

            public FinalizeMatchNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String date, @NonNull MatchResult matchResult) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, date, matchResult);
            }

            /**
             * The user program cache has no key, so all of it is cleared. Team-, club- and
             * pool-scoped caches are cleared for both sides of the match, using the home and away
             * team ids and club ids.
             */
            @Override
            public void handleNotification(Context context) {

                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService.class);

                // When the match belongs to a pool, only the pool's competition cache is cleared,
                // keyed by pool id. Otherwise the competition data of each team is cleared
                // separately, since there is no pool entry to clear.
                if (matchResult.pool != null) {

                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), PoolCompetitionDataService.class, matchResult.pool.poolId);

                } else {

                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamCompetitionDataService.class, matchResult.homeTeam.publicTeamId);
                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamCompetitionDataService.class, matchResult.awayTeam.publicTeamId);
                }

                // These clears run whether or not a pool is present: user competition data, team
                // and club programs, team match event and win statistics, and club win statistics
                // per sport, each for both teams or clubs.
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserCompetitionDataService.class);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamProgramService.class, matchResult.homeTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamProgramService.class, matchResult.awayTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubProgramService.class, matchResult.homeTeam.club.clubId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubProgramService.class, matchResult.awayTeam.club.clubId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamMatchEventStatisticsService.class, matchResult.homeTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamMatchEventStatisticsService.class, matchResult.awayTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamWinStatisticsService.class, matchResult.homeTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamWinStatisticsService.class, matchResult.awayTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubWinStatisticsPerSportService.class, matchResult.homeTeam.club.clubId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubWinStatisticsPerSportService.class, matchResult.awayTeam.club.clubId);
                // Runs last, so the inherited handling only starts once every affected cache entry
                // has been cleared.
                super.handleNotification(context);
            }
        }

        /**
         * Final result of a club match. Handling it clears a smaller set of caches than
         * FinalizeMatchNotification: no pool branch and no statistics.
         */
        public static class FinalizeSportlinkClubMatchNotification extends FinalizeSportlinkClubMatchNotificationEntity {

            public FinalizeSportlinkClubMatchNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String key, @NonNull MatchResult matchResult) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, key, matchResult);
            }

            /**
             * Team competition data is always cleared per team here, because this handler never
             * checks for a pool.
             */
            @Override
            public void handleNotification(Context context) {

                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService.class);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamCompetitionDataService.class, matchResult.homeTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamCompetitionDataService.class, matchResult.awayTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserCompetitionDataService.class);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamProgramService.class, matchResult.homeTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamProgramService.class, matchResult.awayTeam.publicTeamId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubProgramService.class, matchResult.homeTeam.club.clubId);
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubProgramService.class, matchResult.awayTeam.club.clubId);
                // As with the other finalize handler, the inherited handling runs only after the
                // caches are cleared.
                super.handleNotification(context);
            }
        }

        /**
         * Change to a match's date or time. Only the user program cache depends on it here, so
         * only that cache is cleared before the inherited handling.
         */
        public static class MatchChangeNotification extends MatchChangeNotificationEntity {

            public MatchChangeNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String match, @NonNull String matchTime, @NonNull String matchDate) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, match, matchTime, matchDate);
            }

            /**
             * Clearing before super means the inherited handling sees no cached user program.
             */
            @Override
            public void handleNotification(Context context) {

                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService.class);
                super.handleNotification(context);
            }
        }

        /**
         * Club-side equivalent of MatchChangeNotification with the same single cache clear,
         * carrying a key, date and time instead of the match fields.
         */
        public static class SportlinkClubMatchChangeNotification extends SportlinkClubMatchChangeNotificationEntity {

            public SportlinkClubMatchChangeNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String key, @NonNull String date, @NonNull String time) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, key, date, time);
            }

            @Override
            public void handleNotification(Context context) {

                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService.class);
                super.handleNotification(context);
            }
        }

        /**
         * Notice to a team manager about match transport. It has no handler override, so only the
         * inherited handling applies.
         */
        public static class MatchTransportTeamManagerNoDriveNotification extends MatchTransportTeamManagerNoDriveNotificationEntity {

            public MatchTransportTeamManagerNoDriveNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String phoneNumber, @NonNull String match, @NonNull String date, @NonNull String time, @NonNull Team team) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, phoneNumber, match, date, time, team);
            }
        }

        /**
         * Notice that a person drives for a match; like the team manager variant, it only forwards
         * its fields.
         */
        public static class MatchTransportPersonDriveNotification extends MatchTransportPersonDriveNotificationEntity {

            public MatchTransportPersonDriveNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String phoneNumber, @NonNull String match, @NonNull String time, @NonNull Team team) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, phoneNumber, match, time, team);
            }
        }

        /**
         * Notice that a volunteer assignment was removed. It carries the date, match, time and
         * club, with no extra handling.
         */
        public static class VolunteerDeleteNotification extends VolunteerDeleteNotificationEntity {

            public VolunteerDeleteNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String date, @NonNull String match, @NonNull String time, @NonNull Club club) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, date, match, time, club);
            }
        }

        /**
         * Notice of a changed volunteer assignment with a status value. It adds no handling of its
         * own.
         */
        public static class VolunteerChangeNotification extends VolunteerChangeNotificationEntity {

            public VolunteerChangeNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String description, @NonNull String link, @NonNull String date, @NonNull Status status, @NonNull String team, @NonNull Club club) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, description, link, date, status, team, club);
            }
        }

        /**
         * Club announcement. It is the only kind here that defines its own equality, so list
         * lookups such as contains or remove find a club notification by content rather than by
         * instance.
         */
        public static class ClubNotification extends ClubNotificationEntity {

            public ClubNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull Club club) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, club);
            }

            /**
             * Two club notifications are equal when type, created and detailsKey match; id, isNew,
             * isDismissed, subject persons and club are ignored.
             */
            @Override
            public boolean equals(Object object) {

                if (this == object) {

                    return true;
                }

                // Comparing getClass rather than using instanceof means an instance of a subclass
                // never equals a plain ClubNotification, even with identical fields.
                if (object == null || getClass() != object.getClass()) {

                    return false;
                }

                ClubNotification clubNotification = (ClubNotification) object;

                // All three compared fields are required non-null by the constructor, so equals is
                // called on them without null checks.
                return (type.equals(clubNotification.type)) && (created.equals(clubNotification.created)) && (detailsKey.equals(clubNotification.detailsKey));
            }
        }

        /**
         * Request to accept or decline an official assignment. Both response URLs and a refresh
         * token flag are carried as data, and no handling is added.
         */
        public static class OfficialAssignmentNotification extends OfficialAssignmentNotificationEntity {

            public OfficialAssignmentNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String acceptUrl, @NonNull String declineUrl, @NonNull String date, @NonNull String match, @NonNull String date2, @NonNull String team, @NonNull Boolean useRefreshToken) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, acceptUrl, declineUrl, date, match, date2, team, useRefreshToken);
            }
        }

        /**
         * Notice of a transfer between a sending and a receiving club. It adds no handling.
         */
        public static class TransferNotification extends TransferNotificationEntity {

            public TransferNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull String date, @NonNull String message, @NonNull Club sendingClub, @NonNull Club receivingClub) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, date, message, sendingClub, receivingClub);
            }
        }

        /**
         * Invitation to fill in a questionnaire. It is removed by the reminder and thank-you
         * handlers when their detailsKey is equal.
         */
        public static class QuestionnaireNotification extends QuestionnaireNotificationEntity {

            public QuestionnaireNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull Questionnaire questionnaire) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, questionnaire);
            }
        }

        /**
         * Reminder for an open questionnaire; handling it removes the original invitation with the
         * same key from the home content.
         */
        public static class QuestionnaireReminderNotification extends QuestionnaireReminderNotificationEntity {

            public QuestionnaireReminderNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull Questionnaire questionnaire) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, questionnaire);
            }

            /**
             * Unlike the man of the match handlers, this one prunes first and then runs the
             * inherited handling.
             */
            @Override
            public void handleNotification(Context context) {

                // The pruning is skipped when HomeViewModel holds no home content; the inherited
                // handling still runs.
                if (HomeViewModel.getInstance(context).getHomeContent() != null) {

                    NotificationsEntity notificationsEntity = HomeViewModel.getInstance(context).getHomeContent().notifications;

                    List<QuestionnaireNotification> questionnaireNotificationEntityList = notificationsEntity.questionnaireNotificationList;

                    for (int i = (questionnaireNotificationEntityList.size()) - 1; i >= 0; i--) {

                        // Exact equality, not a prefix match as in the man of the match handlers.
                        // Only invitations whose detailsKey is identical to this reminder's are
                        // removed, iterating backwards so removals do not shift unvisited entries.
                        if (questionnaireNotificationEntityList.get(i).detailsKey.equals(detailsKey)) {

                            questionnaireNotificationEntityList.remove(i);
                        }
                    }
                }

                // Called after the pruning, so the inherited handling runs against lists that no
                // longer hold the matching invitation.
                super.handleNotification(context);
            }
        }

        /**
         * Thank-you sent after a questionnaire is completed; handling it removes both the
         * invitation and any reminders for the same key.
         */
        public static class QuestionnaireThankYouNotification extends QuestionnaireThankYouNotificationEntity {

            public QuestionnaireThankYouNotification(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<SubjectPersons> subjectPersons, @NonNull Questionnaire questionnaire) {

                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons, questionnaire);
            }

            /**
             * Prunes two lists with exact key equality and then calls the inherited handling,
             * following the reminder's order of steps.
             */
            @Override
            public void handleNotification(Context context) {

                if (HomeViewModel.getInstance(context).getHomeContent() != null) {

                    NotificationsEntity notificationsEntity = HomeViewModel.getInstance(context).getHomeContent().notifications;

                    List<QuestionnaireNotification> questionnaireNotificationEntityList = notificationsEntity.questionnaireNotificationList;

                    for (int i = (questionnaireNotificationEntityList.size()) - 1; i >= 0; i--) {

                        if (questionnaireNotificationEntityList.get(i).detailsKey.equals(detailsKey)) {

                            questionnaireNotificationEntityList.remove(i);
                        }
                    }

                    // Second backwards pass over the reminder list with the same equality rule, so
                    // no reminder is left for a questionnaire that has been completed.
                    List<QuestionnaireReminderNotification> questionnaireReminderNotificationEntityList = notificationsEntity.questionnaireReminderNotificationList;

                    for (int i = (questionnaireReminderNotificationEntityList.size()) - 1; i >= 0; i--) {

                        if (questionnaireReminderNotificationEntityList.get(i).detailsKey.equals(detailsKey)) {

                            questionnaireReminderNotificationEntityList.remove(i);
                        }
                    }
                }

                // Runs after both lists are pruned, matching the order used by the reminder
                // handler.
                super.handleNotification(context);
            }
        }
    }
}
