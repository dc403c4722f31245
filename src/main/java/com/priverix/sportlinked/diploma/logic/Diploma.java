/*
 * Logic-layer diploma type that adds nothing to DiplomaEntity; diploma lists are parsed into it.
 */
package com.priverix.sportlinked.diploma.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.diploma.datamodel.DiplomaEntity;

public class Diploma extends DiplomaEntity {

    public Diploma(@NonNull final String diplomaName) {
        super(diplomaName);
    }
}
