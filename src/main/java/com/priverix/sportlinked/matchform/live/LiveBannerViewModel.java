/*
 * Binds a banner Image for display with a fixed height of 96, no width, a caller-chosen scrolling
 * flag, and the Image itself as the view tag.
 */
package com.priverix.sportlinked.matchform.live;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

public class LiveBannerViewModel implements BinaryStoreImageViewModel {

    public final Image image;
    public final boolean scrolling;

    public LiveBannerViewModel(Image image, boolean scrolling) {
        this.image = image;
        this.scrolling = scrolling;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Nullable
    @Override
    public Integer getWidth() {
        // Only the height is pinned. The width is left null for the image consumer to work out.
        return null;
    }

    @Nullable
    @Override
    public Integer getHeight() {
        return 96;
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Nullable
    @Override
    public Object getTag() {
        return image;
    }

}
