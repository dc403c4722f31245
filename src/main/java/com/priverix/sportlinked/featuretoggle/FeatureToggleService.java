package com.priverix.sportlinked.featuretoggle;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The feature toggles' values: toggle name to on/off.
 */
public interface FeatureToggleService {
    @GET("entity/common/memberportal/app/featuretoggle/FeatureToggles")
    @Headers("X-Navajo-Version: 1")
    Single<Map<String, Boolean>> getFeatureToggles();
}
