/*
 * Holds a user's program as separate lists of item kinds inherited from UserProgramEntity, merges
 * them into one timestamp-sorted list, and filters that list by boolean switches stored in
 * SharedPreferences. fullProgram() builds and caches the merged list on first use and marks
 * secretary matches while doing so. applyFilters and applyFiltersForProgramResults walk that
 * cached list and drop items whose kind is switched off under a per-person key prefix. getFilters
 * and getFiltersForUserProgramAndResults build the spinner entries that pair those same preference
 * keys with label resources and with counters that read the backing lists when asked.
 */
package com.priverix.sportlinked.user.logic;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTask;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.user.datamodel.UserProgramEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.viewmodel.SpinnerFilterBaseModel;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The list fields used throughout come from the superclass constructor. The counter methods below
 * read list sizes at the moment they are called, so a spinner entry shows the current size of its
 * list, not the size it had when the entry was built.
 */
public class UserProgram extends UserProgramEntity {
    public static final String USERPROGRAM_UPDATED = "USERPROGRAM_UPDATED";

    /**
     * Used as a Counter method reference in getFilters. It returns the size of one backing list.
     * getFilters adds an entry only when that list is non-empty, so a shown entry reports at least
     * 1.
     */
    public final int volunteerTaskCount() {
        return programItemVolunteerTaskList.size();
    }

    public final int volunteerMyTaskCount() {
        return programItemVolunteerMyTaskList.size();
    }

    public final int clubEventCount() {
        return programItemClubEventList.size();
    }

    public final int trainingCount() {
        return programItemTrainingList.size();
    }

    public final int officialBlackOutDayCount() {
        return programItemOfficialBlackOutDayList.size();
    }

    public final int announcementCount() {
        return programItemAnnouncementList.size();
    }

    public final int bondActivityCount() {
        return programItemBondActivityList.size();
    }

    /**
     * Returns the number of items passed in, not the number of assignments. getFilters passes only
     * matches that already passed hasTeamTasks. For example, three team-person matches with 2, 0
     * and 1 assignments give a two-item list, so the result is 2.
     */
    public static int countTeamTasks(List<ProgramItem> items) {
        return items.size();
    }

    /**
     * True when the match has at least one team task assignment. getFilters uses this to build the
     * list for the team-tasks entry.
     */
    public static boolean hasTeamTasks(ProgramItemMatchTeamPerson item) {
        return !item.teamTaskAssignmentList.isEmpty();
    }

    // built lazily by fullProgram()
    public List<ProgramItem> fullProgramList;

    /**
     * Reads the field that fullProgram() fills rather than calling fullProgram(), so the value is
     * the size of that cached merged list.
     */
    public final int fullProgramCount() {
        return fullProgramList.size();
    }

    /**
     * Adds the two list sizes because the team-person switch in applyFilters covers both
     * ProgramItemMatchTeamPerson and ProgramItemMatchSportlinkClub items. For example, 4 plain and
     * 2 club matches give 6.
     */
    public final int teamPersonMatchTotal() {
        return programItemMatchTeamPersonList.size() + programItemMatchSportlinkClubList.size();
    }

    /**
     * Sums the plain and Sportlink club lists for the official and secretary roles, in the same
     * way as teamPersonMatchTotal. Each total is shown against the switch that hides both kinds
     * together.
     */
    public final int officialTotal() {
        return programItemMatchOfficialList.size() + programItemMatchSportlinkClubOfficialList.size();
    }

    public final int secretaryTotal() {
        return programItemMatchSecretaryList.size() + programItemMatchSportlinkClubSecretaryList.size();
    }

    public final int unionActivityTotal() {
        return programItemUnionActivityList.size();
    }

    public final int clubTournamentTotal() {
        return programItemClubTournamentParticipantList.size();
    }

    /**
     * Relies on the announcement's equals. Used inside anyMatch over a list, it tells whether the
     * item is one of that list's entries.
     */
    public static boolean isAnnouncementForItem(ProgramItem item, ProgramItemAnnouncement newsItem) {
        return newsItem.equals(item);
    }

    /**
     * Both the announcement list and the bond activity list hold ProgramItemAnnouncement. Only the
     * list searched with this test tells a bond activity apart from an announcement.
     */
    public static boolean isBondActivityForItem(ProgramItem item, ProgramItemAnnouncement newsItem) {
        return newsItem.equals(item);
    }

    // for program results
    public static boolean isAnnouncementForResult(ProgramItem item, ProgramItemAnnouncement newsItem) {
        // Same membership test as isAnnouncementForItem. applyFiltersForProgramResults uses it for
        // the announcement switch.
        return newsItem.equals(item);
    }

    public static boolean isBondActivityForResult(ProgramItem item, ProgramItemAnnouncement newsItem) {
        // Same membership test as isBondActivityForItem. applyFiltersForProgramResults uses it
        // against the bond activity list.
        return newsItem.equals(item);
    }

