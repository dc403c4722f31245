/*
 * Logic-layer names for the team-persons form entity and its input form, adding no members; the
 * team-persons service reads and writes it.
 */
package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsFormEntity;

public class MatchFormTeamPersonsForm extends MatchFormTeamPersonsFormEntity {

    public static class InputForm extends MatchFormTeamPersonsFormEntity.InputFormEntity {
    }
}
