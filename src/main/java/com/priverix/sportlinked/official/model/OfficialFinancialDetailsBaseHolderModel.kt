package com.priverix.sportlinked.official.model

import java.io.Serializable

/**
 * Base of the rows of the official's financial details.
 */
abstract class OfficialFinancialDetailsBaseHolderModel : Serializable
