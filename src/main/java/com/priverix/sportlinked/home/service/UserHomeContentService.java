package com.priverix.sportlinked.home.service;

import com.priverix.sportlinked.home.viewmodel.HomeViewModel;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The signed-in user's home content: news, notifications and the competition card.
 */
public interface UserHomeContentService {
    @GET("entity/common/memberportal/app/user/UserHomeContent")
    Single<HomeViewModel.HomeContent> getUserHomeContent();
}
