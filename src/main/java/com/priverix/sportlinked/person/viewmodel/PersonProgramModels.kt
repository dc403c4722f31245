package com.priverix.sportlinked.person.viewmodel

import com.priverix.sportlinked.match.logic.MatchResult
import com.priverix.sportlinked.program.logic.ProgramItem

/** A program item row of a person's program. */
class PersonProgramModel(val programItem: ProgramItem) : PersonProgramBaseHolderModel

/** A result row of a person's program. */
class PersonProgramResultModel(val matchResult: MatchResult) : PersonProgramBaseHolderModel
