package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserLanguage;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserLanguageService {
    /**
     * Stores the language of the signed-in user; the answer is the stored language.
     */
    @PUT("entity/common/memberportal/app/user/UserLanguage")
    Single<UserLanguage> updateUserLanguage(@Query("Language") @NonNull String language, @Body @NonNull UserLanguage userLanguage);
}
