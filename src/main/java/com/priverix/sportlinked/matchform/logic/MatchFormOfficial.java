/*
 * Logic-layer type over MatchFormOfficialEntity, built from match id, official person id, position
 * and status; the official service sends and returns it.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialEntity;

public class MatchFormOfficial extends MatchFormOfficialEntity {

    public MatchFormOfficial(@NonNull String publicMatchId, @NonNull String officialPersonId, @NonNull Integer position, @NonNull Status status) {
        super(publicMatchId, officialPersonId, position, status);
    }
}
