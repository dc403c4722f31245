package com.priverix.sportlinked.util.fragments;

import android.view.View;

import com.priverix.sportlinked.R;

/**
 * A panel that slides in from the side over the current screen (its "slider" view).
 */
public abstract class BaseSlideFragment extends BaseTitleFragment {

    public abstract void initUIAfterSlide();

    @Override
    public final void initUI() {
        View slider = findViewById(R.id.slider);
        if (slider != null) {
            slider.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            slider.animate().translationX(0).setDuration(300).start();
        }
        initUIAfterSlide();
    }
}
