/*
 * Logic-layer form of the blackout rules; its constructor passes all four values straight to the
 * entity without checking or converting them.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialBlackOutConfigEntity;

public class OfficialBlackOutConfig extends OfficialBlackOutConfigEntity {
    public OfficialBlackOutConfig(@NonNull Integer minimumDaysAdd, @NonNull Integer minimumDaysDelete, @NonNull String insertAllowedFrom, @NonNull String deleteNotAllowedUntil) {
        super(minimumDaysAdd, minimumDaysDelete, insertAllowedFrom, deleteNotAllowedUntil);
    }
}
