package com.priverix.sportlinked.person.viewmodel;

/**
 * A row of a person's program: a program item or a match result.
 */
public interface PersonProgramBaseHolderModel {
}
