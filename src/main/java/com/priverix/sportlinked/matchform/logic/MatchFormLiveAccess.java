/*
 * Logic-layer type over MatchFormLiveAccessEntity, built from match, push and device ids; the
 * live-access service sends and returns it.
 */
package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;

public class MatchFormLiveAccess extends MatchFormLiveAccessEntity {

    public MatchFormLiveAccess(String publicMatchId, String pushId, String deviceId) {
        super(publicMatchId, pushId, deviceId);
    }
}
