/*
 * Turns a failed call into text for the member and shows it. Both public methods start from
 * ConditionError.fromThrowable. When the server answered condition errors, their messages are the
 * text. Otherwise the exception's kind picks a string resource: no connection, server error with
 * the HTTP status, or unknown. handleNetworkException first lets the caller's callback handle the
 * error, and shows the text only when that callback answers true or throws. The text appears as a
 * dialog on a live Activity, or else as a toast.
 */
package com.priverix.sportlinked.networking;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Tells the member why a call failed: the server's condition errors, no connection, or a server
 * error.
 */
public final class ErrorDialogUtil {

    private static final Logger LOGGER = Logger.getLogger(ErrorDialogUtil.class.getName());

    private ErrorDialogUtil() {
    }

    public static void handleNetworkException(Context context, Throwable throwable) {
        // Both callbacks answer true, so this overload logs and shows every failure.
        handleNetworkException(context, throwable, errors -> Boolean.TRUE, error -> Boolean.TRUE);
    }

    /**
     * Hands the condition errors (or else the error) to its callback first; the dialog follows
     * only when that answers true.
     */
    public static void handleNetworkException(Context context, Throwable throwable,
                                              Function<JSONObject, Boolean> onConditionErrors,
                                              Function<Throwable, Boolean> onOtherError) {
        LOGGER.log(Level.WARNING, "Call failed", throwable);
        JSONObject errors = ConditionError.fromThrowable(throwable);
        boolean show;
        try {
            // Only one callback runs: onConditionErrors when the body held condition errors,
            // otherwise onOtherError with the raw throwable.
            show = errors != null ? onConditionErrors.apply(errors) : onOtherError.apply(throwable);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error handling failed", e);
            // A callback that throws still leads to the text being shown, so the failure reaches
            // the member.
            show = true;
        }
        if (show) {
            showErrorDialog(context, getNetworkErrorText(context, throwable));
        }
    }

    public static String getNetworkErrorText(Context context, Throwable throwable) {
        JSONObject errors = ConditionError.fromThrowable(throwable);
        if (errors != null) {
            try {
                return ConditionError.toUserFriendlyMessage(errors);
            } catch (Exception e) {
                // Unreadable condition errors fall through to the exception-based texts below.
                LOGGER.log(Level.WARNING, "Unreadable condition errors", e);
            }
        }
        // For example, a timeout arrives as an IOException and gives the no-connection text. A 503
        // without condition errors gives the server text with 503 filled in.
        if (throwable instanceof IOException) {
            return context.getString(R.string.net_error_no_connection);
        }
        if (throwable instanceof HttpException) {
            return context.getString(R.string.net_error_server, ((HttpException) throwable).code());
        }
        return context.getString(R.string.net_error_unknown);
    }

    static void showErrorDialog(Context context, String message) {
        // A finishing Activity can't host the dialog. It gets a toast, as a non-Activity context
        // does, and a null context shows nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                .setTitle(R.string.net_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        } else if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
