/*
 * Logic-layer names for the events-form entity and its nested input form, adding no members; the
 * events-form service reads and writes this type.
 */
package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.MatchFormMatchEventsFormEntity;

public class MatchFormMatchEventsForm extends MatchFormMatchEventsFormEntity {

    public static class InputForm extends MatchFormMatchEventsFormEntity.InputFormEntity {
    }
}
