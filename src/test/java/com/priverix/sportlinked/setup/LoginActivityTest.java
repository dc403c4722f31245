/*
 * Runs LoginActivity under Robolectric against the StandInBackend rule and checks three sign-in
 * outcomes plus the registration path. In the first outcome, correct credentials store a token,
 * finish the screen and start PostLoginActivity. In the second, a refused password shows the
 * server's error text and stores nothing. In the third, an empty field shows a local error. The
 * signIn helper fills the form, clicks submit and pumps the main looper until the screen either
 * finishes or shows its error, and the tests then read the result from the activity's shadow and
 * from TokenUtil.
 */
package com.priverix.sportlinked.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Retrofit interface for one authenticated GET. It is created through HttpApiCallerFactory, so
     * the call carries whatever token sign-in stored, and an answer proves the token is accepted.
     */
    interface FeatureToggleProbe {
        @GET("entity/common/memberportal/app/featuretoggle/FeatureToggles")
        Single<JsonObject> get();
    }

    /**
     * As a JUnit rule, the backend is set up and torn down around each test method.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The same application context is passed to TokenUtil and HttpApiCallerFactory, so both read
     * the token that sign-in stored in it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The id extra 1236 is the value that the pre-login screen's login button sends (see
     * StartTest). This helper returns the activity whatever the outcome, and each caller asserts
     * what happened.
     */
    private LoginActivity signIn(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
            new Intent(context, LoginActivity.class).putExtra("id", 1236)).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // The click starts the sign-in; its answer comes back through tasks posted to the main
        // looper, which is why the loop below is needed.
        activity.findViewById(R.id.login_submit).performClick();
        View error = activity.findViewById(R.id.login_error);
        long end = System.currentTimeMillis() + 10000;
        // The loop stops on success (finishing), on refusal (error view visible) or after 10
        // seconds of wall-clock time, so a call that never answers cannot hang the test.
        while (!activity.isFinishing() && error.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void seedUserSignsInKeepsTheTokenAndGoesOnToPostLogin() {
        LoginActivity activity = signIn(StandInBackend.USER, StandInBackend.PASSWORD);

        // A successful sign-in finishes the login screen instead of leaving it on the back stack.
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's record, so a second call
        // would not return it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.priverix.sportlinked.setup.PostLoginActivity", next.getComponent().getClassName());
        assertNotNull(TokenUtil.getToken(context));
        // the stand-in answers only calls that carry the token
        assertNotNull(HttpApiCallerFactory.entity(context, false).create(FeatureToggleProbe.class).get().blockingGet());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndKeepsNothing() {
        // The loop in signIn ends here because the error view becomes visible, not because the
        // screen finishes.
        LoginActivity activity = signIn(StandInBackend.USER, "wrong");

        TextView error = activity.findViewById(R.id.login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Wrong user name or password", error.getText().toString());
        // Robolectric gives each test a fresh application, so a token could only have come from
        // this test's refused sign-in.
        assertNull(TokenUtil.getToken(context));
        // Null means the refused sign-in started no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewMemberRegistersAndFillsInTheirPersonalData() {
        // The id 1235 is the value that the pre-login register button sends (see StartTest), and
        // the extra email field is filled only on this path.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
            new Intent(context, LoginActivity.class).putExtra("id", 1235)).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText("new@club.example");
        ((EditText) activity.findViewById(R.id.login_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.login_email)).setText("new@club.example");
        activity.findViewById(R.id.login_submit).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Unlike in signIn, there is no error-view exit here: the test expects registration to
        // succeed and finish the screen.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(TokenUtil.getToken(context));
        // the personal data form on top of the post-login start
        Intent registration = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        assertEquals(PostLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The form is built from the very intent the login screen started, so it sees the same
        // extras.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        end = System.currentTimeMillis() + 10000;
        // The personal data fragment is attached to the container after start-up work on the main
        // looper, so the test waits for it rather than checking right after setup.
        while (!(form.getSupportFragmentManager().findFragmentById(R.id.personal_data) instanceof PersonalDataFragment)
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.personal_data) instanceof PersonalDataFragment);
    }

    @Test
    public void emptyFieldIsRefusedWithoutACall() {
        LoginActivity activity = signIn(StandInBackend.USER, "");

        TextView error = activity.findViewById(R.id.login_error);
        // The expected text is read from the same string resource, so the check does not depend on
        // locale or wording.
        assertEquals(activity.getString(R.string.login_error_empty), error.getText().toString());
        assertNull(TokenUtil.getToken(context));
    }
}
