/*
 * Parses JSON into Condition with Gson and checks that the keys u, p and s fill its user,
 * prerequisite-flag and segment conditions, and that missing keys leave those getters null.
 */
package com.configcat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class ConditionTest {

    @Test
    public void readsItsThreePartsFromTheirOneLetterKeys() {
        Condition all = new Gson().fromJson("{\"u\":{},\"p\":{},\"s\":{}}", Condition.class);
        assertNotNull(all.getUserCondition());
        assertNotNull(all.getPrerequisiteFlagCondition());
        assertNotNull(all.getSegmentCondition());

        // Only u is present here.
        Condition userOnly = new Gson().fromJson("{\"u\":{}}", Condition.class);
        assertNotNull(userOnly.getUserCondition());
        assertNull(userOnly.getPrerequisiteFlagCondition());
        assertNull(userOnly.getSegmentCondition());
    }
}