    // for program results
    public static boolean hasTeamTasksForResults(ProgramItemMatchTeamPerson item) {
        // Same rule as hasTeamTasks. getFiltersForUserProgramAndResults uses it to pick the
        // matches counted by the team-tasks entry.
        return !item.teamTaskAssignmentList.isEmpty();
    }

    // for program results
    public static int countTeamTasksForResults(List<ProgramItem> items) {
        // Counts the pre-filtered matches, not their assignments, as countTeamTasks does.
        return items.size();
    }

    /**
     * This and the following ForResults counters compute the same sizes and sums as their
     * unsuffixed counterparts. They are bound by getFiltersForUserProgramAndResults.
     */
    public final int teamPersonMatchTotalForResults() {
        return programItemMatchTeamPersonList.size() + programItemMatchSportlinkClubList.size();
    }

    public final int officialTotalForResults() {
        return programItemMatchOfficialList.size() + programItemMatchSportlinkClubOfficialList.size();
    }

    public final int secretaryTotalForResults() {
        return programItemMatchSecretaryList.size() + programItemMatchSportlinkClubSecretaryList.size();
    }

    public final int unionActivityTotalForResults() {
        return programItemUnionActivityList.size();
    }

    public final int clubTournamentTotalForResults() {
        return programItemClubTournamentParticipantList.size();
    }

    // for program results
    public final int volunteerTaskCountForResults() {
        // Size of the open volunteer task list, read when the results spinner entry asks for it.
        return programItemVolunteerTaskList.size();
    }

    // for program results
    public final int volunteerMyTaskCountForResults() {
        // Size of the user's own volunteer task list. It is counted even though
        // applyFiltersForProgramResults can leave these items out.
        return programItemVolunteerMyTaskList.size();
    }

    // for program results
    public final int clubEventCountForResults() {
        // Plain list size, as with clubEventCount.
        return programItemClubEventList.size();
    }

    // for program results
    public final int trainingCountForResults() {
        return programItemTrainingList.size();
    }

    // for program results
    public final int officialBlackOutDayCountForResults() {
        return programItemOfficialBlackOutDayList.size();
    }

    // for program results
    public final int announcementCountForResults() {
        return programItemAnnouncementList.size();
    }

    // for program results
    public final int bondActivityCountForResults() {
        return programItemBondActivityList.size();
    }

    /**
     * Passes all fifteen lists to the superclass in the declared order. fullProgramList stays null
     * until fullProgram() is first called.
     */
    public UserProgram(@NonNull List<ProgramItemAnnouncement> programItemAnnouncementList, @NonNull List<ProgramItemAnnouncement> programItemBondActivityList, @NonNull List<ProgramItemMatchOfficial> programItemMatchOfficialList, @NonNull List<ProgramItemMatchSportlinkClubOfficial> programItemMatchSportlinkClubOfficialList, @NonNull List<ProgramItemMatch> programItemMatchSecretaryList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubSecretaryList, @NonNull List<ProgramItemMatchTeamPerson> programItemMatchTeamPersonList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList, @NonNull List<ProgramItemOfficialBlackOutDay> programItemOfficialBlackOutDayList, @NonNull List<ProgramItemVolunteerTask> programItemVolunteerTaskList, @NonNull List<ProgramItemVolunteerMyTask> programItemVolunteerMyTaskList, @NonNull List<ProgramItemTraining> programItemTrainingList, @NonNull List<ProgramItemClubEvent> programItemClubEventList, @NonNull List<ProgramItemUnionActivity> programItemUnionActivityList, @NonNull List<ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList) {
        super(programItemAnnouncementList, programItemBondActivityList, programItemMatchOfficialList, programItemMatchSportlinkClubOfficialList, programItemMatchSecretaryList, programItemMatchSportlinkClubSecretaryList, programItemMatchTeamPersonList, programItemMatchSportlinkClubList, programItemOfficialBlackOutDayList, programItemVolunteerTaskList, programItemVolunteerMyTaskList, programItemTrainingList, programItemClubEventList, programItemUnionActivityList, programItemClubTournamentParticipantList);
    }

