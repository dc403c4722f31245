package com.priverix.sportlinked.util.viewholder;

import android.view.View;

import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds content that a ShortCircuitViewModel loads. A new bind cancels the previous load, so a
 * recycled row never shows a result meant for another element. A view model whose
 * shortCircuitEnabled is false (e.g. while the list scrolls) is not loaded.
 */
public abstract class ShortCircuitViewHolder {

    public final View itemView;
    private Disposable disposable;
    private Object tag;

    public ShortCircuitViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public void fillWith(ShortCircuitViewModel<?> viewModel) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (viewModel == null) {
            tag = null;
            return;
        }
        final Object currentTag = viewModel.getTag();
        tag = currentTag;
        if (!viewModel.shortCircuitEnabled()) {
            return;
        }
        disposable = viewModel.getViewModel(itemView.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (currentTag == null ? tag == null : currentTag.equals(tag)) {
                        fillWith((Object) result);
                    }
                }, error -> onError(error));
    }

    /**
     * Shows one loaded result.
     */
    public abstract void fillWith(Object result);

    public void onError(Throwable error) {
    }
}
