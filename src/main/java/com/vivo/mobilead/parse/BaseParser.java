package com.vivo.mobilead.parse;

/**
 * Base of the response parsers, and the constants they share.
 */
public abstract class BaseParser {

    /**
     * Many of these share the value 1, so a value alone cannot tell which constant was meant.
     */
    public static final class ReportConstants {
        public static final int SOURCE_DEFAULT = 1;
        public static final int SOURCE_PRIMARY = 2;
        public static final int SOURCE_SECONDARY = 3;
        public static final int SOURCE_TERTIARY = 4;
        public static final int SOURCE = 1;
        public static final int AD_TYPE = 1;
        public static final int VIVO = 1;
        public static final int TT = 2;
        public static final int KS = 4;
        public static final int DEFAULT_ID = 1;
        /**
         * Boxed Integers: compare them with equals, or unbox them.
         */
        public static final Integer PRIMARY = 1;
        public static final Integer defaultValue = 1;

        private ReportConstants() {
        }
    }

    public static final class ParseStatus {
        /**
         * AdModel's starting status.
         */
        public static final int EMPTY = 0;

        private ParseStatus() {
        }
    }

    public static final class AdConstants {
        /**
         * SUCCESS is 1 and FAILED is 0.
         */
        public static final int SUCCESS = 1;
        public static final int FAILED = 0;

        private AdConstants() {
        }
    }
}
