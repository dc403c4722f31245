package com.priverix.sportlinked.ad.model;

/**
 * An ad row in a list: the ad, the 1-based content row it follows, and whether it is shown even
 * when the list is shorter.
 */
public class AdCellModel {

    private final int position;
    private final Ad ad;
    private final boolean forcedVisible;
    public boolean isLoaded = false;

    public AdCellModel(int position, Ad ad, boolean forcedVisible) {
        this.position = position;
        this.ad = ad;
        this.forcedVisible = forcedVisible;
    }

    public int getPosition() {
        return position;
    }

    public Ad getAd() {
        return ad;
    }

    public boolean isForcedVisible() {
        return forcedVisible;
    }
}
