package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.logic.UserCompetitionData

/**
 * The official row of a person: whether the person is a union official and the matches the
 * person officiated.
 */
class OfficialModel(val userCompetitionData: UserCompetitionData) : OfficialBaseHolderModel()
