package com.priverix.sportlinked.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric against the stand-in: the launcher, the pre-login screen and
 * the sign-in screen, as a member opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void launcherLeadsToPreLoginAndItsButtonsToSignInAndRegister() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent preLoginIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), preLoginIntent.getComponent().getClassName());

        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class, preLoginIntent).setup().get();
        preLogin.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(preLogin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1236, login.getIntExtra("id", 0));

        preLogin.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1235, shadowOf(preLogin).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void launcherTakesASignedInMemberToThePostLoginStart() {
        backend.signIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("com.priverix.sportlinked.setup.PostLoginActivity",
            shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
