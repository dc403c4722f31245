/*
 * Wraps the period entity for the logic layer, built from only its period id.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchPeriodEntity;

public class MatchPeriod extends MatchPeriodEntity {
    public MatchPeriod(@NonNull Integer periodId) {
        super(periodId);
    }
}
