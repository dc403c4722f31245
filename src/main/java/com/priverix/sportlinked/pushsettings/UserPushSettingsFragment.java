/*
 * Shows one switch that reads and writes a push flag in the private "GLOBAL" shared preferences;
 * the switch starts from the stored value and saves each toggle at once.
 */
package com.priverix.sportlinked.pushsettings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.SwitchCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * Whether the app may show push notifications, such as those of favourite teams' live matches.
 */
public class UserPushSettingsFragment extends BaseToolbarFragment {
    public static final String PREF_PUSH_ENABLED = "pushNotificationsEnabled";

    @Override
    public int getRootLayout() {
        return R.layout.fragment_push_settings;
    }

    @Override
    public int getTitle() {
        return R.string.club_push_settings;
    }

    @Override
    public void initUIAfterToolbar() {
        SharedPreferences preferences = requireContext().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        SwitchCompat pushSwitch = findViewById(R.id.push_enabled);
        // Until something is stored, the switch starts on, so push counts as enabled until the
        // user turns it off.
        pushSwitch.setChecked(preferences.getBoolean(PREF_PUSH_ENABLED, true));
        // apply() writes in the background; each toggle overwrites the stored value with the
        // switch's new state.
        pushSwitch.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean(PREF_PUSH_ENABLED, checked).apply());
    }
}
