package com.priverix.sportlinked.user.viewmodel

import java.io.Serializable

/**
 * Base of the rows of the my-team task overview.
 */
abstract class MyTeamTaskBaseHolderModel : Serializable
