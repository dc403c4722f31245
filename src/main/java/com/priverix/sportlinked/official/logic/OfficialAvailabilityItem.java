/*
 * Logic-layer form of one availability entry, a weekday with an available flag; the constructor
 * forwards both values to the entity.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialAvailabilityItemEntity;

public class OfficialAvailabilityItem extends OfficialAvailabilityItemEntity {
    public OfficialAvailabilityItem(@NonNull Integer weekday, @NonNull Boolean available) {
        super(weekday, available);
    }
}
