package com.vivo.mobilead.util.preload;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the extra info of the ads whose app was opened, for the next request.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    private final List<String> records = new ArrayList<>();

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Kept in call order, duplicates included; nothing here clears the list.
     */
    public synchronized void record(String extraInfo) {
        records.add(extraInfo);
    }

    /**
     * A copy, so callers may iterate it while others record.
     */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}
