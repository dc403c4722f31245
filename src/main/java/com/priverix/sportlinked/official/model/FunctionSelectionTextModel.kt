/*
 * Text entry for function lists whose selection flag can be unset, true or false.
 */
package com.priverix.sportlinked.official.model

data class FunctionSelectionTextModel(
    val selectionText: String,
    var isSelected: Boolean? = null
) : FunctionAvailabilityBaseModel()
