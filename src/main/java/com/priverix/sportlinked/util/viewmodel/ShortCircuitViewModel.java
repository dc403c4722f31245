package com.priverix.sportlinked.util.viewmodel;

import android.content.Context;

import io.reactivex.Observable;

/**
 * A row's content that is loaded separately (an image, a live score). While the list scrolls
 * shortCircuitEnabled is false, and the holder does not wait for the load. The tag tells whether a
 * recycled holder still shows the same thing.
 */
public interface ShortCircuitViewModel<T> {

    Observable<T> getViewModel(Context context);

    boolean shortCircuitEnabled();

    Object getTag();
}
