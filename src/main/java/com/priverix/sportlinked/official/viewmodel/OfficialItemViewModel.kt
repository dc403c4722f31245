package com.priverix.sportlinked.official.viewmodel

import com.priverix.sportlinked.match.logic.MatchOfficial
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel

/**
 * An official of a match: photo, name and function; a search result shows whether the official
 * is appointed by the union instead of the function.
 */
class OfficialItemViewModel(val official: MatchOfficial, isSearchResult: Boolean, isScrolling: Boolean) {
    val name: String = official.getFullName(false)
    val details: String? = if (isSearchResult) null else official.functionDescription
    val personImageViewModel = PersonImageViewModel(official, isScrolling)
}
