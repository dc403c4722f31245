/*
 * Drives the app's launch flow under Robolectric, with the StandInBackend rule answering network
 * calls. It follows SplashScreen to PreLoginActivity, then to LoginActivity, PostLoginActivity and
 * NavigationActivity. Each step builds the next activity from the intent the previous one started,
 * which it reads from that activity's shadow. So extras and deep-link data pass along exactly as
 * the app set them. Signed-in state comes either from backend.signIn() or from a real sign-in
 * through the form.
 */
package com.priverix.sportlinked.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.HomeFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/**
 * The app's start under Robolectric against the stand-in: the launcher, the pre-login screen and
 * the sign-in screen, as a member opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Rule applied around each test, so every test starts against a freshly prepared backend.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void launcherLeadsToPreLoginAndItsButtonsToSignInAndRegister() {
        // With nobody signed in, the splash screen finishes at once after starting the pre-login
        // screen.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent preLoginIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), preLoginIntent.getComponent().getClassName());

        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class, preLoginIntent).setup().get();
        preLogin.findViewById(R.id.login).performClick();
        // The click may post its startActivity to the main looper, so the test idles it before
        // reading the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(preLogin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // 1236 is the id that LoginActivityTest.signIn passes when it opens the login screen
        // directly.
        assertEquals(1236, login.getIntExtra("id", 0));

        preLogin.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The register button opens the same login screen with the id 1235, which is the value
        // LoginActivityTest uses for registration.
        assertEquals(1235, shadowOf(preLogin).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void launcherTakesASignedInMemberToThePostLoginStart() {
        // This makes the launcher see a signed-in member, so it skips the pre-login screen.
        backend.signIn();
        // Deep link that the app is opened with; the assertion below expects it to travel along
        // unchanged.
        Uri link = Uri.parse("https://apps.clubapp.example/kbhb/settings");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
            new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PostLoginActivity.class.getName(), next.getComponent().getClassName());
        // a deep link the app was opened with goes along
        assertEquals(link, next.getData());
    }

    @Test
    public void memberSignsInFromTheLauncherAndLandsOnHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class,
            shadowOf(splash).getNextStartedActivity()).setup().get();
        preLogin.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
            shadowOf(preLogin).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(StandInBackend.USER);
        ((EditText) login.findViewById(R.id.login_password)).setText(StandInBackend.PASSWORD);
        login.findViewById(R.id.login_submit).performClick();
        // Sign-in answers asynchronously, so the test waits until the login screen finishes before
        // reading the intent it started.
        ScreenHost.waitUntil(login::isFinishing);

        PostLoginActivity postLogin = Robolectric.buildActivity(PostLoginActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        // the member answers the notification permission prompt
        ScreenHost.waitUntil(() -> shadowOf(postLogin).getLastRequestedPermission() != null);
        // The shadow records the permission request instead of showing a system dialog, and the
        // test answers it by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(postLogin).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The answer is a denial, and the flow must still go on to the main navigation.
        postLogin.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            new int[]{PackageManager.PERMISSION_DENIED});
        ScreenHost.waitUntil(postLogin::isFinishing);
        Intent next = shadowOf(postLogin).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        ViewGroup menu = navigation.findViewById(R.id.menu);
        // The menu is filled after loading, so the test waits for its first entry before checking
        // which fragment is in the content frame.
        ScreenHost.waitUntil(() -> menu.getChildCount() > 0);
        Fragment home = navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(home instanceof HomeFragment);
        // isVisible requires the fragment to be added, not hidden and to have a view attached.
        assertTrue(home.isVisible());
    }
}
