package com.priverix.sportlinked.person.viewmodel;

/**
 * Base of the view models of program rows.
 */
public class PersonProgramBaseModel {
}
