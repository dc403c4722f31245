package com.priverix.sportlinked.image.service;

import android.graphics.Bitmap;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Images of the binary store, optionally scaled ("resize" or "smartcrop" to width x height). */
public interface BinaryStoreService {
    @GET("binary/{bucket}/{hash}")
    Single<Bitmap> getImage(@Path("bucket") String bucket, @Path("hash") String hash,
                            @Query("scaleType") String scaleType, @Query("width") Integer width,
                            @Query("height") Integer height);
}
