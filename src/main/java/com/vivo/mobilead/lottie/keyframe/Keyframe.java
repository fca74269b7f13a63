/*
 * Models one segment of an animated value: a start value and an end value over a frame range, with
 * an optional interpolator. It turns frames into progress from 0 to 1 across the composition.
 * Progress and unboxed numbers are computed lazily on first use and cached in fields, with
 * sentinel values marking empty. A keyframe built from a single value has no composition, covers
 * the whole 0 to 1 range and holds that value.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;
    /**
     * Float.MIN_VALUE means not yet computed, so a real progress equal to it would be recomputed
     * on each call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * These sentinels mark the unboxed caches as unfilled; a value equal to a sentinel is just
     * read from its box again each time.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;

    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    public PointF inTangent = null;
    public PointF outTangent = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe: with no composition the progress is fixed at 0 to 1, and the null
     * interpolator makes it a hold.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open, so two adjacent keyframes that share a boundary never both claim
        // it.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: composition start 0 and 100 duration frames, startFrame 25 gives 0.25.
            startProgress = (startFrame - composition.getStartFrame())
                    / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame means the segment runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // Example: startFrame 25, endFrame 75 and 100 duration frames give 0.25 + 0.5 =
                // 0.75.
                float durationFrames = endFrame - startFrame;
                float progressDuration = durationFrames / composition.getDurationFrames();
                endProgress = startProgress + progressDuration;
            }
        }
        return endProgress;
    }

    /**
     * Whether this keyframe is part of a hold in the animation.
     */
    public boolean isHold() {
        // With no interpolator the value jumps at the boundary instead of blending.
        return interpolator == null;
    }

    public float getStartFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // Throws ClassCastException if T is not Float, and NullPointerException when unboxing
            // a null value; the int getters do the same for Integer.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartInt() {
        if (cachedStartInt == 784923401) {
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    @Override public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 164) + startValue
            + HexDecryptUtils.decrypt(new byte[]{}, 37) + endValue
            + HexDecryptUtils.decrypt(new byte[]{}, 207) + startFrame
            + Base64DecryptUtils.decrypt(new byte[]{}, 202) + endFrame
            + HexDecryptUtils.decrypt(new byte[]{}, 232) + interpolator + "}";
    }
}
