package com.vivo.mobilead.model;

/**
 * The ad server's addresses and the click / report kinds.
 * The server comes from the setting "mobilead.server" (a system property), by default this machine.
 */
public final class ClickConfig {
    public static final String SERVER_SETTING = "mobilead.server";
    /** The ad list. */
    public static String AD_REQUEST_URL;
    /** The SDK's configuration. */
    public static String DEFAULT;
    /** The event statistics. */
    public static String STAT_URL;

    static {
        // Read once, when the class loads. Setting the property later has no effect, so call
        // setServer instead.
        setServer(System.getProperty(SERVER_SETTING, "http://127.0.0.1:8099"));
    }

    /** Points the SDK at an ad server (scheme://host:port). */
    public static void setServer(String server) {
        AD_REQUEST_URL = server + "/ad/list";
        DEFAULT = server + "/ad/config";
        STAT_URL = server + "/ad/stat";
    }

    /**
     * These ints are separate from AdClickConfig: VIEW_CLICK is 2 here but 4 in the enum.
     */
    public static final int CLICK = 1;
    public static final int VIEW_CLICK = 2;

    private ClickConfig() {
    }

    /** How a click came about. */
    public enum AdClickConfig {
        /**
         * The ids are given explicitly, so reordering the constants keeps each id.
         */
        DEFAULT(0), CLICK(1), DEFAULT_CLICK(2), INTERACTIVE_CLICK(3), VIEW_CLICK(4), VIDEO_CLICK(5),
        WIDGET(6), SOURCE_VIEW(7), SOURCE_DETAIL(8), BACKGROUND(9);

        private final int value;

        AdClickConfig(int value) {
            this.value = value;
        }

        public int getId() {
            return value;
        }
    }

    /** The event a tracking URL is sent for; its type is the tracking entry's order. */
    public enum AdScene {
        /**
         * Types start at 2, not at the ordinal.
         */
        SHOW(2), CLICK(3), START(4), FINISH(5), VIDEO_START(6), VIDEO_COMPLETE(7), EXPOSURE(8), EXTRA(9);

        private final int type;

        AdScene(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
