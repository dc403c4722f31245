/*
 * Binds the settings screen's two feed switches and its language row to the "GLOBAL" shared
 * preferences. A switch change is stored first and then the shared HomeViewModel rebuilds its
 * feed. The feed reads the same keys with the same default, so the switch and the feed agree.
 * Picking a language stores its code, applies it through SportlinkApplication and recreates the
 * activity.
 */
package com.priverix.sportlinked.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.util.SportlinkApplication;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * Settings: what the home feed shows (the same preferences as the home menu's toggles) and, with
 * multi-language support, the app's language.
 */
public class MainPreferencesFragment extends BaseToolbarFragment {

    /**
     * A dialog item's index picks the code here, so this order must match the names in
     * onLanguageClick; tapping the second name stores "fr".
     */
    private static final String[] LANGUAGES = {"nl", "fr", "en"};

    @Override
    public int getTitle() {
        return R.string.settings;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_main_preferences;
    }

    @Override
    public void initUIAfterToolbar() {
        bindToggle(R.id.preferences_show_news, "homeShowNews");
        bindToggle(R.id.preferences_show_notifications, "homeShowNotifications");
        View language = findViewById(R.id.preferences_language);
        // Only the visibility depends on the toggle; the click listener below is set either way.
        language.setVisibility(FeatureToggle.MULTI_LANGUAGE_SUPPORT.isEnabled() ? View.VISIBLE : View.GONE);
        language.setOnClickListener(this::onLanguageClick);
    }

    private SharedPreferences preferences() {
        return requireContext().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    private void bindToggle(int id, String key) {
        CompoundButton toggle = (CompoundButton) findViewById(id);
        // An unset key reads as off when Config.isKNVB() is true and on otherwise, the same
        // default that updateCombinedFeed uses.
        toggle.setChecked(preferences().getBoolean(key, !Config.isKNVB()));
        toggle.setOnCheckedChangeListener((button, checked) -> {
            // apply() changes the in-memory preferences at once, so the rebuild on the next line
            // already sees the new value.
            preferences().edit().putBoolean(key, checked).apply();
            HomeViewModel.getInstance(requireContext()).updateCombinedFeed(requireContext());
        });
    }

    private void onLanguageClick(View view) {
        String[] names = {getString(R.string.dutch), getString(R.string.french), getString(R.string.english)};
        new AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_language)
            .setItems(names, (dialog, which) -> {
                preferences().edit().putString("LANGUAGE", LANGUAGES[which]).apply();
                SportlinkApplication.updateLanguage(requireActivity());
                // Recreating the activity builds its views again, so they pick up the language
                // just applied.
                requireActivity().recreate();
            })
            .show();
    }
}
