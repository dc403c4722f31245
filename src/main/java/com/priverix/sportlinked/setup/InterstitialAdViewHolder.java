package com.priverix.sportlinked.setup;

import android.view.View;

import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.model.Ad;

import io.reactivex.Single;

/**
 * The full-screen ad after sign-in, in the start screen's interstitial view.
 */
public class InterstitialAdViewHolder {

    private final View view;

    public InterstitialAdViewHolder(View view) {
        this.view = view;
    }

    /** Shows the view and has the ad network fill it; answers whether it did. */
    public Single<Boolean> fillWith(Ad ad) {
        view.setVisibility(View.VISIBLE);
        return AdvertisingContext.INSTANCE.fillWith(view, ad)
            .doOnSuccess(filled -> view.setVisibility(filled ? View.VISIBLE : View.GONE));
    }
}
