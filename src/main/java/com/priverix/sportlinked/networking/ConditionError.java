package com.priverix.sportlinked.networking;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * The server's condition errors: a refused call answers
 * {"conditionErrors":[{"code","message","severity"}]} with its HTTP status.
 */
public final class ConditionError {

    private static final String CONDITION_ERRORS = "conditionErrors";

    private ConditionError() {
    }

    /** The condition errors that the failed call answered, or null when it answered none. */
    @Nullable
    public static JSONObject fromThrowable(Throwable throwable) {
        if (!(throwable instanceof HttpException) || ((HttpException) throwable).response() == null) {
            return null;
        }
        ResponseBody body = ((HttpException) throwable).response().errorBody();
        if (body == null) {
            return null;
        }
        try {
            // peek: every reader of the same error sees the whole body
            JSONObject json = new JSONObject(body.source().peek().readUtf8());
            JSONArray errors = json.optJSONArray(CONDITION_ERRORS);
            return errors != null && errors.length() > 0 ? json : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The messages, one a line, as the member reads them. */
    public static String toUserFriendlyMessage(JSONObject json) throws JSONException {
        StringBuilder text = new StringBuilder();
        JSONArray errors = json.getJSONArray(CONDITION_ERRORS);
        for (int i = 0; i < errors.length(); i++) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(errors.getJSONObject(i).optString("message"));
        }
        return text.toString();
    }

    /** Code and message of each error, one a line. */
    public static String toString(JSONObject json) throws JSONException {
        StringBuilder text = new StringBuilder();
        JSONArray errors = json.getJSONArray(CONDITION_ERRORS);
        for (int i = 0; i < errors.length(); i++) {
            JSONObject error = errors.getJSONObject(i);
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(error.optString("code")).append(": ").append(error.optString("message"));
        }
        return text.toString();
    }

    /** Whether any of the errors has one of these codes (a dialog's click handler asks it too). */
    public static boolean contains(JSONObject json, String... codes) {
        List<String> wanted = Arrays.asList(codes);
        JSONArray errors = json.optJSONArray(CONDITION_ERRORS);
        for (int i = 0; errors != null && i < errors.length(); i++) {
            JSONObject error = errors.optJSONObject(i);
            if (error != null && wanted.contains(error.optString("code"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether every error is only a warning (the call may be repeated overriding them). */
    public static boolean onlyWarningConditionErrors(JSONObject json) throws JSONException {
        JSONArray errors = json.getJSONArray(CONDITION_ERRORS);
        for (int i = 0; i < errors.length(); i++) {
            if (!"warning".equals(errors.getJSONObject(i).optString("severity"))) {
                return false;
            }
        }
        return errors.length() > 0;
    }
}
