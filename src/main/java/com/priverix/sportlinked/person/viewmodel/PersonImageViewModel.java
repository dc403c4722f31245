/*
 * Supplies the image and scrolling flag that BinaryStoreImageViewModel asks for, built from an
 * optional explicit photo and an optional person.
 */
package com.priverix.sportlinked.person.viewmodel;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

/**
 * A person's photo: the one given, else the person's own.
 */
public class PersonImageViewModel implements BinaryStoreImageViewModel {
    @Nullable
    public final Person person;
    @Nullable
    public final Image photo;
    public final boolean scrolling;

    /**
     * Leaves photo null, so getImage falls back to the person's own photo.
     */
    public PersonImageViewModel(@Nullable Person person, boolean scrolling) {
        this(person, null, scrolling);
    }

    public PersonImageViewModel(@Nullable Person person, @Nullable Image photo, boolean scrolling) {
        this.person = person;
        this.photo = photo;
        this.scrolling = scrolling;
    }

    /**
     * Returns the explicit photo first, then the person's photo, and null when there is neither or
     * the person is null.
     */
    @Override
    public Image getImage() {
        if (photo != null) {
            return photo;
        }
        return person != null ? person.photo : null;
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }
}
