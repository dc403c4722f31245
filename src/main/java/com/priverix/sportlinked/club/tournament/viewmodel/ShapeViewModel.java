/*
 * Presents a team logo shape as the image of a binary-store image view model, with a scrolling
 * flag fixed at construction and one fallback logo shared by every instance.
 */
package com.priverix.sportlinked.club.tournament.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentTeamLogo;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

public class ShapeViewModel implements BinaryStoreImageViewModel {
    /**
     * Shared by all instances; decoded from the default club logo resource on the first request
     * and reused after that.
     */
    static public Bitmap defaultLogo = null;

    public final ClubTournamentTeamLogo.Shape shape;
    public final boolean scrolling;
    public boolean selected;

    public ShapeViewModel(final ClubTournamentTeamLogo.Shape shape, boolean scrolling) {
        this.shape = shape;
        // Copied once, so later changes to the shape's selected flag do not reach this field.
        this.selected = shape.selected;
        this.scrolling = scrolling;
    }

    @Nullable
    @Override
    public Bitmap getDefaultImage(Context context) {
        if (defaultLogo == null) {
            defaultLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_club_logo);
        }
        return defaultLogo;
    }

    @Override
    public Image getImage() {
        return shape;
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }
}
