package com.vivo.mobilead.model;

/**
 * The mediation's result for a position: the networks' descriptions and codes, the network picked by weight
 * and the one chosen from the loaded ones, with its response.
 */
public class AdResult {
    public String token;
    public String traceId;
    public String extraInfo;
    public String config;
    public String description;
    public String codes;
    public String resultId;
    /**
     * -1 means no network was picked by weight or chosen.
     */
    public int weightedId = -1;
    public int chosenId = -1;
    public Object response;
}
