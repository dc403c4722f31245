package com.priverix.sportlinked.match.viewmodel

import com.priverix.sportlinked.match.logic.MatchReport

/**
 * A match report card in the news feed.
 */
class MatchReportsViewModel(val matchReport: MatchReport)
