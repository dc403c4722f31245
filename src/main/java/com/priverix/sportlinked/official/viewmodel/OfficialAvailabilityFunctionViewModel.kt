/*
 * Carries a program match together with a public team id that starts as null and can be set later.
 */
package com.priverix.sportlinked.official.viewmodel

import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.util.viewmodel.BaseViewModel

class OfficialAvailabilityFunctionViewModel(val match: ProgramItemMatch) : BaseViewModel() {

    var publicTeamId : String? = null
}
