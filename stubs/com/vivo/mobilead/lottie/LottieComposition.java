// Stand-in for the animation library the ad SDK carries repackaged (a Lottie composition): only the frame range its
// keyframes read.
package com.vivo.mobilead.lottie;

public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
