/*
 * Collects the string keys shared by code that puts values into a bundle or result and code that
 * reads them back; a reader finds a value only when it asks with the same string the writer used.
 * Every member is a const val, so each is a compile-time constant inlined at its call sites and
 * exposed to Java as a static field of KeyExtras. Nothing checks uniqueness, so two constants
 * given the same string would address the same entry.
 */
package com.priverix.sportlinked.constants

object KeyExtras {
    /**
     * Values in this group are short words without the key prefix that most later constants carry;
     * only the value travels at runtime, so a constant's name prefix says nothing about the stored
     * key.
     */
    const val KEY_EXTRAS_ID = "id"
    const val KEY_EXTRAS_DEMO = "demo"
    const val KEY_EXTRAS_AUTO_LOGIN = "auto_login"
    const val KEY_EXTRAS_EMAIL = "email"
    const val KEY_EXTRAS_USERNAME = "username"
    const val KEY_EXTRAS_PASSWORD = "password"
    const val KEY_EXTRAS_CONDITION_ERRORS = "conditionErrors"
    const val KEY_EXTRAS_TERMS = "terms"
    const val KEY_EXTRAS_ARGUMENTS = "arguments"
    const val KEY_EXTRAS_TAB = "tab"
    const val KEY_EXTRAS_VIEW_ONLY = "viewOnly"
    const val KEY_EXTRAS_PUSH_STYLE = "pushStyle"
    const val KEY_EXTRAS_IS_FINAL = "isFinal"
    const val KEY_EXTRAS_IS_HOME = "isHome"
    const val KEY_EXTRAS_TOAST = "toast"
    const val KEY_EXTRAS_SEARCH_TARGET = "searchTarget"
    /**
     * Readers must use these constants rather than a retyped string, because both values begin
     * with ket instead of the key prefix used elsewhere.
     */
    const val KEY_EXTRAS_INTERNAL_WEB_VIEW_URL = "ketExtrasInternalWebViewUrl"
    const val KEY_EXTRAS_INTERNAL_WEB_VIEW_TITLE = "ketExtrasInternalWebViewTitle"

    const val KEY_PUBLIC_NEWS_ITEM_ID = "keyPublicNewsItemId"

    const val KEY_PUBLIC_ANNOUNCEMENT_ID = "keyPublicAnnouncementId"

    const val KEY_CLUB_ID = "keyClubId"

    /**
     * The public match and team values drop the key prefix, so searching values for keyPublic
     * finds only the news item and announcement keys.
     */
    const val KEY_PUBLIC_MATCH_ID = "publicMatchId"

    const val KEY_PUBLIC_TEAM_ID = "publicTeamId"

    const val KEY_PERSON_ID = "keyPersonId"

    const val KEY_TEAM_TASK_ID = "keyTeamTaskId"

    const val KEY_RECEIVED_NEWS_ITEM = "keyReceivedNewsItem"

    const val KEY_DISCIPLINE_STATUS_LIST = "keyDisciplineStatusList"

    const val KEY_DISCIPLINE_STATUS_SELECTED_VALUE = "keyDisciplineStatusSelectedValue"

    const val KEY_STATUS = "keyStatus"

    const val KEY_ASSIGN_PERSON = "keyAssignPerson"

    const val KEY_TASK_TITLE = "keyTaskTitle"

    const val KEY_TASK_INFO = "keyTaskInfo"

    const val KEY_SHOW_SEASON_FILTER_HEADER = "keyShowSeasonFilterHeader"

    const val KEY_OFFICIAL_CONSENT_MODEL_SELECTED = "keyOfficialConsentModelSelected"

    const val KEY_OFFICIAL_BLACKOUT_CONFIG = "keyOfficialBlackOutConfig"

    const val KEY_FUNCTION_DETAILS = "keyFunctionDetails"

    const val KEY_ACTIVITIES_FILTER_SECTION_MODEL_LIST = "keyActivitiesFilterSectionModelList"

