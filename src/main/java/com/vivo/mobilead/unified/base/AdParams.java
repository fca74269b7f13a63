package com.vivo.mobilead.unified.base;

/**
 * What the media asks for: the ad position, how long it may wait, and the splash orientation.
 */
public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;

    /**
     * Copies the builder's values, so later builder changes do not alter built params.
     */
    protected AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    /** Milliseconds, 0 when the media set none. */
    public int getFetchTimeout() {
        return fetchTimeout;
    }

    /** 1 portrait, 2 landscape. */
    public int getSplashOrientation() {
        return splashOrientation;
    }

    /** Width in dp of a native express template; -1: the media set none (nothing sets it yet). */
    public int getNativeExpressWidth() {
        return -1;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        /**
         * Portrait unless the media sets 2.
         */
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * 0 or less makes BaseAd fall back to its 5000 ms default.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
