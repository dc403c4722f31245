package com.priverix.sportlinked.club.datamodel

/**
 * A language a news item can be written in, e.g. code "nl", name "Dutch".
 */
class NewsItemLanguage(val code: String, val name: String, var selected: Boolean)
