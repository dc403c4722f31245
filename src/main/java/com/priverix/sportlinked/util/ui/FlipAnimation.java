/*
 * Rotates the view it runs on about the vertical line through its centre, from 0 to 180 degrees
 * over 300 ms. At the halfway point it hides one of the two given views and shows the other. From
 * then on it uses the angle less 180, so the newly shown face starts edge-on and turns flat.
 * swapped is set once and never cleared, so the swap happens at most once per instance. reverse()
 * exchanges the hidden and shown views and turns the rotation the other way, so it is called
 * before the animation starts.
 */
package com.priverix.sportlinked.util.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis: halfway, the front is hidden and the back shown (or
 * the other way round after reverse()). Started on the parent of both views.
 */
public class FlipAnimation extends Animation {

    private final View fromView;
    private final View toView;
    private View shownView;
    private View hiddenView;
    private boolean forward = true;
    private boolean swapped;
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        shownView = fromView;
        hiddenView = toView;
        setDuration(300);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Flips from the back to the front instead.
     */
    public void reverse() {
        forward = false;
        shownView = toView;
        hiddenView = fromView;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Converting to radians and back cancels out to 180 * interpolatedTime: 0.25 gives 45
        // degrees, and 0.75 gives 135 - 180 = -45.
        double radians = Math.PI * interpolatedTime;
        float degrees = (float) (180.0 * radians / Math.PI);
        if (interpolatedTime >= 0.5f) {
            degrees -= 180.f;
            if (!swapped) {
                shownView.setVisibility(View.GONE);
                hiddenView.setVisibility(View.VISIBLE);
                swapped = true;
            }
        }
        if (!forward) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the view's centre before the camera rotation, and back after it,
        // makes the view turn about its middle rather than its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
