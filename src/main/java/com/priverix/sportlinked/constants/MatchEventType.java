/*
 * Maps each kind of match event to the numeric code the server uses for it and to the string, icon
 * and colour resources that display it. Every constant passes its values to the one constructor in
 * a fixed order: code, text, icon, icon tint, background colour. Codes run from 1 to 33 without
 * gaps in declaration order, so each one equals ordinal() + 1. Six constants pass -1 as the tint
 * and show their icon untinted on the match_event_goal background; in all the others the tint and
 * the background name the same colour.
 */
package com.priverix.sportlinked.constants;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.priverix.sportlinked.R;

/**
 * The kinds of match events. The sportlink code is the server's "type of event" of a charge code.
 */
public enum MatchEventType {
    /**
     * Example: GOAL sends code 1 and shows an untinted ball on the match_event_goal background.
     */
    GOAL(1, R.string.match_event_goal, R.drawable.match_event_ball, -1, R.color.match_event_goal),
    /**
     * An own goal reuses the ball icon but tints it red, and that tint is what sets it apart from
     * GOAL on screen.
     */
    OWN_GOAL(2, R.string.match_event_own_goal, R.drawable.match_event_ball, R.color.match_event_red, R.color.match_event_red),
    /**
     * Every card event shares one drawable, and the tint alone gives the card its colour; YELLOW
     * and YELLOW_CAPTAIN are both yellow and differ only in code and text.
     */
    YELLOW(3, R.string.match_event_yellow, R.drawable.match_event_card, R.color.match_event_yellow, R.color.match_event_yellow),
    RED(4, R.string.match_event_red, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    GREEN(5, R.string.match_event_green, R.drawable.match_event_card, R.color.match_event_green, R.color.match_event_green),
    YELLOW_CAPTAIN(6, R.string.match_event_yellow_captain, R.drawable.match_event_card, R.color.match_event_yellow, R.color.match_event_yellow),
    TWO_MINUTES(7, R.string.match_event_two_minutes, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    /**
     * Uses the switch icon untinted, as CAP_NUMBER_CHANGE does.
     */
    SUBSTITUTE(8, R.string.match_event_substitute, R.drawable.match_event_switch, -1, R.color.match_event_goal),
    /**
     * The penalty outcome shows only in the colour of the same ball icon: green for a hit, red for
     * a miss.
     */
    PENALTY_HIT(9, R.string.match_event_penalty_hit, R.drawable.match_event_ball, R.color.match_event_green, R.color.match_event_green),
    PENALTY_MISSED(10, R.string.match_event_penalty_missed, R.drawable.match_event_ball, R.color.match_event_red, R.color.match_event_red),
    DISCIPLINE_CASE(11, R.string.match_event_discipline_case, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    INJURY(12, R.string.match_event_injury, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    CAP_NUMBER_CHANGE(13, R.string.match_event_cap_number_change, R.drawable.match_event_switch, -1, R.color.match_event_goal),
    FIGHTING(14, R.string.match_event_fighting, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    DISQUALIFICATION(15, R.string.match_event_disqualification, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    FREE_THROW(16, R.string.match_event_free_throw, R.drawable.match_event_ball, -1, R.color.match_event_goal),
    TWO_POINTS(17, R.string.match_event_two_points, R.drawable.match_event_ball, -1, R.color.match_event_goal),
    THREE_POINTS(18, R.string.match_event_three_points, R.drawable.match_event_ball, -1, R.color.match_event_goal),
    U20(19, R.string.match_event_u20, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    U20S(20, R.string.match_event_u20s, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    S(21, R.string.match_event_s, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    SUMV(22, R.string.match_event_sumv, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    UMV(23, R.string.match_event_umv, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    UMV4(24, R.string.match_event_umv4, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red),
    /**
     * The three numbered personal-foul constants differ from PERSONAL_FOUL only in code and text;
     * all four use a yellow card.
     */
    PERSONAL_FOUL(25, R.string.match_event_personal_foul, R.drawable.match_event_card, R.color.match_event_yellow, R.color.match_event_yellow),
    PERSONAL_FOUL_1(26, R.string.match_event_personal_foul_1, R.drawable.match_event_card, R.color.match_event_yellow, R.color.match_event_yellow),
    PERSONAL_FOUL_2(27, R.string.match_event_personal_foul_2, R.drawable.match_event_card, R.color.match_event_yellow, R.color.match_event_yellow),
    PERSONAL_FOUL_3(28, R.string.match_event_personal_foul_3, R.drawable.match_event_card, R.color.match_event_yellow, R.color.match_event_yellow),
    TECHNICAL_FOUL(29, R.string.match_event_technical_foul, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    TECHNICAL_FOUL_COACH(30, R.string.match_event_technical_foul_coach, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    TECHNICAL_FOUL_BENCH(31, R.string.match_event_technical_foul_bench, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    TECHNICAL_FOUL_BENCH_2(32, R.string.match_event_technical_foul_bench_2, R.drawable.match_event_card, R.color.match_event_blue, R.color.match_event_blue),
    /**
     * The semicolon ends the constant list; the codes here top out at 33.
     */
    UNSPORTSMAN_LIKE_CONDUCT(33, R.string.match_event_unsportsmanlike_conduct, R.drawable.match_event_card, R.color.match_event_red, R.color.match_event_red);

    /**
     * The value exchanged with the server, for example 4 for RED.
     */
    private final int sportlinkCode;
    @StringRes private final int textId;
    @DrawableRes private final int eventImage;
    private final int eventImageTintColor;
    @ColorRes private final int backgroundColorId;

    /**
     * Enum constructors are implicitly private, so the five values of each constant are fixed when
     * the class loads.
     */
    MatchEventType(int sportlinkCode, @StringRes int textId, @DrawableRes int eventImage, int eventImageTintColor, @ColorRes int backgroundColorId) {
        this.sportlinkCode = sportlinkCode;
        this.textId = textId;
        this.eventImage = eventImage;
        this.eventImageTintColor = eventImageTintColor;
        this.backgroundColorId = backgroundColorId;
    }

    public int getSportlinkCode() {
        return sportlinkCode;
    }

    @StringRes
    public int getTextId() {
        return textId;
    }

    /** The event's icon, -1 for none. */
    @DrawableRes
    public int getEventImage() {
        return eventImage;
    }

    /** The colour the icon is tinted with, -1 for none. */
    public int getEventImageTintColor() {
        // A caller has to check for -1 before resolving this as a colour resource; GOAL,
        // SUBSTITUTE, CAP_NUMBER_CHANGE, FREE_THROW, TWO_POINTS and THREE_POINTS return it.
        return eventImageTintColor;
    }

    @ColorRes
    public int getBackgroundColorId() {
        // Unlike the tint, this holds a colour resource on every constant.
        return backgroundColorId;
    }
}
