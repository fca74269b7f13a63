package com.vivo.mobilead.model;

import com.vivo.ad.model.AdDescriptor;
import com.vivo.ad.model.AdWeightedItem;
import com.vivo.mobilead.parse.BaseParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's config as the server sent it.
 */
public class AdModel {
    /**
     * Static and mutable, so one change applies to every AdModel.
     */
    public static Long defaultTimeout = 5000L;
    /**
     * Stays EMPTY (0) until a parser sets another status.
     */
    public int status = BaseParser.ParseStatus.EMPTY;
    /**
     * A key with no entry yields null, not defaultTimeout.
     */
    public Map<Integer, Long> timeouts = new HashMap<>();
    public JSONObject raw;
    /** The ad networks the config names, and the networks of each position. */
    public List<AdDescriptor> adItems = new ArrayList<>();
    public Map<String, List<AdWeightedItem>> adsByPosition = new HashMap<>();
}
