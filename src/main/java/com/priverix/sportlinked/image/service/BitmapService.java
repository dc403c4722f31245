package com.priverix.sportlinked.image.service;

import android.graphics.Bitmap;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** An image from a full URL. */
public interface BitmapService {
    @GET
    Single<Bitmap> getImage(@Url String url);
}