    /**
     * Returns a new list holding the items of fullProgram(), in the same sorted order, minus those
     * whose kind is switched off. Each switch is read as prefKeyPrefix + "programShow...", the
     * same key getFilters stores in its FilterConfig. A key that is not stored defaults to true,
     * so a person with no saved settings sees every item.
     */
    public List<ProgramItem> applyFilters(final String prefKeyPrefix, final SharedPreferences sharedPreferences) {
        final boolean showTeamPersonMatch = sharedPreferences.getBoolean(prefKeyPrefix + "programShowTeamPersonMatch", true);
        final boolean showMatchSecretary = sharedPreferences.getBoolean(prefKeyPrefix + "programShowMatchSecretary", true);
        final boolean showOfficial = sharedPreferences.getBoolean(prefKeyPrefix + "programShowOfficial", true);
        final boolean showVolunteer = sharedPreferences.getBoolean(prefKeyPrefix + "programShowVolunteer", true);
        final boolean showVolunteerMyTask = sharedPreferences.getBoolean(prefKeyPrefix + "programShowVolunteerMyTask", true);
        final boolean showTraining = sharedPreferences.getBoolean(prefKeyPrefix + "programShowTraining", true);
        final boolean showOfficialBlackOut = sharedPreferences.getBoolean(prefKeyPrefix + "programShowOfficialBlackOut", true);
        final boolean showClubEvent = sharedPreferences.getBoolean(prefKeyPrefix + "programShowClubEvent", true);
        final boolean showUnionActivity = sharedPreferences.getBoolean(prefKeyPrefix + "programShowUnionActivity", true);
        final boolean showClubTournament = sharedPreferences.getBoolean(prefKeyPrefix + "programShowClubTournament", true);

        // Read separately because it does not hide anything by itself. It only rescues team-person
        // matches that the team-person switch would otherwise hide.
        final boolean showTeamTasks = sharedPreferences.getBoolean(prefKeyPrefix + "programShowTeamTasks", true);

        final boolean showAnnouncements = sharedPreferences.getBoolean(prefKeyPrefix + "programShowAnnouncements", true);
        final boolean showBondActivity = sharedPreferences.getBoolean(prefKeyPrefix + "programShowBondActivity", true);

        final List<ProgramItem> filteredList = new ArrayList<>();
        // Calling fullProgram() here also guarantees that isSecretary has been set on the
        // secretary lists before the first check below reads it.
        for (ProgramItem item : fullProgram()) {
            // Only matches flagged as secretary items are dropped. Other ProgramItemMatch items
            // pass this check.
            if (!showMatchSecretary && item instanceof ProgramItemMatch && ((ProgramItemMatch) item).isSecretary) {
                continue;
            }
            if (!showOfficial && (item instanceof ProgramItemMatchOfficial || item instanceof ProgramItemMatchSportlinkClubOfficial)) {
                continue;
            }
            // With the team-person switch off, a ProgramItemMatchTeamPerson is still kept when
            // team tasks are shown and it has assignments. For example, a match with one
            // assignment and showTeamTasks true passes. The same match with no assignments, or
            // with showTeamTasks false, is skipped.
            if (!showTeamPersonMatch && (item instanceof ProgramItemMatchTeamPerson || item instanceof ProgramItemMatchSportlinkClub)) {
                // Sportlink club matches carry no assignments, so they get an empty list here.
                // That makes them hidden whenever the team-person switch is off.
                final List<ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList = item instanceof ProgramItemMatchTeamPerson ? ((ProgramItemMatchTeamPerson) item).teamTaskAssignmentList : new ArrayList<>();
                if (!showTeamTasks || teamTaskAssignmentList.isEmpty()) {
                    continue;
                }
            }
            if (!showVolunteer && item instanceof ProgramItemVolunteerTask) {
                continue;
            }
            if (!showVolunteerMyTask && item instanceof ProgramItemVolunteerMyTask) {
                continue;
            }
            if (!showTraining && item instanceof ProgramItemTraining) {
                continue;
            }
            if (!showOfficialBlackOut && item instanceof ProgramItemOfficialBlackOutDay) {
                continue;
            }
            if (!showClubEvent && item instanceof ProgramItemClubEvent) {
                continue;
            }
            if (!showUnionActivity && item instanceof ProgramItemUnionActivity) {
                continue;
            }
            if (!showClubTournament && item instanceof ProgramItemClubTournament) {
                continue;
            }
            // An announcement is hidden only if it is found in the announcement list. A bond
            // activity item, which has the same type, fails this test and is handled by the next
            // check instead.
            if (!showAnnouncements && item instanceof ProgramItemAnnouncement
                    && programItemAnnouncementList.stream().anyMatch(newsItem -> isAnnouncementForItem(item, newsItem))) {
                continue;
            }
            if (!showBondActivity && item instanceof ProgramItemAnnouncement
                    && programItemBondActivityList.stream().anyMatch(newsItem -> isBondActivityForItem(item, newsItem))) {
                continue;
            }
            // Reaching this line means no switched-off rule matched the item. Items are appended
            // in the sorted order of fullProgram().
            filteredList.add(item);
        }
        return filteredList;
    }

