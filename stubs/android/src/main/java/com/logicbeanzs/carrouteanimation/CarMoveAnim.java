/* Stand-in for the CarMoveAnim library, which no registry here serves. */
package com.logicbeanzs.carrouteanimation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class CarMoveAnim {
    private CarMoveAnim() {
    }

    /** Moves the marker in a straight line from one position to the other over the duration. */
    public static void startcarAnimation(final Marker marker, GoogleMap map, final LatLng from, final LatLng to,
                                         long durationMs, Animator.AnimatorListener callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
        });
        if (callback != null) animator.addListener(callback);
        animator.start();
    }
}
