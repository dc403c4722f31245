package com.priverix.sportlinked.match

import java.io.Serializable

/** Editing a substitution; the widget has no form for it yet. */
class EditSubstituteEventModel : MatchEventViewHolderModel(), Serializable
