package com.priverix.sportlinked.pushsettings;

import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * Shown once, at the first live match of a favourite team: such matches can be followed with push
 * notifications, set in the push settings.
 */
public class FavoriteTeamNotificationPopupFragment extends BaseToolbarFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_detail_text;
    }

    @Override
    public int getTitle() {
        return R.string.club_push_settings;
    }

    @Override
    public void initUIAfterToolbar() {
        TextView text = findViewById(R.id.detail_text);
        text.setText(R.string.club_favorite_team_notifications);
        text.setOnClickListener(v -> openFragment(new UserPushSettingsFragment()));
    }
}
