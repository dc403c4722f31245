/*
 * Orders pools with no next or previous match date first, then by next date ascending with missing
 * next dates last, and breaks ties by previous date descending with missing previous dates last.
 */
package com.priverix.sportlinked.pool.logic

object PoolAssignmentsComparator
    : Comparator<Pool> {
    override fun compare(pool1: Pool, pool2: Pool): Int {
        if (pool1.nextMatchDate != null || pool1.previousMatchDate != null) {
            if (pool2.nextMatchDate != null || pool2.previousMatchDate != null) {
                if (pool1.nextMatchDate == pool2.nextMatchDate) {
                    if (pool1.previousMatchDate != null) {
                        return pool2.previousMatchDate?.compareTo(pool1.previousMatchDate!!) ?: return -1
                    } else if (pool2.previousMatchDate == null) {
                        return 0
                    }
                } else if (pool1.nextMatchDate != null) {
                    return pool2.nextMatchDate?.let { pool1.nextMatchDate!!.compareTo(it) } ?: return -1
                }
            }

            // Reached when pool2 has no dates, or when pool1 lacks a next or previous date that
            // pool2 has.
            return 1
        }

        return if (pool2.nextMatchDate != null || pool2.previousMatchDate != null) -1 else 0
    }
}
