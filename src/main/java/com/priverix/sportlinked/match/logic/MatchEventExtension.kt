@file:JvmName("MatchEventExtension")

package com.priverix.sportlinked.match.logic

/**
 * The event's minute as shown, and the minutes played beyond the regular time: an event at minute
 * 93 of a 90 minute match gives ("90+3", 3); one at minute 12 gives ("12", null). No time gives ("", null).
 */
fun MatchEvent.getOffsetTimeAndExtraTime(duration: Int?, extraTime: Int?): Pair<String, Int?> {
    if (offsetTime.isNullOrEmpty()) return Pair("", null)
    val minute = offsetTimeAsInt()
    val regular = (duration ?: 0) + (extraTime ?: 0)
    if (regular in 1 until minute) {
        return Pair("$regular+${minute - regular}", minute - regular)
    }
    return Pair(minute.toString(), null)
}
