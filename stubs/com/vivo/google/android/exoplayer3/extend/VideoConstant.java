// Stand-in for the repackaged ExoPlayer extension's VideoConstant (outside code): the player kinds only.
package com.vivo.google.android.exoplayer3.extend;

public final class VideoConstant {
    public enum PlayerType {
        EXO
    }
}
