/*
 * Common serializable parent for the rows of the user diplomas list.
 */
package com.priverix.sportlinked.user.viewmodel

import java.io.Serializable

sealed class UserDiplomasBaseHolderModel : Serializable
