/*
 * Gson fills whichever of the three condition kinds the JSON carries under the short keys "u", "p"
 * and "s". The getters return those objects unchanged, so any kind missing from the JSON comes
 * back as null.
 */
package com.configcat;

import com.google.gson.annotations.SerializedName;

public class Condition implements ConditionAccessor {
    @SerializedName("u")
    private UserCondition userCondition;

    @SerializedName("p")
    private PrerequisiteFlagCondition prerequisiteFlagCondition;

    @SerializedName("s")
    private SegmentCondition segmentCondition;

    @Override
    public PrerequisiteFlagCondition getPrerequisiteFlagCondition() {
        return prerequisiteFlagCondition;
    }

    @Override
    public SegmentCondition getSegmentCondition() {
        return segmentCondition;
    }

    @Override
    public UserCondition getUserCondition() {
        return userCondition;
    }
}
