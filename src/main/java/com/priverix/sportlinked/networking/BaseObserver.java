package com.priverix.sportlinked.networking;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a call (Single, Maybe, Observable or Completable). A result runs
 * {@link #onBeforeCallback()} and then {@link #onDone(Object)}; each element of an Observable goes
 * to onDone; a completion runs onBeforeCallback. A failure runs onBeforeCallback, then
 * {@link #onConditionErrors(JSONObject)} when the server answered condition errors, else
 * {@link #onOtherError(Throwable)}; when that answers true and {@link #showAlertDialog()} does, the
 * error is shown in a dialog.
 */
public abstract class BaseObserver<T> implements SingleObserver<T>, MaybeObserver<T>, Observer<T>, CompletableObserver {

    private static final Logger LOGGER = Logger.getLogger(BaseObserver.class.getName());

    public abstract void onDone(T result);

    public abstract Context getContextForObserver();

    /** Runs before the result or the error is handled, e.g. to hide a progress dialog. */
    public void onBeforeCallback() {
    }

    /** Answers false to handle the condition errors alone (no dialog). */
    public boolean onConditionErrors(JSONObject errors) throws JSONException {
        return true;
    }

    /** Answers false to handle any other error alone (no dialog). */
    public boolean onOtherError(Throwable throwable) {
        return true;
    }

    /** Answers false when errors are shown elsewhere than in a dialog. */
    public boolean showAlertDialog() {
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T result) {
        onBeforeCallback();
        onDone(result);
    }

    @Override
    public void onNext(T result) {
        onDone(result);
    }

    @Override
    public void onComplete() {
        onBeforeCallback();
    }

    @Override
    public void onError(Throwable throwable) {
        onBeforeCallback();
        LOGGER.log(Level.WARNING, "Call failed", throwable);
        JSONObject errors = ConditionError.fromThrowable(throwable);
        boolean show;
        try {
            show = errors != null ? onConditionErrors(errors) : onOtherError(throwable);
        } catch (JSONException e) {
            LOGGER.log(Level.WARNING, "Unreadable condition errors", e);
            show = true;
        }
        if (show && showAlertDialog()) {
            Context context = getContextForObserver();
            ErrorDialogUtil.showErrorDialog(context, ErrorDialogUtil.getNetworkErrorText(context, throwable));
        }
    }
}
