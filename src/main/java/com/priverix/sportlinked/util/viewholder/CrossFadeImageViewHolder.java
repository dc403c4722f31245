package com.priverix.sportlinked.util.viewholder;

import android.view.View;
import android.widget.ImageView;

/**
 * An image that fades in behind a content view once loaded; the content stays on top.
 */
public class CrossFadeImageViewHolder extends ImageViewHolder {

    public final View contentView;

    public CrossFadeImageViewHolder(ImageView imageView, View contentView) {
        super(imageView);
        this.contentView = contentView;
    }

    @Override
    public void fillWith(Object result) {
        imageView.setAlpha(0f);
        super.fillWith(result);
        imageView.setVisibility(View.VISIBLE);
        if (contentView != null) {
            contentView.bringToFront();
        }
        imageView.animate().alpha(1f).setDuration(500).start();
    }
}
