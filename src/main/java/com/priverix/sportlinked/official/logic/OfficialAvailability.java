/*
 * Wraps the availability entity types in logic-layer subclasses that add no state. Each
 * constructor only forwards its arguments: the list of per-function availabilities and, per
 * function, the official id and the edit flag.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialAvailabilityEntity;

import java.util.List;

public class OfficialAvailability extends OfficialAvailabilityEntity {

    public static class FunctionAvailability extends FunctionAvailabilityEntity {
        public FunctionAvailability(@NonNull Integer officialId, @NonNull Boolean editAllowed) {
            super(officialId, editAllowed);
        }
    }

    public OfficialAvailability(@NonNull List<FunctionAvailability> functionAvailabilityList) {
        super(functionAvailabilityList);
    }
}
