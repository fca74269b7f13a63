package app.util;

/** A width and a height, in pixels. */
public final class IntPair {
    private final int width;
    private final int height;

    public IntPair(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
