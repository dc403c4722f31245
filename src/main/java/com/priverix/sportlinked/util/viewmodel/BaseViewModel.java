package com.priverix.sportlinked.util.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Parent of the screens' view models: a loading flag (for a blocking dialog), a pull-to-refresh
 * loading flag, the last network error, and the requests that end with the view model.
 */
public class BaseViewModel extends ViewModel {

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected final SingleLiveEvent<Boolean> isLoadingSingleLiveEvent = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Boolean> _isPullToRefreshLoading = new SingleLiveEvent<>();
    protected final SingleLiveEvent<Throwable> networkErrorSingleLiveEvent = new SingleLiveEvent<>();

    public LiveData<Boolean> isLoading() {
        return isLoadingSingleLiveEvent;
    }

    public LiveData<Boolean> isPullToRefreshLoading() {
        return _isPullToRefreshLoading;
    }

    public LiveData<Throwable> getNetworkError() {
        return networkErrorSingleLiveEvent;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        super.onCleared();
    }
}
