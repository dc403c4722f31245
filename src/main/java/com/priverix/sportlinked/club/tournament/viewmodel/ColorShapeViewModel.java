/*
 * Turns a loaded team shape bitmap into a two-colour logo: pixels whose RGB equals the grey
 * placeholder take the primary colour, other pixels that are not fully zero take the secondary
 * colour, and each pixel keeps its own alpha. getImageTask maps the bitmap stream from
 * ShapeViewModel through applyTeamColors, and getTag joins the shape hash with both colours.
 */
package com.priverix.sportlinked.club.tournament.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentTeamLogo;

import io.reactivex.Observable;

public class ColorShapeViewModel extends ShapeViewModel {

    /**
     * Parsed as opaque grey; Color.rgb below also yields an opaque value, so the placeholder test
     * compares RGB only and ignores the source pixel's alpha.
     */
    public final static int PLACEHOLDER_COLOR = Color.parseColor("#BBBBBB");

    public final ClubTournamentTeamLogo.Shape teamShape;
    public ClubTournamentTeamLogo.SelectableColor primaryColor;
    public ClubTournamentTeamLogo.SelectableColor secondaryColor;
    public boolean selected;

    public ColorShapeViewModel(final ClubTournamentTeamLogo.Shape teamShape, final ClubTournamentTeamLogo.SelectableColor primaryColor, final ClubTournamentTeamLogo.SelectableColor secondaryColor) {
        // Passes false, so this view model never reports scrolling.
        super(teamShape, false);

        this.teamShape = teamShape;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public final Bitmap recolorBitmap(Bitmap bitmap, int primaryColor, int secondaryColor) {
        Bitmap recoloredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // x walks rows and y walks columns; getPixel and setPixel take the column first, so each
        // pixel is visited exactly once.
        for (int x = 0; x < bitmap.getHeight(); x++) {
            for (int y = 0; y < bitmap.getWidth(); y++) {
                int pixelColor = bitmap.getPixel( y, x);
                int alpha = Color.alpha(pixelColor);
                int pixelTargetColor = Color.rgb(Color.red(pixelColor), Color.green(pixelColor), Color.blue(pixelColor));

                if (pixelTargetColor == PLACEHOLDER_COLOR) {
                    recoloredBitmap.setPixel(y, x, Color.argb(alpha, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)));
                    continue;
                }

                // Color.TRANSPARENT is 0, so only pixels with every channel at zero are skipped,
                // and they stay transparent in the newly created bitmap.
                if (pixelColor != Color.TRANSPARENT) {
                    recoloredBitmap.setPixel(y, x, Color.argb(alpha, Color.red(secondaryColor), Color.green(secondaryColor), Color.blue(secondaryColor)));
                }
            }
        }

        return recoloredBitmap;
    }

    public final Bitmap applyTeamColors(Bitmap bitmap) {
        // Both colours come as strings; Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        return recolorBitmap(bitmap, Color.parseColor(primaryColor.getColor()), Color.parseColor(secondaryColor.getColor()));
    }

    @Override
    public Observable<Bitmap> getImageTask(final Context context, final boolean cache) {
        Observable<Bitmap> image = super.getImageTask(context, cache);

        return image.map(bitmap -> applyTeamColors(bitmap));
    }

    @Override
    public Object getTag() {
        return teamShape.hash + primaryColor + secondaryColor;
    }
}