    const val KEY_PERSON_FILTER_SECTION_MODEL_LIST = "keyPersonFilterSectionModelList"

    const val KEY_OWN_GOAL_TEAM_LOGO = "keyOwnGoalTeamLogo"

    const val KEY_EDIT_GOAL_EVENT_MODEL = "keyEditGoalEventModel"

    const val KEY_EDIT_SUBSTITUTION_EVENT_MODEL = "keyEditSubstitutionEventModel"

    /**
     * This value also omits the key prefix.
     */
    const val KEY_IS_ADD_MATCH_EVENT_OPEN = "isAddMatchEventOpen"

    const val KEY_PROGRAM_ITEM_ANNOUNCEMENT = "keyProgramItemAnnouncement"

    const val KEY_PROGRAM_ITEM_MATCH = "keyProgramItemMatch"

    const val KEY_POOL_ASSIGNMENTS_SHARE_INPUT_MODEL = "keyPoolAssignmentsShareInputModel"

    const val KEY_TEAM_STANDINGS_SHARE_INPUT_MODEL = "keyTeamStandingsShareInputModel"

    const val KEY_PLAYER_OF_THE_MATCH_SHARE_INPUT_MODEL = "keyPlayerOfTheMatchShareInputModel"

    const val KEY_FUNCTION_SINGLE_SELECT = "keyFunctionSingleSelect"

    /**
     * The single-select family holds three distinct strings: the plain key, its Result variant and
     * its FragmentResult variant. Swapping one for another compiles, but the read then finds no
     * entry.
     */
    const val KEY_FUNCTION_SINGLE_SELECT_RESULT = "keyFunctionSingleSelectResult"

    const val KEY_FUNCTION_SINGLE_SELECT_FRAGMENT_RESULT = "keyFunctionSingleSelectFragmentResult"

    const val KEY_FUNCTION_MULTI_SELECT_FRAGMENT_RESULT = "keyFunctionMultiSelectFragmentResult"

    const val KEY_FUNCTION_MULTI_SELECT_FRAGMENT_ALLOWS_EMPTY_SELECTION =
        "keyFunctionMultiSelectFragmentAllowsEmptySelection"

    const val KEY_TEAM_PERSON_ATTENDEE = "keyTeamPersonAttendee"

    const val KEY_IS_PRIVATE_PRIVACY_LEVEL = "keyIsPrivatePrivacyLevel"

    const val KEY_IS_CLUB_NEWS = "keyIsClubNews"

    const val KEY_ADD_NEW_BLACKOUT_DAY_FRAGMENT_RESULT = "keyAddNewBlackOutDayFragmentResult"

    const val KEY_SELECTED_GOAL_SCORER = "keySelectedGoalScorer"

    const val KEY_SELECTED_SUBSTITUTE_PLAYER_OUT = "keySelectedSubstitutePlayerOut"

    const val KEY_SELECTED_SUBSTITUTE_PLAYER_IN = "keySelectedSubstitutePlayerIn"

    const val KEY_MATCH_TEAM_TASK_OVERVIEW = "keyMatchTeamTaskOverview"

    const val KEY_MATCH_TEAM_TASK_CURRENT_USERS_ONLY = "keyMatchTeamTaskCurrentUsersOnly"

    const val KEY_MATCH_RESULT_DETAILS = "keyMatchResultDetails"
    const val KEY_MATCH_FACILITY = "keyMatchFacility"

    const val KEY_FRAGMENT_TAG = "keyFragmentTag"

    const val KEY_PROGRAM_AND_RESULTS_MULTI_SELECT_FRAGMENT_RESULT =
        "keyProgramAndResultsMultiSelectFragmentResult"

