/*
 * Gson-mapped response for a person's diplomas, nested one level: the person's own name parts,
 * flags and diploma list, plus a UserChildren holder whose Person entries carry the same name
 * fields and their own diploma lists. The list and child fields are typed with the logic
 * subclasses Diploma, UserDiploma.UserChildren and UserDiploma.UserChildren.Person, so Gson builds
 * those classes directly and their name-formatting helpers are available on parsed data without
 * any conversion step. The constructors fill only the fields marked @NonNull.
 */
package com.priverix.sportlinked.diploma.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.diploma.logic.Diploma;
import com.priverix.sportlinked.diploma.logic.UserDiploma;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserDiplomaEntity implements Serializable {

    @SerializedName("PersonId")
    @NonNull
    public String personId;

    @SerializedName("FirstName")
    @Nullable
    public String firstName;

    @SerializedName("Initials")
    @Nullable
    public String initials;

    @SerializedName("Infix")
    @Nullable
    public String infix;

    @SerializedName("LastName")
    @NonNull
    public String lastName;

    @SerializedName("HasWarning")
    @Nullable
    public Boolean hasWarning;

    @SerializedName("HasError")
    @Nullable
    public Boolean hasError;

    /**
     * The JSON key is singular "Diploma" but holds a list, one element per diploma.
     */
    @SerializedName("Diploma")
    @NonNull
    public List<Diploma> diplomaList;

    /**
     * Declared as the logic subclass UserDiploma.UserChildren, not UserChildrenEntity, so parsed
     * children expose the Person helpers.
     */
    @SerializedName("UserChildren")
    @NonNull
    public UserDiploma.UserChildren userChildren;


    public UserDiplomaEntity(@NonNull final String personId, @NonNull final String lastName, @NonNull final List<Diploma> diplomaList, @NonNull final UserDiploma.UserChildren userChildren) {
        this.personId = personId;
        this.lastName = lastName;
        this.diplomaList = diplomaList;
        this.userChildren = userChildren;
    }


    public static class UserChildrenEntity implements Serializable {

        @SerializedName("Person")
        @NonNull
        public List<UserDiploma.UserChildren.Person> personList;


        public UserChildrenEntity(@NonNull final List<UserDiploma.UserChildren.Person> personList) {
            this.personList = personList;
        }


        /**
         * Mirrors the parent's name and diploma fields but has no warning or error flags and no
         * nested children, so the tree stops at this level.
         */
        public static class PersonEntity implements Serializable {

            @SerializedName("PersonId")
            @NonNull
            public String personId;

            @SerializedName("FirstName")
            @Nullable
            public String firstName;

            @SerializedName("Initials")
            @Nullable
            public String initials;

            @SerializedName("Infix")
            @Nullable
            public String infix;

            @SerializedName("LastName")
            @NonNull
            public String lastName;

            @SerializedName("Diploma")
            @NonNull
            public List<Diploma> diplomaList;


            public PersonEntity(@NonNull final String personId, @NonNull final String lastName, @NonNull final List<Diploma> diplomaList) {
                this.personId = personId;
                this.lastName = lastName;
                this.diplomaList = diplomaList;
            }
        }
    }
}
