/*
 * Prepares a person's row from a non-null Person: the photo view model, plus first and last names
 * with visibility flags.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.person.logic.Person;

/**
 * A person row: photo, first and last name.
 */
public class PersonViewModel {
    public PersonImageViewModel personImageViewModel;
    public String firstName;
    public String lastName;
    public int firstNameVisibility;
    public int nameSeparatorVisibility;

    public PersonViewModel(Person person, boolean isScrolling) {
        personImageViewModel = new PersonImageViewModel(person, isScrolling);
        firstName = person.getFirstName(true);
        lastName = person.getLastName(true);
        // TextUtils.isEmpty also treats null as empty. The separator follows the first name, so no
        // separator shows without one.
        firstNameVisibility = TextUtils.isEmpty(firstName) ? View.GONE : View.VISIBLE;
        nameSeparatorVisibility = firstNameVisibility;
    }
}
