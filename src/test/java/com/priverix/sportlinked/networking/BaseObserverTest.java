/*
 * Checks how BaseObserver routes a request's outcome to its hooks and when it shows an error
 * dialog. Recorder overrides each hook to log its name in call order, and it can either decline
 * the base class's default handling or turn the dialog off. probe() sends one GET through
 * HttpApiCallerFactory, has the result delivered on the main looper, and pumps that looper until
 * the first hook has run. Every dialog assertion depends on probe() clearing Robolectric's dialog
 * record first, so the latest dialog always belongs to the current probe.
 */
package com.priverix.sportlinked.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.StandInBackend;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * A Retrofit service with a single GET; when signed in, the backend rule answers it with
     * condition errors that include NOT_FOUND, as the first test asserts.
     */
    interface ProbeService {
        @GET("entity/common/memberportal/app/test/Probe")
        Single<JsonObject> getProbe(@Query("Id") String id);
    }

    /**
     * A fresh backend for each test; the second test stops its server so requests fail at the
     * connection.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /** Records which hooks ran, in order. */
    private class Recorder extends BaseObserver<Object> {
        final List<String> calls = new ArrayList<>();
        /**
         * When true, both error hooks return false without calling the base class, so its default
         * handling, the dialog included, never runs.
         */
        final boolean handleAlone;
        final boolean dialog;
        /**
         * The errors handed to onConditionErrors, kept so the test can compare them with the
         * dialog's message.
         */
        JSONObject conditionErrors;

        Recorder(boolean handleAlone, boolean dialog) {
            this.handleAlone = handleAlone;
            this.dialog = dialog;
        }

        @Override
        public void onDone(Object result) {
            calls.add("done");
        }

        @Override
        public Context getContextForObserver() {
            return activity;
        }

        @Override
        public void onBeforeCallback() {
            calls.add("before");
        }

        @Override
        public boolean onConditionErrors(JSONObject errors) throws JSONException {
            calls.add("conditionErrors");
            conditionErrors = errors;
            return !handleAlone && super.onConditionErrors(errors);
        }

        @Override
        public boolean onOtherError(Throwable throwable) {
            calls.add("otherError");
            return !handleAlone && super.onOtherError(throwable);
        }

        @Override
        public boolean showAlertDialog() {
            return dialog;
        }
    }

    private Recorder probe(boolean handleAlone, boolean dialog) {
        // Cleared so that the assertNull checks after a later probe cannot see a dialog left by an
        // earlier probe.
        ShadowDialog.reset();
        Recorder recorder = new Recorder(handleAlone, dialog);
        // The false flag is the same one the factory test shows bypasses cached responses, so each
        // probe reaches the server; observeOn puts the hooks on the main looper, which only moves
        // when it is idled below.
        HttpApiCallerFactory.entity(activity, false).create(ProbeService.class).getProbe("none")
            .cast(Object.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(recorder);
        // Each idle runs the main-looper tasks queued so far; the loop stops after the pass in
        // which the first hook ran, or gives up after ten seconds and returns whatever was
        // recorded by then.
        long end = System.currentTimeMillis() + 10000;
        while (recorder.calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("an error dialog", dialog);
        // The message view is android.R.id.message; String.valueOf turns a null text into "null"
        // instead of throwing.
        return String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void conditionErrorsGoToTheirHookAndShowTheirMessageUnlessHandled() throws JSONException {
        backend.signIn();
        Recorder shown = probe(false, true);
        assertEquals(List.of("before", "conditionErrors"), shown.calls);
        assertTrue(ConditionError.contains(shown.conditionErrors, "NOT_FOUND"));
        assertEquals(ConditionError.toUserFriendlyMessage(shown.conditionErrors), dialogMessage());

        Recorder handled = probe(true, true);
        assertEquals(List.of("before", "conditionErrors"), handled.calls);
        // Because this probe reset the dialogs first, null proves that the hook which handled the
        // errors alone kept the dialog from showing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherErrorsGoToTheirHookAndDialogUnlessHandledOrNoDialogWanted() {
        backend.server().stop();
        Recorder shown = probe(false, true);
        assertEquals(List.of("before", "otherError"), shown.calls);
        // With no server to reach, the default message is the no-connection string.
        assertEquals(activity.getString(R.string.net_error_no_connection), dialogMessage());

        assertEquals(List.of("before", "otherError"), probe(true, true).calls);
        assertNull(ShadowDialog.getLatestDialog());
        // The hook defers to the base class here, but showAlertDialog is false, so the hook runs
        // and still no dialog appears.
        assertEquals(List.of("before", "otherError"), probe(false, false).calls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void completableCompletionRunsOnlyTheBeforeCallback() {
        Recorder recorder = new Recorder(false, true);
        // Completable.complete() completes during subscribe, so no looper idling is needed; a
        // completion carries no value, and only onBeforeCallback runs.
        Completable.complete().subscribe(recorder);
        assertEquals(List.of("before"), recorder.calls);
        assertFalse(recorder.calls.contains("done"));
    }
}