    /**
     * Both request values leave out the word Request, yet they still differ from the
     * KEY_SELECTED_SUBSTITUTE values, so request and selection keys do not collide.
     */
    const val KEY_REQUEST_SUBSTITUTE_PLAYER_IN_FRAGMENT_RESULT =
        "keySubstitutePlayerInFragmentResult"

    const val KEY_REQUEST_SUBSTITUTE_PLAYER_OUT_FRAGMENT_RESULT =
        "keySubstitutePlayerOutFragmentResult"

    const val KEY_REQUEST_GOAL_SCORER_FRAGMENT_RESULT = "keyGoalScorerFragmentResult"

    /**
     * This value differs from KEY_REFRESH_USER_PROGRAM below, which stores refreshUserProgram, so
     * a writer and a reader must agree on which of the two they use.
     */
    const val KEY_REQUEST_REFRESH_USER_PROGRAM = "keyRequestRefreshUserProgram"

    const val KEY_ASSIGN_PERSON_RESULT = "keyAssignPersonResult"

    const val KEY_TAB_TITLE = "keyTabTitle"

    /**
     * The availability list values end in List and MultiList rather than ModelList, and
     * KEY_FUNCTION_AVAILABILITY_MODEL stores keyFunctionAvailability, so all three stay distinct.
     */
    const val KEY_FUNCTION_AVAILABILITY_MODEL_LIST = "keyFunctionAvailabilityList"

    const val KEY_FUNCTION_AVAILABILITY_MULTI_MODEL_LIST = "keyFunctionAvailabilityMultiList"

    const val KEY_BANK_ACCOUNT = "keyBankAccount"

    const val KEY_DISCIPLINE_STATUS_SELECTED_RESULT = "keyDisciplineStatusSelectedResult"

    const val KEY_FUNCTION_AVAILABILITY_MODEL = "keyFunctionAvailability"

    const val KEY_NEWS_ITEM_LANGUAGE_DIALOG_DISMISSED = "keyNewsItemLanguageDialogDismissed"

    const val KEY_REFRESH_USER_PROGRAM = "refreshUserProgram"

    /**
     * The two KEY_AD_ values are single lowercase words with no key prefix, unlike their
     * neighbours, and they match only these exact strings.
     */
    const val KEY_AD_TEAM_PROGRAM = "teampaginaprogramma"

    const val KEY_AD_TEAM_RESULTS = "teampaginauitslagen"

    const val KEY_DRIVING_SCHEDULE_SHARE_OVERLAY_SUB_TITLE =
        "keyDrivingScheduleShareOverlaySubTitle"

    const val KEY_IS_PART_OF_HOME_TEAM = "keyIsPartOfHomeTeam"

    /**
     * These two values differ only by the Request suffix; using one where the other is expected
     * compiles, but the read finds no entry.
     */
    const val KEY_DWF_SETUP_HAS_CHANGED = "keyDwfSetupHasChanged"

    const val KEY_DWF_SETUP_HAS_CHANGED_REQUEST = "keyDwfSetupHasChangedRequest"

    const val KEY_IS_VOLUNTEER_CHANGED = "keyIsVolunteerChanged"

    const val KEY_IS_LOGGED_IN_USER_UNION_OFFICIAL = "keyIsLoggedInUserUnionOfficial"

    const val KEY_IS_ASSOCIATION_NEWS_ALLOWED = "keyIsAssociationNewsAllowed"

    const val KEY_IS_CURRENT_SEASON_SELECTED = "keyIsCurrentSeasonSelected"

    const val KEY_OFFICIAL_CONSENT_SINGLE_SELECT_FRAGMENT_RESULT =
        "keyOfficialConsentSingleSelectFragmentResult"

    /**
     * A constant added here needs a value that no other member already uses, since lookups go by
     * the string alone.
     */
    const val KEY_NAVIGATE_TO_FORMATION_SCREEN = "keyNavigateToFormationScreen"

    const val KEY_NAVIGATE_TO_SETUP_SCREEN = "keyNavigateToSetupScreen"
}
