package com.selvilio.basemodule.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Ready-made view animations.
 */
public class AnimationHelper {

    private AnimationHelper() {
    }

    /**
     * A clockwise turn about the view's centre, one full turn per duration milliseconds at constant
     * speed, repeated until cancelled.
     */
    public static Animation makeRotateAnimationFarword(int duration) {
        // Pivot fractions of 0.5 relative to the view put the axis at its centre at any size.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One cycle is a full turn, so 1000 gives one turn per second.
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        // Keeps the last frame applied once the animation is cancelled or cleared.
        animation.setFillAfter(true);
        return animation;
    }
}
