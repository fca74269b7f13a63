package com.vivo.unionsdk.open;

public class VivoConstants {

    /** pages of the service app a game can open */
    public enum JumpType {
        /**
         * Passed to ISdkClient.jumpTo to pick which page opens.
         */
        FORUM, SECRETARY
    }
}
