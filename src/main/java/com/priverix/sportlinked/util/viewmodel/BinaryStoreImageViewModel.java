/*
 * Turns an image reference made of a bucket and a hash into an Observable<Bitmap> for a view.
 * getImageTask picks one of four paths: the default image, a bundled drawable, a plain URL
 * download, or a binary-store request with scaling. Implementers supply getImage and may override
 * hasOverrideImage, getScaleType, getWidth and getHeight to change which path runs and what size
 * is requested. On network failure the stream emits the default image first and then rethrows the
 * error, so subscribers get a placeholder before ImageViewModel's retry runs.
 */
package com.priverix.sportlinked.util.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.datamodel.ImageEntity;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.image.service.BinaryStoreService;
import com.priverix.sportlinked.image.service.BitmapService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public interface BinaryStoreImageViewModel extends ImageViewModel {

    /**
     * Tag returned by getTag when there is no image, so every image-less model reports the same
     * tag value.
     */
    String EMPTY_TAG = "empty_tag";

    /**
     * concat keeps the order: the placeholder is emitted first and the error after it, so the
     * stream ends in error rather than completing.
     */
    default ObservableSource onBinaryImageError(Context context, Throwable e) {
        return Observable.concat(Observable.just(getDefaultImage(context)), Observable.error(e));
    }

    /**
     * Same shape as the binary-store handler, but kept separate so the URL path can be overridden
     * on its own.
     */
    default ObservableSource onUrlImageError(Context context, Throwable e) {
        return Observable.concat(Observable.just(getDefaultImage(context)), Observable.error(e));
    }

    /**
     * When true, Local-bucket images show getOverrideImage and the hash is never resolved.
     */
    default Boolean hasOverrideImage() {
        return false;
    }

    /**
     * Height sent to the binary store; if this and getWidth both return null, the scale type is
     * left out of the request.
     */
    @Nullable
    default Integer getHeight() {
        return 200;
    }

    @Override
    default Observable<Bitmap> getImageTask(Context context, boolean refreshInBackground) {
        ImageEntity image = getImage();
        // A null image is treated like an empty bucket and hash, so it falls through to the
        // default image.
        String bucket = image == null ? "" : image.bucket;
        String hash = image == null ? "" : image.hash;

        if (bucket.isEmpty() || hash.isEmpty()) {
            return Observable.just(getDefaultImage(context));
        } else {
            String type = getScaleType().getValue();

            // For "Local" the hash is a resource name looked up in the app's own resources.
            if (bucket.equals("Local")) {
                if (hasOverrideImage()) {
                    return Observable.just(getOverrideImage(context));
                }
                Bitmap bitmap = Util.getBitmapResourceByName(context, hash);
                // An unknown resource name gives the default image, so this path always emits a
                // bitmap.
                if (bitmap == null) {
                    return Observable.just(getDefaultImage(context));
                }
                return Observable.just(bitmap);
            } else if (bucket.equals("URL")) {
                BitmapService accountService = HttpApiCallerFactory.thirdParty(context, refreshInBackground, false).create(BitmapService.class);
                return accountService.getImage(hash)
                    .toObservable().onErrorResumeNext((Function<Throwable, ObservableSource<Bitmap>>) throwable -> onUrlImageError(context, throwable));
            } else {
                BinaryStoreService binaryStoreService = HttpApiCallerFactory.binary(context, refreshInBackground).create(BinaryStoreService.class);
                // The scale type is sent when either dimension is set: width 200 with a null
                // height still sends "resize", and both null sends none.
                String scaleType = getWidth() != null || getHeight() != null ? type : null;
                return binaryStoreService.getImage(bucket, hash, scaleType, getWidth(), getHeight())
                    .toObservable().onErrorResumeNext((Function<Throwable, ObservableSource<Bitmap>>) throwable -> onBinaryImageError(context, throwable));
            }
        }
    }

    Image getImage();

    @NonNull
    default ScaleType getScaleType() {
        return ScaleType.FIT_CENTER;
    }

    @Nullable
    default Integer getWidth() {
        return 200;
    }

    @Override
    default Object getTag() {
        // Keeps the tag non-null when there is no image.
        if (getImage() == null) return EMPTY_TAG;
        return getImage();
    }

    enum ScaleType {
        FIT_CENTER, CENTER_CROP;

        /**
         * Maps each constant to the scale parameter the binary store expects; FIT_CENTER, the
         * default, gives "resize".
         */
        public String getValue() {
            switch (this) {
                case FIT_CENTER:
                    return "resize";
                case CENTER_CROP:
                    return "smartcrop";
                default:
                    return null;
            }
        }
    }

    class Size {

        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
