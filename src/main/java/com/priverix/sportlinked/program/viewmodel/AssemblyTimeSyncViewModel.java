package com.priverix.sportlinked.program.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.priverix.sportlinked.constants.Prefs;

/**
 * The assembly time a team manager set for a match, kept on the device so that the program rows
 * show it at once, before the server's data is reloaded.
 */
public class AssemblyTimeSyncViewModel extends AndroidViewModel {
    private static final String KEY_PREFIX = "assemblyTime_";

    public AssemblyTimeSyncViewModel(@NonNull Application application) {
        super(application);
    }

    private SharedPreferences prefs() {
        return getApplication().getSharedPreferences(Prefs.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored time, or "" when none is stored for the match.
     */
    @NonNull
    public String getAssemblyTimeFromPrefs(String matchId) {
        return prefs().getString(KEY_PREFIX + matchId, "");
    }

    public void saveToPrefs(String assemblyTime, String matchId) {
        prefs().edit().putString(KEY_PREFIX + matchId, assemblyTime).apply();
    }
}
