/*
 * Runs the sequence between a successful sign-in and the home screen. onCreate reuses the
 * pre-login layout with its buttons hidden and loads the current user. The loaded user, or a
 * failed load, passes through an optional language sync with the server and a minimum SDK check,
 * which may show a warning before runStartupFlow. That flow chains RxJava Completables in a fixed
 * order: a once-per-version release-notes dialog, ad setup, a rate-limited interstitial and the
 * notification permission request, then opens NavigationActivity and finishes. The "GLOBAL"
 * SharedPreferences hold the language, the last interstitial time and the per-version
 * release-notes flags.
 */
package com.priverix.sportlinked.setup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.model.Ad;
import com.priverix.sportlinked.analytics.RemoteLogging;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserLanguage;
import com.priverix.sportlinked.user.service.UserLanguageService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.CustomLinkMovementMethod;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Activity shown after login: loads the current user and runs the startup flow
 */
public class PostLoginActivity extends BaseActivity {
    /**
     * Minimum gap between interstitials: 1000 * 60 * 60 * 6 = 21,600,000 ms, small enough to
     * compute as int before it is widened to long.
     */
    private static final long adIntervalMillis = 1000 * 60 * 60 * 6; // 6 hours
    public static final Logger logger = Logger.getLogger(PostLoginActivity.class.getName());
    
    @SuppressLint("AutoDispose")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pre-login screen so the logo and upper-cased app name stay in place while
        // loading; register and login are INVISIBLE rather than GONE, so the layout keeps its
        // positions.
        setContentView(R.layout.activity_pre_login);
        findViewById(R.id.icon).setVisibility(View.VISIBLE);
        final TextView appName = findViewById(R.id.app_name);
        appName.setText(appName.getText().toString().toUpperCase());
        findViewById(R.id.register).setVisibility(View.INVISIBLE);
        findViewById(R.id.login).setVisibility(View.INVISIBLE);

