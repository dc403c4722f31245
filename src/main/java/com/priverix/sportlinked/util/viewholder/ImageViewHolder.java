/*
 * Clears the image view whenever a different view model, or none, is bound, then leaves loading to
 * ShortCircuitViewHolder and shows each result it delivers as a bitmap.
 */
package com.priverix.sportlinked.util.viewholder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

/**
 * Shows the bitmap an image view model loads. A null view model clears the image.
 */
public class ImageViewHolder extends ShortCircuitViewHolder {

    public final ImageView imageView;

    private ShortCircuitViewModel<?> boundViewModel;

    public ImageViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    public void fillWith(ShortCircuitViewModel<?> viewModel) {
        // The comparison is by reference, so binding the same instance again keeps the bitmap
        // already shown.
        if (viewModel == null || viewModel != boundViewModel) {
            imageView.setImageDrawable(null);
        }
        boundViewModel = viewModel;
        super.fillWith(viewModel);
    }

    @Override
    public void fillWith(Object result) {
        // A result that is not a Bitmap makes this cast throw.
        imageView.setImageBitmap((Bitmap) result);
    }
}
