/*
 * Adapts an image task to the ShortCircuitViewModel stream. getViewModel first runs getImageTask
 * with background refresh on, and on any error runs it once more with it off, through
 * onImageTaskError. Short-circuiting is off while the list is scrolling.
 */
package com.priverix.sportlinked.util.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public interface ImageViewModel extends ShortCircuitViewModel<Bitmap> {

    Observable<Bitmap> getImageTask(Context context, boolean refreshInBackground);

    boolean isScrolling();

    /**
     * Retries without background refresh; if this second attempt also fails, its error reaches the
     * subscriber because nothing else handles it.
     */
    default ObservableSource onImageTaskError(Context context, Throwable e) {
        return getImageTask(context, false);
    }

    @Nullable
    default Bitmap getDefaultImage(Context context) {
        // Decodes the bundled empty drawable on every call; BitmapFactory returns null if the
        // resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
    }

    @Nullable
    default Bitmap getOverrideImage(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
    }

    @Override
    default Observable<Bitmap> getViewModel(Context context) {
        return getImageTask(context, true).onErrorResumeNext((Function<Throwable, ObservableSource<Bitmap>>) throwable -> onImageTaskError(context, throwable));
    }

    @Override
    default boolean shortCircuitEnabled() {
        return !isScrolling();
    }
}
