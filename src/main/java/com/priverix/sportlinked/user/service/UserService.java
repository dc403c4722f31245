package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.User;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface UserService {
    /**
     * The signed-in user with the persons linked to the account and the children it manages.
     */
    @GET("entity/common/memberportal/app/user/User")
    Single<User> getUser();
}
