package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.SimpleMatchFormEntity;

import java.util.Objects;

public class SimpleMatchForm extends SimpleMatchFormEntity {

    /**
     * Position of the form's discipline status in a list that starts with one "none" entry: 0
     * when the form has none (or an unknown one).
     */
    public int statusIndex() {
        if (inputForm != null && inputForm.disciplineStatus != null) {
            for (int i = 0; i < details.disciplineStatusList.size(); i++) {
                if (Objects.equals(details.disciplineStatusList.get(i).code, inputForm.disciplineStatus)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    public static class Details extends SimpleMatchFormEntity.DetailsEntity {

        public static class DisciplineStatus extends SimpleMatchFormEntity.DetailsEntity.DisciplineStatusEntity {
        }
    }
}
