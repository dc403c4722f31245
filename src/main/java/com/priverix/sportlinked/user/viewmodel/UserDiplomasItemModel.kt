/*
 * Diploma row of the user diplomas list, wrapping one Diploma.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.diploma.logic.Diploma

data class UserDiplomasItemModel (val diploma: Diploma): UserDiplomasBaseHolderModel()
