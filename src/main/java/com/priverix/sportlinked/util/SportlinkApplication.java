package com.priverix.sportlinked.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.priverix.sportlinked.constants.Config;

import java.util.Locale;

/**
 * The app: takes the stored backend selection and language at start.
 */
public class SportlinkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Config.DTAP = Config.getSelectedDtap(this);
        updateLanguage(this);
    }

    /**
     * Applies the language stored under "LANGUAGE" in the GLOBAL preferences ("nl", "fr", "en")
     * to the app's and this context's resources; nothing when none is stored.
     */
    public static void updateLanguage(Context context) {
        String language = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null);
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        apply(context.getApplicationContext().getResources(), locale);
        apply(context.getResources(), locale);
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
