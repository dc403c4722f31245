/*
 * Holds a row's fixed title and a time string that can be changed.
 */
package com.priverix.sportlinked.official.viewmodel

class EditTimeListItemViewModel (
        val title: String,

        var time: String
)
