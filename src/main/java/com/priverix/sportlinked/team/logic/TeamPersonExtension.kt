@file:JvmName("TeamPersonExtension")

package com.priverix.sportlinked.team.logic

import com.priverix.sportlinked.team.datamodel.TeamPersonEntity

/** The text under a team member's name: the function, else the role. */
fun TeamPersonEntity.getFunctionText(): String? =
    teamPersonFunction.functionDescription?.takeIf { it.isNotEmpty() } ?: teamPersonFunction.roleDescription
