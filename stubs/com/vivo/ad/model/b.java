/*
 * Stand-in for the ad model of the network SDK's own build (outside code, its obfuscated name kept as
 * StatsReporter reads it): a plain holder of the members StatsReporter.reportAdInfo reads.
 */
package com.vivo.ad.model;

public class b {
    public String adId = "";
    public int adType;
    public int adStyle;
    public boolean video;
    public w material;
    public w info;
    public Object extra;

    public String L() {
        return adId;
    }

    public int n() {
        return adType;
    }

    public int l() {
        return adStyle;
    }

    public boolean e0() {
        return video;
    }

    public w J() {
        return material;
    }

    public w g() {
        return info;
    }

    public Object f() {
        return extra;
    }
}
