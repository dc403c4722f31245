/*
 * Retrofit interface that fetches the diploma tree as an RxJava Single deserialized into
 * UserDiploma.
 */
package com.priverix.sportlinked.diploma.service;

import com.priverix.sportlinked.diploma.logic.UserDiploma;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface UserDiplomaService {

    @GET("entity/common/memberportal/app/diploma/UserDiploma")
    Single<UserDiploma> getUserDiploma();
}