    // for program results
    public List<ProgramItem> applyFiltersForProgramResults(final String prefKeyPrefix, final SharedPreferences sharedPreferences) {
        // Reads the same preference keys, with the same true defaults, as applyFilters. Its loop
        // differs in one extra rule for the user's own volunteer tasks.
        final boolean showTeamPersonMatch = sharedPreferences.getBoolean(prefKeyPrefix + "programShowTeamPersonMatch", true);
        final boolean showMatchSecretary = sharedPreferences.getBoolean(prefKeyPrefix + "programShowMatchSecretary", true);
        final boolean showOfficial = sharedPreferences.getBoolean(prefKeyPrefix + "programShowOfficial", true);
        final boolean showVolunteer = sharedPreferences.getBoolean(prefKeyPrefix + "programShowVolunteer", true);
        final boolean showVolunteerMyTask = sharedPreferences.getBoolean(prefKeyPrefix + "programShowVolunteerMyTask", true);
        final boolean showTraining = sharedPreferences.getBoolean(prefKeyPrefix + "programShowTraining", true);
        final boolean showOfficialBlackOut = sharedPreferences.getBoolean(prefKeyPrefix + "programShowOfficialBlackOut", true);
        final boolean showClubEvent = sharedPreferences.getBoolean(prefKeyPrefix + "programShowClubEvent", true);
        final boolean showUnionActivity = sharedPreferences.getBoolean(prefKeyPrefix + "programShowUnionActivity", true);
        final boolean showClubTournament = sharedPreferences.getBoolean(prefKeyPrefix + "programShowClubTournament", true);

        final boolean showTeamTasks = sharedPreferences.getBoolean(prefKeyPrefix + "programShowTeamTasks", true);

        final boolean showAnnouncements = sharedPreferences.getBoolean(prefKeyPrefix + "programShowAnnouncements", true);
        final boolean showBondActivity = sharedPreferences.getBoolean(prefKeyPrefix + "programShowBondActivity", true);

        final List<ProgramItem> filteredList = new ArrayList<>();

        for (ProgramItem item : fullProgram()) {
            if (!showMatchSecretary && item instanceof ProgramItemMatch && ((ProgramItemMatch) item).isSecretary) {
                continue;
            }
            if (!showOfficial && (item instanceof ProgramItemMatchOfficial || item instanceof ProgramItemMatchSportlinkClubOfficial)) {
                continue;
            }
            if (!showTeamPersonMatch && (item instanceof ProgramItemMatchTeamPerson || item instanceof ProgramItemMatchSportlinkClub)) {
                // Same rule as in applyFilters: club matches get an empty assignment list, so they
                // are dropped when the team-person switch is off.
                final List<ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList = item instanceof ProgramItemMatchTeamPerson ? ((ProgramItemMatchTeamPerson) item).teamTaskAssignmentList : new ArrayList<>();
                if (!showTeamTasks || teamTaskAssignmentList.isEmpty()) {
                    continue;
                }
            }
            if (!showVolunteer && item instanceof ProgramItemVolunteerTask) {
                continue;
            }
            if (!showVolunteerMyTask && item instanceof ProgramItemVolunteerMyTask) {
                continue;
            }
            // with both volunteer filters on, my tasks are left out
            if (showVolunteer && showVolunteerMyTask && item instanceof ProgramItemVolunteerMyTask) {
                // Because both switches default to true, someone with no saved settings sees no
                // own-task items in the results. With showVolunteer false and showVolunteerMyTask
                // true, open volunteer tasks are dropped above, and own tasks pass here.
                continue;
            }
            if (!showTraining && item instanceof ProgramItemTraining) {
                continue;
            }
            if (!showOfficialBlackOut && item instanceof ProgramItemOfficialBlackOutDay) {
                continue;
            }
            if (!showClubEvent && item instanceof ProgramItemClubEvent) {
                continue;
            }
            if (!showUnionActivity && item instanceof ProgramItemUnionActivity) {
                continue;
            }
            if (!showClubTournament && item instanceof ProgramItemClubTournament) {
                continue;
            }
            if (!showAnnouncements && item instanceof ProgramItemAnnouncement
                    && programItemAnnouncementList.stream().anyMatch(newsItem -> isAnnouncementForResult(item, newsItem))) {
                continue;
            }
            if (!showBondActivity && item instanceof ProgramItemAnnouncement
                    && programItemBondActivityList.stream().anyMatch(newsItem -> isBondActivityForResult(item, newsItem))) {
                continue;
            }
            // Kept items keep the order of the sorted merged list.
            filteredList.add(item);
        }
        return filteredList;
    }

    /**
     * Lets a spinner entry ask for its count later. The method references and lambdas passed in
     * stay bound to this UserProgram, and to the captured list in the team-task case.
     */
    public interface Counter {
        int count();
    }

    /**
     * Builds the merged list once and returns the same cached instance on later calls, so changes
     * made to the backing lists afterwards do not appear in it. synchronized keeps two threads
     * from building it at the same time. Callers get the cached list itself, so changing the
     * returned list changes what later calls return.
     */
    @NonNull
    public synchronized List<ProgramItem> fullProgram() {
        if (fullProgramList == null) {
            fullProgramList = new ArrayList<>();
            fullProgramList.addAll(programItemAnnouncementList);
            fullProgramList.addAll(programItemOfficialBlackOutDayList);
            fullProgramList.addAll(programItemMatchOfficialList);
            fullProgramList.addAll(programItemMatchSportlinkClubOfficialList);
            fullProgramList.addAll(programItemClubEventList);
            fullProgramList.addAll(programItemTrainingList);
            fullProgramList.addAll(programItemVolunteerTaskList);
            fullProgramList.addAll(programItemVolunteerMyTaskList);
            // Sets the flag on the shared item objects, not on copies. applyFilters and
            // applyFiltersForProgramResults read this flag to hide secretary matches.
            programItemMatchSecretaryList.forEach(it -> it.isSecretary = true);
            fullProgramList.addAll(programItemMatchSecretaryList);
            programItemMatchSportlinkClubSecretaryList.forEach(it -> it.isSecretary = true);
            fullProgramList.addAll(programItemMatchSportlinkClubSecretaryList);
            fullProgramList.addAll(programItemMatchSportlinkClubList);
            fullProgramList.addAll(programItemMatchTeamPersonList);
            fullProgramList.addAll(programItemUnionActivityList);
            fullProgramList.addAll(programItemClubTournamentParticipantList);
            fullProgramList.addAll(programItemBondActivityList);

            // Collections.sort is stable, so items with equal timestamps keep the addAll order
            // above. For example, an announcement and a training at the same time leave the
            // announcement first.
            sort(fullProgramList);
        }
        return fullProgramList;
    }

