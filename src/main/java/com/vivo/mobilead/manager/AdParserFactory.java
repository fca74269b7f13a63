package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/**
 * Turns the config the server sent into the SDK's config, and keeps the last one.
 */
public final class AdParserFactory {
    private static final AdParserFactory INSTANCE = new AdParserFactory();
    private volatile AdModel config;

    public static AdParserFactory getInstance() {
        return INSTANCE;
    }

    public AdModel parseAd(JSONObject data) {
        AdModel model = new AdModel();
        if (data != null) {
            // Status 1 marks a config that came with data; a null input gives a model with its
            // defaults.
            model.status = 1;
            model.raw = data;
        }
        // A null input also replaces the last config.
        config = model;
        return model;
    }

    public AdModel getConfig() {
        return config;
    }

    public String getConfigValue() {
        AdModel model = config;
        // An empty string, not null, when no config with data has been parsed.
        return model == null || model.raw == null ? "" : model.raw.toString();
    }
}
