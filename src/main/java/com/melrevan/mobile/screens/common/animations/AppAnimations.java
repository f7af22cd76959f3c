package com.melrevan.mobile.screens.common.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible providing reusable animations throughout the App.
 */
public final class AppAnimations {
    /**
     * Private constructor to prevent instantiation of this class.
     */

    private AppAnimations() {
    }

    /**
     * Creates a set of animations that will take a view (or views) from invisible to
     * visible and back to invisible using the given attribute and value.
     *
     * @param attributeName Name of the Observable Attribute that will be animated
     * @param hideValue Value that will hide the view when animating
     * @param showValue Value that will show the view while animating
     * @param totalDuration Total duration of the series of animations
     * @param views Varargs representing all views to apply fade in/out animations to
     *
     * @return An initialized Animator object ready to be shown using: <code>
     *      .start()
     * </code>
     */
    public static Animator getFadeInOutAnimation(String attributeName, int hideValue, int showValue, long totalDuration, Object... views) {
        // Prepare set of animation values
        final float oneFourthDuration = 250f / totalDuration; // 250 milliseconds
        // Keyframes are fractions of totalDuration. For example, 1000 ms gives 0.25, so the value
        // reaches showValue by 250 ms, holds until 750 ms and returns to hideValue at 1000 ms.
        // Below 500 ms the middle keyframes fall out of order.
        PropertyValuesHolder pvhFadeInOut = PropertyValuesHolder.ofKeyframe(
            attributeName,
            Keyframe.ofInt(0, hideValue),
            Keyframe.ofInt(oneFourthDuration, showValue),
            Keyframe.ofInt(1f - oneFourthDuration, showValue),
            Keyframe.ofInt(1, hideValue));

        // Apply animations to all views
        AnimatorSet compositeAnimatorSet = new AnimatorSet();
        List<Animator> animations = new ArrayList<>();

        // Every view shares the same keyframes and duration. With no views the set is empty.
        for (Object view : views) {
            animations.add(buildAnimation(view, pvhFadeInOut, totalDuration));
        }

        compositeAnimatorSet.playTogether(animations);

        return compositeAnimatorSet;
    }

    private static Animator buildAnimation(Object target, PropertyValuesHolder pvhSet, long totalDuration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhSet);
        // ArgbEvaluator blends the int values channel by channel, so hideValue and showValue are
        // treated as ARGB colors.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(totalDuration);
        return animator;
    }
}