    /**
     * Walks the merged list and counts the ProgramItemMatch items whose inFuture() is false. Any
     * other item kind is ignored, whatever its timestamp.
     */
    public int getPastMatchItemsSize() {
        int pastMatches = 0;
        for (ProgramItem item : fullProgram()) {
            if (item instanceof ProgramItemMatch) {
                if (!((ProgramItemMatch) item).inFuture())
                    pastMatches++;
            }
        }
        return pastMatches;
    }

    /**
     * Leaves the user's own volunteer tasks out of the total. For example, a merged list of 10
     * items with 3 own tasks gives 7.
     */
    public int getUserProgramCount() {
        return fullProgram().size() - programItemVolunteerMyTaskList.size();
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to the UserProgram that
     * created it. key is the preference key that applyFilters reads. The entry with fullProgram
     * true carries the bare prefix as its key.
     */
    public class FilterConfig extends SpinnerFilterBaseModel {
        public boolean fullProgram;
        public String key;
        public int textId;
        public Counter counter;
        public Person person;

        public FilterConfig(boolean fullProgram, String key, int textId, Counter counter, Person person) {
            this.fullProgram = fullProgram;
            this.key = key;
            this.textId = textId;
            this.counter = counter;
            this.person = person;
        }

        /**
         * Returns the enclosing instance. A holder of this entry can therefore reach the program
         * whose lists the counter reads.
         */
        public UserProgram getUserProgram(){
            return UserProgram.this;
        }
    }

    /**
     * Converts both server timestamp strings to Unix time before comparing. Long.compare orders
     * them without the overflow risk of subtracting two longs.
     */
    public static int compareByTimestamp(final ProgramItem a, final ProgramItem b) {
        return Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(a.timestamp),
                DateUtil.toUnixTimestampFromServerTimestamp(b.timestamp));
    }

    /**
     * Sorts the given list in place, earliest first, using compareByTimestamp.
     */
    public static void sort(final List<ProgramItem> filteredList) {
        Collections.sort(filteredList, UserProgram::compareByTimestamp);
    }

