/*
 * Shows one text screen whose title and body depend on the boolean "terms" argument: when it is
 * set, the terms-and-privacy title and text; otherwise the about title and an about text formatted
 * with the app's name.
 */
package com.priverix.sportlinked.about;

import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * About the app; with the argument "terms" the terms of use and privacy instead.
 */
public class AboutFragment extends BaseToolbarFragment {

    private boolean showsTerms() {
        // With no arguments, or no "terms" key, the about screen is shown.
        return getArguments() != null && getArguments().getBoolean("terms", false);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_detail_text;
    }

    @Override
    public int getTitle() {
        return showsTerms() ? R.string.about_terms_and_privacy : R.string.about;
    }

    @Override
    public void initUIAfterToolbar() {
        ((TextView) findViewById(R.id.detail_text)).setText(showsTerms() ? getString(R.string.club_terms_text)
                : getString(R.string.club_about_text, getString(R.string.app_name)));
    }
}
