/*
 * Pairs a team person function with a mutable selection flag; it is Serializable so it can be
 * stored in a Bundle.
 */
package com.priverix.sportlinked.teammanager

import com.priverix.sportlinked.team.logic.TeamPersonFunction
import java.io.Serializable

data class FunctionModel constructor(val teamPersonFunction: TeamPersonFunction,
                                     var isSelected: Boolean = false) : Serializable