    /**
     * Builds the spinner entries in a fixed order: full program first, then one entry per kind
     * that has items. Kinds with empty lists get no entry. Some kinds are left out by the app
     * checks in Config.
     */
    public List<FilterConfig> getFilters(final Person selectedPerson) {
        // A null person gives an empty prefix, which matches the prefix applyFilters would use for
        // that case when called with "".
        final String prefKeyPrefix = selectedPerson == null ? "" : selectedPerson.getPreferencePrefix();
        final List<FilterConfig> filterConfigList = new ArrayList<>();
        // Always first in the result. Its counter reads the cached merged list through
        // fullProgramCount.
        FilterConfig fullProgramFilterConfig = new FilterConfig(true, prefKeyPrefix, R.string.full_program, this::fullProgramCount, selectedPerson);
        filterConfigList.add(fullProgramFilterConfig);
        // Tests the same two lists that teamPersonMatchTotal adds up, so the entry appears exactly
        // when its count would be above 0.
        if (programItemMatchTeamPersonList.size() + programItemMatchSportlinkClubList.size() > 0) {
            FilterConfig teamPersonMatchFilterConfig =
                    new FilterConfig(false, prefKeyPrefix + "programShowTeamPersonMatch", R.string.team_member_matches, this::teamPersonMatchTotal, selectedPerson);
            filterConfigList.add(teamPersonMatchFilterConfig);
        }
        if (programItemMatchOfficialList.size() + programItemMatchSportlinkClubOfficialList.size() > 0) {
            FilterConfig officialFilterConfig =
                    new FilterConfig(false, prefKeyPrefix + "programShowOfficial", R.string.show_official, this::officialTotal, selectedPerson);
            filterConfigList.add(officialFilterConfig);
        }
        // Secretary and union activity entries are skipped when Config.isVoetbalnlApp() is true,
        // even if those lists have items.
        if (!Config.isVoetbalnlApp()) {
            if (programItemMatchSecretaryList.size() + programItemMatchSportlinkClubSecretaryList.size() > 0) {
                FilterConfig matchSecretaryFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowMatchSecretary", R.string.match_secretary, this::secretaryTotal, selectedPerson);
                filterConfigList.add(matchSecretaryFilterConfig);
            }
            if (!programItemUnionActivityList.isEmpty()) {
                FilterConfig unionActivityFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowUnionActivity", R.string.union_activities, this::unionActivityTotal, selectedPerson);
                filterConfigList.add(unionActivityFilterConfig);
            }
        }
        if (!programItemClubTournamentParticipantList.isEmpty()) {
            FilterConfig clubTournamentFilterConfig =
                    new FilterConfig(false, prefKeyPrefix + "programShowClubTournament", R.string.club_tournaments, this::clubTournamentTotal, selectedPerson);
            filterConfigList.add(clubTournamentFilterConfig);
        }
        // Team task, volunteer, own task, club event and training entries are skipped when
        // Config.isWedstrijdzakenApp() is true.
        if (!Config.isWedstrijdzakenApp()) {
            // The matching matches are collected now. The lambda below counts this captured list,
            // so its count does not follow later changes to programItemMatchTeamPersonList.
            final List<ProgramItem> teamTaskItems = programItemMatchTeamPersonList.stream().filter(UserProgram::hasTeamTasks).collect(Collectors.toList());
            if (!teamTaskItems.isEmpty()) {
                FilterConfig teamTasksFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowTeamTasks", R.string.show_team_tasks, () -> countTeamTasks(teamTaskItems), selectedPerson);
                filterConfigList.add(teamTasksFilterConfig);
            }
            if (!programItemVolunteerTaskList.isEmpty()) {
                FilterConfig volunteerFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowVolunteer", R.string.show_volunteer, this::volunteerTaskCount, selectedPerson);
                filterConfigList.add(volunteerFilterConfig);
            }
            if (!programItemVolunteerMyTaskList.isEmpty()) {
                FilterConfig volunteerMyTaskFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowVolunteerMyTask", R.string.show_volunteer_my_tasks, this::volunteerMyTaskCount, selectedPerson);
                filterConfigList.add(volunteerMyTaskFilterConfig);
            }
            if (!programItemClubEventList.isEmpty()) {
                FilterConfig clubEventFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowClubEvent", R.string.show_clubevent, this::clubEventCount, selectedPerson);
                filterConfigList.add(clubEventFilterConfig);
            }
            if (!programItemTrainingList.isEmpty()) {
                FilterConfig trainingFilterConfig =
                        new FilterConfig(false, prefKeyPrefix + "programShowTraining", R.string.show_training, this::trainingCount, selectedPerson);
                filterConfigList.add(trainingFilterConfig);
            }
        }
        // Black-out days are shown only when Config.isVoetbalnlApp() is false and the list is
        // non-empty.
        if (!Config.isVoetbalnlApp() && !programItemOfficialBlackOutDayList.isEmpty()) {
            FilterConfig officialBlackOutDayFilterConfig =
                    new FilterConfig(false, prefKeyPrefix + "programShowOfficialBlackOut", R.string.show_official_blackout, this::officialBlackOutDayCount, selectedPerson);
            filterConfigList.add(officialBlackOutDayFilterConfig);
        }
        // The announcement and bond activity entries are the last two, and each depends only on
        // its own list being non-empty.
        if (!programItemAnnouncementList.isEmpty()) {
            FilterConfig announcementFilterConfig =
                    new FilterConfig(false, prefKeyPrefix + "programShowAnnouncements", R.string.announcements, this::announcementCount, selectedPerson);
            filterConfigList.add(announcementFilterConfig);
        }
        if (!programItemBondActivityList.isEmpty()) {
            FilterConfig bondActivityFilterConfig =
                    new FilterConfig(false, prefKeyPrefix + "programShowBondActivity", R.string.bondevents, this::bondActivityCount, selectedPerson);
            filterConfigList.add(bondActivityFilterConfig);
        }
        return filterConfigList;
    }

