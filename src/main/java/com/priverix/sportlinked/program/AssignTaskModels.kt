package com.priverix.sportlinked.program

/**
 * Rows of the assign-task dialog: an attendee assigned to the task (or a free place).
 */
abstract class AssignTaskBaseModel(val isLocked: Boolean, val personTitle: String, val personSubtitle: String)

class AssignPlayerModel(isLocked: Boolean, personTitle: String, personSubtitle: String) :
    AssignTaskBaseModel(isLocked, personTitle, personSubtitle)

class AssignPlayerTeamManagerModel(isLocked: Boolean, personTitle: String, personSubtitle: String) :
    AssignTaskBaseModel(isLocked, personTitle, personSubtitle)
