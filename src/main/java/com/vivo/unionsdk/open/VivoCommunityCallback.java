package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {

    /**
     * result gives success; data and launcher are passed along as strings.
     */
    void onCommunityResult(boolean result, String data, String launcher);
}