    /**
     * Builds the same per-kind entries as getFilters, under the same app checks, but with no
     * full-program entry. Each entry also carries the given UserChildPerspective and uses the
     * ForResults counters.
     */
    public List<FilterConfigUserModel> getFiltersForUserProgramAndResults(final Person selectedPerson, final UserChildPerspective userChildPerspective) {
        final String prefKeyPrefix = selectedPerson == null ? "" : selectedPerson.getPreferencePrefix();
        final List<FilterConfigUserModel> filterConfigList = new ArrayList<>();
        // Inserts the feature toggle's state into every key. For example, prefix "p" with the
        // toggle on gives "ptrue-programShowOfficial". Settings saved under one toggle state are
        // therefore separate from those saved under the other, and from the keys getFilters uses.
        String toggeblePrepend = prefKeyPrefix+FeatureToggle.MERGE_MY_ENVIRONMENT.isEnabled() +"-";
        if (programItemMatchTeamPersonList.size() + programItemMatchSportlinkClubList.size() > 0) {
            FilterConfigUserModel teamPersonMatchFilterConfig =
                    new FilterConfigUserModel(false, toggeblePrepend + "programShowTeamPersonMatch", R.string.team_member_matches, this::teamPersonMatchTotalForResults, selectedPerson, userChildPerspective);
            filterConfigList.add(teamPersonMatchFilterConfig);
        }
        if (programItemMatchOfficialList.size() + programItemMatchSportlinkClubOfficialList.size() > 0) {
            FilterConfigUserModel officialFilterConfig =
                    new FilterConfigUserModel(false, toggeblePrepend + "programShowOfficial", R.string.show_official, this::officialTotalForResults, selectedPerson, userChildPerspective);
            filterConfigList.add(officialFilterConfig);
        }
        if (!Config.isVoetbalnlApp()) {
            if (programItemMatchSecretaryList.size() + programItemMatchSportlinkClubSecretaryList.size() > 0) {
                FilterConfigUserModel matchSecretaryFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowMatchSecretary", R.string.match_secretary, this::secretaryTotalForResults, selectedPerson, userChildPerspective);
                filterConfigList.add(matchSecretaryFilterConfig);
            }
            if (!programItemUnionActivityList.isEmpty()) {
                FilterConfigUserModel unionActivityFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowUnionActivity", R.string.union_activities, this::unionActivityTotalForResults, selectedPerson, userChildPerspective);
                filterConfigList.add(unionActivityFilterConfig);
            }
        }
        if (!programItemClubTournamentParticipantList.isEmpty()) {
            FilterConfigUserModel clubTournamentFilterConfig =
                    new FilterConfigUserModel(false, toggeblePrepend + "programShowClubTournament", R.string.club_tournaments, this::clubTournamentTotalForResults, selectedPerson, userChildPerspective);
            filterConfigList.add(clubTournamentFilterConfig);
        }
        if (!Config.isWedstrijdzakenApp()) {
            // As in getFilters, the captured list fixes the team-task count when this method runs.
            final List<ProgramItem> teamTaskItems = programItemMatchTeamPersonList.stream().filter(UserProgram::hasTeamTasksForResults).collect(Collectors.toList());
            if (!teamTaskItems.isEmpty()) {
                FilterConfigUserModel teamTasksFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowTeamTasks", R.string.show_team_tasks, () -> countTeamTasksForResults(teamTaskItems), selectedPerson, userChildPerspective);
                filterConfigList.add(teamTasksFilterConfig);
            }
            if (!programItemVolunteerTaskList.isEmpty()) {
                FilterConfigUserModel volunteerFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowVolunteer", R.string.show_volunteer, this::volunteerTaskCountForResults, selectedPerson, userChildPerspective);
                filterConfigList.add(volunteerFilterConfig);
            }
            if (!programItemVolunteerMyTaskList.isEmpty()) {
                FilterConfigUserModel volunteerMyTaskFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowVolunteerMyTask", R.string.show_volunteer_my_tasks, this::volunteerMyTaskCountForResults, selectedPerson, userChildPerspective);
                filterConfigList.add(volunteerMyTaskFilterConfig);
            }
            if (!programItemClubEventList.isEmpty()) {
                FilterConfigUserModel clubEventFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowClubEvent", R.string.show_clubevent, this::clubEventCountForResults, selectedPerson, userChildPerspective);
                filterConfigList.add(clubEventFilterConfig);
            }
            if (!programItemTrainingList.isEmpty()) {
                FilterConfigUserModel trainingFilterConfig =
                        new FilterConfigUserModel(false, toggeblePrepend + "programShowTraining", R.string.show_training, this::trainingCountForResults, selectedPerson, userChildPerspective);
                filterConfigList.add(trainingFilterConfig);
            }
        }
        // Same condition as in getFilters for black-out days.
        if (!Config.isVoetbalnlApp() && !programItemOfficialBlackOutDayList.isEmpty()) {
            FilterConfigUserModel officialBlackOutDayFilterConfig =
                    new FilterConfigUserModel(false, toggeblePrepend + "programShowOfficialBlackOut", R.string.show_official_blackout, this::officialBlackOutDayCountForResults, selectedPerson, userChildPerspective);
            filterConfigList.add(officialBlackOutDayFilterConfig);
        }
        if (!programItemAnnouncementList.isEmpty()) {
            FilterConfigUserModel announcementFilterConfig =
                    new FilterConfigUserModel(false, toggeblePrepend + "programShowAnnouncements", R.string.announcements, this::announcementCountForResults, selectedPerson, userChildPerspective);
            filterConfigList.add(announcementFilterConfig);
        }
        if (!programItemBondActivityList.isEmpty()) {
            FilterConfigUserModel bondActivityFilterConfig =
                    new FilterConfigUserModel(false, toggeblePrepend + "programShowBondActivity", R.string.bondevents, this::bondActivityCountForResults, selectedPerson, userChildPerspective);
            filterConfigList.add(bondActivityFilterConfig);
        }
        return filterConfigList;
    }

    /**
     * Same shape as FilterConfig plus the child perspective, and also bound to the creating
     * UserProgram. getFiltersForUserProgramAndResults creates these with fullProgram false.
     */
    public class FilterConfigUserModel extends SpinnerFilterBaseModel {
        public boolean fullProgram;
        public String key;
        public int textId;
        public Counter counter;
        public Person person;
        public UserChildPerspective userChildPerspective;

