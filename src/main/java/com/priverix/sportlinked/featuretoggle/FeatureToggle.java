package com.priverix.sportlinked.featuretoggle;

import android.content.Context;

import com.priverix.sportlinked.networking.HttpApiCallerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Completable;

/**
 * The app's feature switches. Their values come from the server (FeatureToggleService); a toggle
 * that was not loaded, or that the server does not name, is off.
 */
public enum FeatureToggle {
    SOCIAL_SHARE_ENABLED,
    HIDE_PLAY_AUTHORIZATION_EXTRA_INFORMATION,
    TEAM_TASKS_MODULE,
    TEAM_MY_TEAM_OVERVIEW,
    MULTI_LANGUAGE_SUPPORT,
    MERGE_MY_ENVIRONMENT,
    COLLAPSE_HEADER,
    TEAM_PLAY_AUTHORIZATION,
    PLAYER_STATISTICS,
    ONLY_SHOW_DWF_WHEN_APPLICABLE,
    MENU_QUESTIONNAIRES,
    MATCH_MY_TEAM_OVERVIEW,
    GET_OTHER_ACTIVITIES,
    USER_CERTIFICATES,
    SHOW_TEAM_WIN_STATISTICS,
    SHOW_PLAY_AUTHORIZATION_BY_DEFAULT,
    SHOW_PERSON_PROGRAM,
    SHOW_OFFICIAL_FINANCIAL_DETAILS,
    SHOW_CONSENT_MATCH_REPORT,
    OFFICIAL_CANCELLATION_ALLOWED,
    MENU_SHOP,
    MATCH_RESULT_COMPLAINT,
    MATCH_EVENT_EDITOR,
    CLUB_OFFICIAL_MENU;

    private static final Map<String, Boolean> VALUES = new ConcurrentHashMap<>();

    public boolean isEnabled() {
        return Boolean.TRUE.equals(VALUES.get(name()));
    }

    /**
     * Fetches the current values; they replace the earlier ones when the call succeeds.
     */
    public static Completable loadFeatureToggles(Context context) {
        return HttpApiCallerFactory.entity(context, false).create(FeatureToggleService.class)
                .getFeatureToggles()
                .doOnSuccess(values -> {
                    VALUES.clear();
                    VALUES.putAll(values);
                })
                .ignoreElement();
    }

    static void clearValues() {
        VALUES.clear();
    }
}
