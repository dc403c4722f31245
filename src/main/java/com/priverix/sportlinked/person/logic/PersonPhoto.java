/*
 * Carries a photo upload for PersonPhotoService: the person's id and the image as Base64 text,
 * written by Gson under PersonId and UploadImage and both set by the constructor.
 */
package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A new photo of a person: a Base64 encoded JPEG.
 */
public class PersonPhoto implements Serializable {
    @NonNull
    @SerializedName("PersonId")
    public String personId;
    @NonNull
    @SerializedName("UploadImage")
    public String uploadImage;

    public PersonPhoto(@NonNull String personId, @NonNull String uploadImage) {
        this.personId = personId;
        this.uploadImage = uploadImage;
    }
}