        public FilterConfigUserModel(boolean fullProgram, String key, int textId, Counter counter, Person person, final UserChildPerspective userChildPerspective) {
            this.fullProgram = fullProgram;
            this.key = key;
            this.textId = textId;
            this.counter = counter;
            this.person = person;
            this.userChildPerspective = userChildPerspective;
        }

        /**
         * Returns the enclosing program instance, as FilterConfig.getUserProgram does.
         */
        public UserProgram getUserProgram(){
            return UserProgram.this;
        }
    }

    /**
     * Each nested item class below only forwards its constructor arguments to the matching entity
     * type. The instanceof checks in the filter methods tell item kinds apart by these classes.
     */
    public static class ProgramItemMatchTeamPerson extends UserProgramEntity.ProgramItemMatchTeamPersonEntity {
        public ProgramItemMatchTeamPerson(@NonNull String timestamp, @NonNull String detailsKey, @NonNull Match match, @NonNull String function, @NonNull List<TeamTaskAssignment> teamTaskAssignmentList) {
            super(timestamp, detailsKey, match, function, teamTaskAssignmentList);
        }

        /**
         * Holds the id of one task assigned for a team-person match. The filters only test whether
         * a match's list of these is empty.
         */
        public static class TeamTaskAssignment extends UserProgramEntity.ProgramItemMatchTeamPersonEntity.TeamTaskAssignmentEntity
        {
            public TeamTaskAssignment(@NonNull String teamTaskId) {
                super(teamTaskId);
            }
        }
    }

    public static class ProgramItemMatchOfficial extends UserProgramEntity.ProgramItemMatchOfficialEntity {
        public ProgramItemMatchOfficial(@NonNull String timestamp, @NonNull String detailsKey, @NonNull Match match, @NonNull String function) {
            super(timestamp, detailsKey, match, function);
        }
    }

    public static class ProgramItemMatchSportlinkClubOfficial extends UserProgramEntity.ProgramItemMatchSportlinkClubOfficialEntity {
        public ProgramItemMatchSportlinkClubOfficial(@NonNull String timestamp, @NonNull String detailsKey, @NonNull Match match, @NonNull String clubId, @NonNull String function) {
            super(timestamp, detailsKey, match, clubId, function);
        }
    }

    /**
     * Open volunteer tasks. Both applyFilters and applyFiltersForProgramResults handle them apart
     * from the user's own tasks below, through a separate switch.
     */
    public static class ProgramItemVolunteerTask extends UserProgramEntity.ProgramItemVolunteerTaskEntity {
        public ProgramItemVolunteerTask(@NonNull String timestamp, @NonNull String detailsKey, @NonNull String eventUID, @NonNull ClubVolunteerTask clubVolunteerTask) {
            super(timestamp, detailsKey, eventUID, clubVolunteerTask);
        }
    }

    /**
     * The user's own volunteer tasks. getUserProgramCount subtracts their number, and
     * applyFiltersForProgramResults drops them when both volunteer switches are on.
     */
    public static class ProgramItemVolunteerMyTask extends UserProgramEntity.ProgramItemVolunteerMyTaskEntity {
        public ProgramItemVolunteerMyTask(@NonNull String timestamp, @NonNull String detailsKey, @NonNull String eventUID, @NonNull ClubVolunteerTask clubVolunteerTask) {
            super(timestamp, detailsKey, eventUID, clubVolunteerTask);
        }
    }

    public static class ProgramItemTraining extends UserProgramEntity.ProgramItemTrainingEntity {
        public ProgramItemTraining(@NonNull String timestamp, @NonNull String detailsKey, @NonNull String clubId, @NonNull Integer trainingId, @NonNull String name, @NonNull String eventUID, @NonNull String location, @NonNull Boolean isAllDay) {
            super(timestamp, detailsKey, clubId, trainingId, name, eventUID, location, isAllDay);
        }
    }

    public static class ProgramItemOfficialBlackOutDay extends UserProgramEntity.ProgramItemOfficialBlackOutDayEntity {
        public ProgramItemOfficialBlackOutDay(@NonNull String timestamp, @NonNull String detailsKey, @NonNull OfficialBlackOutDay officialBlackOutDay) {
            super(timestamp, detailsKey, officialBlackOutDay);
        }
    }

    public static class ProgramItemClubTournamentParticipant extends UserProgramEntity.ProgramItemClubTournamentParticipantEntity {
        public ProgramItemClubTournamentParticipant(@NonNull String timestamp, @NonNull String detailsKey, @NonNull ClubTournament tournament, @NonNull String function) {
            super(timestamp, detailsKey, tournament, function);
        }
    }

    public static class ProgramItemUnionActivity extends UserProgramEntity.ProgramItemUnionActivityEntity {
        public ProgramItemUnionActivity(@NonNull String timestamp, @NonNull String detailsKey, @NonNull String activityName, @NonNull String publicActivityId, @NonNull Boolean isManager) {
            super(timestamp, detailsKey, activityName, publicActivityId, isManager);
        }
    }
}