        loadUser();
    }

    /**
     * Fetch current user data
     */
    private void loadUser() {
        // Success and failure both end in checkMinimumVersion, so startup continues even when the
        // user can't be fetched.
        HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh())
                .create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(this::onUserLoaded, this::onUserLoadFailed);
    }

    private void onUserLoaded(User currentUser) {
        RemoteLogging.userName = currentUser.username;
        //make sure user language matches installed language
        String localLanguage = getSharedPreferences("GLOBAL", MODE_PRIVATE)
            .getString("LANGUAGE", "nl");
        // A null server language counts as a mismatch and triggers an update.
        if (currentUser.language != null && currentUser.language.equals(localLanguage)) {
            checkMinimumVersion(currentUser);
        } else {
            //store the local language and send it to the server
            getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putString("LANGUAGE", localLanguage).apply();
            updateLanguage(localLanguage, currentUser);
        }
    }
    
    private void onUserLoadFailed(final Throwable throwable) {
        // Without a user there is no minimum version to compare, so the check is skipped and
        // startup proceeds.
        checkMinimumVersion(null);
    }
    
    private void updateLanguage(final String language, final User currentUser) {
        // Whether the update succeeds or fails, startup continues with the user loaded earlier;
        // the returned UserLanguage is not used.
        HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrFail())
            .create(UserLanguageService.class)
            .updateUserLanguage(language, new UserLanguage(language))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(userLanguage -> onLanguageUpdated(userLanguage, currentUser), t -> onLanguageUpdateFailed(currentUser, t));
    }
    
    private void onLanguageUpdated(final UserLanguage userLanguage, final User currentUser) {
        checkMinimumVersion(currentUser);
    }
    
    private void onLanguageUpdateFailed(final User currentUser, final Throwable throwable) {
        checkMinimumVersion(currentUser);
    }

    private void checkMinimumVersion(User user) {
        // The limit comes from the server with the user; null, or no user, disables the check.
        // E.g. a limit of 26 on a device with SDK_INT 24 shows the warning.
        Integer androidMinimumSDKVersion = user != null ? user.minimumSDKVersionAndroid : null;
        if (androidMinimumSDKVersion != null && Build.VERSION.SDK_INT < androidMinimumSDKVersion) {
            // The dialog can't be cancelled, and its OK button still runs the startup flow, so the
            // warning never blocks entry.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.software_deprecation_title)
                    .setMessage(R.string.software_deprecation_warning)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, this::onDeprecationDismissed)
                    .create()
                    .show();
            return;
        }
        runStartupFlow();
    }

    private void runStartupFlow() {
        // Steps run strictly one after another. onErrorComplete turns an error into completion, so
        // navigation happens even when a step fails.
        showWhatsNewStep()
            .andThen(initAds())
            .andThen(Completable.defer(this::showInterstitialAd).subscribeOn(AndroidSchedulers.mainThread()))
            .andThen(notificationPermissionStep())
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(this::openNavigation, PostLoginActivity::logStartupError);
    }

    private Completable initAds() {
        // A failed ad setup is swallowed so the later steps still run.
        return AdvertisingContext.INSTANCE.setupAds(this).onErrorResumeNext(PostLoginActivity::ignoreAdsError);
    }

    private Completable showInterstitialAd() {
        SharedPreferences preferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);
        long lastAd = preferences.getLong("splashScreenTimestamp", 0L);
        // A missing timestamp reads as 0, so a first launch passes the six-hour gate.
        if (System.currentTimeMillis() - lastAd > adIntervalMillis) {
            Ad ad = AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.POST_LOGIN_INTERSTITIAL, null, null);
            if (ad != null) {
                // The timestamp is written before the ad is displayed and only when an ad exists,
                // so a launch with no available ad doesn't restart the interval.
                preferences.edit().putLong("splashScreenTimestamp", System.currentTimeMillis()).apply();
                return new InterstitialAdViewHolder(findViewById(R.id.interstitial)).fillWith(ad).ignoreElement();
            }
        }
        return Completable.complete();
    }

    private Completable notificationPermissionStep() {
        // The runtime notification permission exists only from Android 13 (TIRAMISU); older
        // versions and an already granted permission skip the step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return Completable.complete();
            }
            // create delays the permission request until the step is subscribed, which happens
            // after the interstitial completes.
            return Completable.create(this::requestNotificationPermission);
        }
        return Completable.complete();
    }

    /**
     * Registered as a field initializer so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    /**
     * Shared by requestNotificationPermission and onPermissionResult: the request links the
     * pending step to it, and the result callback completes it.
     */
    private CompletableSubject permissionSubject = CompletableSubject.create();

    private void requestNotificationPermission(final CompletableEmitter emitter) {
        // A fresh subject per request keeps an earlier, already completed subject from finishing
        // the new step at once; disposing the step also disposes its subscription to the subject.
        permissionSubject = CompletableSubject.create();
        emitter.setDisposable(permissionSubject.subscribe(emitter::onComplete, emitter::onError));
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void onPermissionResult(final boolean granted) {
        // Completes whether or not permission was granted, so a denial never stops navigation.
        permissionSubject.onComplete();
    }

    private void openNavigation() {
        final Intent intent = new Intent(this, NavigationActivity.class);
        setDeepLinkData(intent);
        startActivity(intent);
        // finish keeps Back from returning to this screen.
        finish();
    }

    private Completable showWhatsNewStep() {
        // create runs showWhatsNew only when the flow is subscribed; the step completes only after
        // the dialog's OK, or at once when there is nothing to show.
        return Completable.create(this::showWhatsNew);
    }

    private void showWhatsNew(final CompletableEmitter emitter) {
        boolean whatsNewSeen = false;
        SharedPreferences preferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);
        String whatsNewHash = "";
        try {
            final int version;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The long version code is cast to int, which keeps its lower 32 bits, where the
                // classic versionCode lives.
                version = (int) getPackageManager().getPackageInfo(getPackageName(), PackageManager.PackageInfoFlags.of(0)).getLongVersionCode();
            } else {
                @SuppressWarnings("deprecation")
                final int deprecatedGetVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                version = deprecatedGetVersionCode;
            }
            
            // One key per installed version, e.g. version code 412 gives "412-whatsnew", so each
            // update shows its notes once. If the lookup fails, the flag stays false and the
            // dialog is shown.
            whatsNewHash = version + "-whatsnew";
            whatsNewSeen = preferences.getBoolean(whatsNewHash, false);
        } catch (final PackageManager.NameNotFoundException e) {
            logger.log(Level.WARNING, "Failed to get version code for whats new message");
        }
        // An empty message means there are no notes for this release: the flag is set and the step
        // completes without a dialog.
        if (whatsNewSeen || TextUtils.isEmpty(getString(R.string.whatsnew_message))) {
            preferences.edit().putBoolean(whatsNewHash, true).apply();
            emitter.onComplete();
        } else {
            final String seenKey = whatsNewHash;
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.whatsnew_title)
                .setMessage(getText(R.string.whatsnew_message))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> markWhatsNewSeen(preferences, seenKey, emitter, d, w))
                .create();
            dialog.show();

            // The message view exists only after show(), so links are made clickable here.
            final View message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                ((TextView) message).setMovementMethod(CustomLinkMovementMethod.newInstance(this));
            }
        }
    }
    
    private static void markWhatsNewSeen(
        final SharedPreferences preferences, final String whatsNewHash,
        final CompletableEmitter emitter, final DialogInterface d, final int w) {
        
        // Persisting before onComplete records the dialog as seen before the flow moves on.
        preferences.edit().putBoolean(whatsNewHash, true).apply();
        emitter.onComplete();
    }
    
    private void onDeprecationDismissed(DialogInterface d, int i) {
        d.dismiss();
        // Continues with the same flow as for a supported version.
        runStartupFlow();
    }
    
    private static void logStartupError(Throwable e) {
        Log.e("Startup flow failed", "Cause", e);
    }

    private static CompletableSource ignoreAdsError(Throwable t) {
        return Completable.complete();
    }
}
