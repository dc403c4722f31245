/*
 * Checks the match form logic classes on plain Gson-built objects, with no Android runtime. Each
 * test reads one record of the seed JSON files and calls the logic on it. The period lookup, the
 * charge-code lookups and the line-up splits are compared with fixed values of that data, so
 * changing the seed files changes these expectations.
 */
package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;

import org.junit.Test;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The match form's own rules, on the stand-in's seed form of the coming match.
 */
public class MatchFormLogicTest {
    /**
     * The path is relative, so the tests only find the files when they run with the project
     * directory as the working directory.
     */
    private static final String DATA = "stubs/backend/data/matchform/";

    /**
     * Each file holds a JSON array of records; record is a zero-based index, and only that
     * record's "body" object is returned, to be mapped by Gson.
     */
    private static JsonObject body(String file, int record) throws IOException {
        JsonArray records = JsonParser.parseReader(new FileReader(DATA + file)).getAsJsonArray();
        return records.get(record).getAsJsonObject().getAsJsonObject("body");
    }

    /**
     * Keeps list order, so the asserts below also check the order in which the getters return
     * persons.
     */
    private static List<String> ids(List<MatchFormTeamPerson> persons) {
        return persons.stream().map(p -> p.personId).collect(Collectors.toList());
    }

    @Test
    public void minutesFallInTheRegularPeriodsOnly() throws IOException {
        MatchFormInfo info = new Gson().fromJson(body("MatchFormInfo.json", 0), MatchFormInfo.class);

        // 35 is the last minute of period 1 and 36 the first of period 2. 71 lies past the last
        // period and 0 before the first, and both give null.
        assertEquals(Integer.valueOf(1), info.getPeriodFromTime(info.matchPeriodList, 35).periodId);
        assertEquals(Integer.valueOf(2), info.getPeriodFromTime(info.matchPeriodList, 36).periodId);
        assertNull(info.getPeriodFromTime(info.matchPeriodList, 71));
        assertNull(info.getPeriodFromTime(info.matchPeriodList, 0));
    }

    @Test
    public void chargeCodesAreFoundPerEventTypeAndById() throws IOException {
        MatchFormInfo info = new Gson().fromJson(body("MatchFormInfo.json", 0), MatchFormInfo.class);

        // A type without charge codes gives null, not an empty list. findChargeCodeOption matches
        // on the option's id, so "R-1" returns the option whose code is "R1".
        assertEquals("Dangerous play", info.getChargeCodes(MatchEventType.YELLOW).get(0).chargeCodeDescription);
        assertNull(info.getChargeCodes(MatchEventType.GREEN));
        assertEquals("R1", info.findChargeCodeOption("R-1").chargeCode);
        assertNull(info.findChargeCodeOption("X"));
    }

    @Test
    public void lineUpSplitsBasePlayersSubstitutesAndStaff() throws IOException {
        // Index 1 is the second record of the file, one team's line-up.
        MatchFormTeamPersonsForm form = new Gson().fromJson(body("MatchFormTeamPersonsForm.json", 1), MatchFormTeamPersonsForm.class);

        // Base players come back in list order, PERSON-3 before PERSON-1.
        assertEquals(List.of("PERSON-3", "PERSON-1"), ids(form.matchFormTeamPersons.getBasePlayers()));
        assertEquals(List.of("PERSON-5"), ids(form.matchFormTeamPersons.getSubstitutes()));
        assertEquals(List.of("PERSON-8"), ids(form.matchFormTeamPersons.getStaff()));
    }

    @Test
    public void aSubstitutionSwapsPlayingAndBenchedPlayers() throws IOException {
        MatchFormTeamPersonsForm form = new Gson().fromJson(body("MatchFormTeamPersonsForm.json", 1), MatchFormTeamPersonsForm.class);
        MatchEvent substitution = new MatchEvent("MATCH-2");
        substitution.setMatchEventType(MatchEventType.SUBSTITUTE);
        // personId is the player going off and otherPersonId the one coming on, as the asserts
        // below require.
        substitution.personId = "PERSON-1";
        substitution.otherPersonId = "PERSON-5";

        // PERSON-5 takes PERSON-1's place at the end of the base list, and PERSON-1 becomes the
        // only active substitute.
        assertEquals(List.of("PERSON-3", "PERSON-5"), ids(form.matchFormTeamPersons.getActiveBasePlayers(List.of(substitution))));
        assertEquals(List.of("PERSON-1"), ids(form.matchFormTeamPersons.getActiveSubstitutes(List.of(substitution))));
    }
}
