/*
 * Supplies a club's logo to the shared image view model contract, together with a fallback bitmap
 * and a scrolling flag fixed at construction.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

public class ClubLogoViewModel implements BinaryStoreImageViewModel {
    public static Bitmap defaultLogo;

    public final Club club;
    public final boolean scrolling;

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Nullable
    @Override
    public Bitmap getDefaultImage(Context context) {
        // The fallback is decoded once and kept in a static field shared by every instance, so
        // later calls reuse it whatever context they pass.
        if (defaultLogo == null) {
            defaultLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_club_logo);
        }
        return defaultLogo;
    }

    @Override
    public Image getImage() {
        return club.clubLogo;
    }

    public ClubLogoViewModel(Club club, boolean scrolling) {
        this.club = club;
        this.scrolling = scrolling;
    }
}
