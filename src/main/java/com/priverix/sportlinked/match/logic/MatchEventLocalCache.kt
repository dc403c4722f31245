package com.priverix.sportlinked.match.logic

import kotlin.comparisons.compareBy
import kotlin.collections.sortedWith

/**
 * Keeps track of all match events for a certain match that are processed on the device itself.
 * If any of these events is overwritten by an event coming from the API, the cache is cleared.
 * If an event is edited or removed locally, it gets saved in the cache and the cached item overrules the API event.
 */
object MatchEventLocalCache {
    /**
     * Per-match state keyed by public match id. Each list is copied, changed and stored back
     * rather than edited in place.
     */
    private val lastEventIds = hashMapOf<String, Int>()
    private val matchEventsByMatch = hashMapOf<String, List<MatchEvent>>()
    private val removedEventIds = hashMapOf<String, List<Int>>()

    fun addMatchEvent(publicMatchId: String, matchEvent: MatchEvent) {
        val currentList = matchEventsByMatch[publicMatchId]?.toMutableList() ?: mutableListOf()
        currentList.add(matchEvent)
        matchEventsByMatch[publicMatchId] = currentList
        // An event without an id records 0 as the last id.
        lastEventIds[publicMatchId] = matchEvent.eventId ?: 0
    }

    fun deleteMatchEvent(publicMatchId: String, eventId: Int) {
        val currentList = matchEventsByMatch[publicMatchId]?.toMutableList() ?: mutableListOf()
        // The id is remembered even when the event was never cached locally, so a matching API
        // event is hidden too.
        currentList.removeIf { it.eventId == eventId }
        matchEventsByMatch[publicMatchId] = currentList

        val idList = removedEventIds[publicMatchId]?.toMutableList() ?: mutableListOf()
        idList.add(eventId)
        removedEventIds[publicMatchId] = idList
    }

    fun getCombinedMatchEvents(publicMatchId: String, matchEventsFromApi: MatchEvents, matchPeriodList: List<MatchPeriod>): MatchEvents {
        // An empty API list gives 0, so the cache is never cleared for it.
        val maximumEventId = matchEventsFromApi.matchEventList.maxOfOrNull { it.eventId ?: 0 } ?: 0

        val lastEventId = lastEventIds[publicMatchId] ?: 0

        // If api events are updated in the meantime, clear the local cache
        if (maximumEventId > lastEventId) {
            // For example, a last local id of 12 with an API maximum of 15 drops all local edits
            // and removals. An equal or lower maximum keeps them.
            lastEventIds[publicMatchId] = maximumEventId
            matchEventsByMatch[publicMatchId] = emptyList()
            removedEventIds[publicMatchId] = emptyList()
        }

        val localEvents = matchEventsByMatch[publicMatchId] ?: listOf()
        val removedEvents = removedEventIds[publicMatchId] ?: listOf()

        val events = if (localEvents.isEmpty() && removedEvents.isEmpty()) {
            // If the local hashmap is empty, just use the api events
            matchEventsFromApi.matchEventList
        } else {
            // If the local hashmap contains events, combine the local and api events

            // Filter the API events, so that the local cache overrules possible edited API events
            val filteredEvents = matchEventsFromApi.matchEventList.filter { event ->
                localEvents.none { it.eventId == event.eventId } &&
                        removedEvents.none { it == event.eventId }
            }

            (localEvents + filteredEvents).sortedWith(compareBy({ it.eventId }, {it.playOrder}))
        }

        // Reorder the events
        val orderedEvents = mutableListOf<MatchEvent>()

        // Add events that do not have an associated period
        orderedEvents.addAll(events.filter { it.periodId == null || it.periodId == -1 }.sortedWith(compareBy({ it.eventTime }, { it.eventOrder })))
        
        // Add events that do have an associated period
        for (period in matchPeriodList) {
            // Periods follow the order of matchPeriodList. Events whose period is not in that list
            // are left out. Within a period, null times and orders sort first.
            orderedEvents.addAll(events.filter { it.periodId == period.periodId }.sortedWith(compareBy({ it.eventTime }, {it.eventOrder})))
        }

        return MatchEvents(orderedEvents)
    }

    /**
     * Replaces the cached event with the same id, or appends it if none matches. A null id matches
     * a cached event whose id is null. Unlike addMatchEvent, this leaves the last event id
     * unchanged.
     */
    fun updateMatchEvent(publicMatchId: String, eventId: Int?, matchEvent: MatchEvent) {
        val currentList = matchEventsByMatch[publicMatchId]?.toMutableList() ?: mutableListOf()

        val currentItem = currentList.firstOrNull { it.eventId == eventId }
        if (currentItem == null) {
            currentList.add(matchEvent)
        } else {
            currentList.remove(currentItem)
            currentList.add(matchEvent)
        }

        matchEventsByMatch[publicMatchId] = currentList
    }
}
